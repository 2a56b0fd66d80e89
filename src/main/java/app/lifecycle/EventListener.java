/*
 * Callbacks for state changes and named events, carrying status, info and data.
 */
package app.lifecycle;

public interface EventListener {
    void onStateChanged(int status, String info, String data);

    void onEvent(String event, int status, String info, String data);
}
