package app.store.state;

/** When the device's ids were last asked for (ms), 0 before; the log upload waits a minute for them. */
public class StateHolder {
    private static final StateHolder INSTANCE = new StateHolder();
    public volatile long counter;

    public static StateHolder getInstance() {
        return INSTANCE;
    }
}
