package analytics.session;

/** Hears the key-behaviour hub's start, with the app id that the hub has for the plug-in ("" when it has none). */
public interface StringCallback {
    void onResult(String value);
}
