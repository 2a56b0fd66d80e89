package app.debug.flags;

/** Whether the debug panel's code was entered in this run. */
public class DebugFlags {
    public static boolean debugEnabled = false;
}
