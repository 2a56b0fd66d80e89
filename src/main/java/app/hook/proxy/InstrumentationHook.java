package app.hook.proxy;

import android.app.Activity;

import app.assets.secure.Logger;

/** Takes the first activity that comes to the front once the application has started. */
public class InstrumentationHook {
    public static void hookActivityDelayed(Activity activity) {
        Logger.log("InstrumentationHook", "front activity " + activity.getClass().getName());
    }
}
