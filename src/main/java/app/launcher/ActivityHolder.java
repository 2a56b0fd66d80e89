package app.launcher;

import android.app.Activity;

/** Holds the game activity. */
public class ActivityHolder {
    private static final ActivityHolder INSTANCE = new ActivityHolder();
    private Activity activity;

    public static ActivityHolder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showDebugDialog() {
        // debug panel part (com.welbetra.DeviceInfoActivity): joined when it comes into the build
    }
}
