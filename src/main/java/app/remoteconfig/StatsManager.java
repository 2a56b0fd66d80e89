package app.remoteconfig;

import android.content.Context;

import app.stats.TrackingManager;

/** Holds the application's context for the log upload. */
public class StatsManager {
    private static StatsManager instance;
    public Context context;

    public static synchronized StatsManager getInstance() {
        if (instance == null) {
            instance = new StatsManager();
            instance.context = TrackingManager.getInstance().getContext();
        }
        return instance;
    }
}
