package app.assets.secure;

/** Counts the requests that this run has made. */
public class Session {
    private static final Session INSTANCE = new Session();
    private int count;

    public static Session getInstance() {
        return INSTANCE;
    }

    public synchronized int getCount() {
        return count;
    }

    public synchronized void countRequest() {
        count++;
    }
}
