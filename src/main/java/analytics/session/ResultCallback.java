package analytics.session;

/** A handler bound to the key-behaviour hub: it gets the name it was bound under and each key event. */
public interface ResultCallback {
    void onCallBack(String event, String extra);
}
