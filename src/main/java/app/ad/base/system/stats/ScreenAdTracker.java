package app.ad.base.system.stats;

import app.assets.secure.Logger;

/** Notes each full-screen ad that opens. */
public class ScreenAdTracker {
    private static final String TAG = "ScreenAdTracker";

    public static void onOpened() {
        Logger.d(TAG, "full-screen ad opened");
    }
}
