/*
 * Hook that exitWithCallback runs once, just before the app terminates.
 */
package app.exit.api;

public interface ExitCallback {
    void onExit();
}
