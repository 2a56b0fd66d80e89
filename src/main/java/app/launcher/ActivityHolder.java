package app.launcher;

import android.app.Activity;
import android.content.Intent;

import com.welbetra.DeviceInfoActivity;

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

    /** Opens the debug panel over the game. */
    public void showDebugDialog() {
        activity.startActivity(new Intent(activity, DeviceInfoActivity.class));
    }
}
