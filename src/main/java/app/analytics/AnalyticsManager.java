package app.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Watches the events that the game has named: each of them that is dispatched goes to the listener. */
public class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    private final List<String> eventNames = new ArrayList<>();
    private UsagePrefs.ChangeListener listener;

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setListener(UsagePrefs.ChangeListener listener) {
        this.listener = listener;
    }

    public synchronized void setEventNames(ArrayList<String> eventNames) {
        this.eventNames.clear();
        if (eventNames != null) {
            this.eventNames.addAll(eventNames);
        }
    }

    public void trackEvent(String key, HashMap<String, String> values) {
        UsagePrefs.ChangeListener target;
        synchronized (this) {
            target = eventNames.contains(key) ? listener : null;
        }
        if (target != null) {
            target.onChanged(key, values);
        }
    }
}
