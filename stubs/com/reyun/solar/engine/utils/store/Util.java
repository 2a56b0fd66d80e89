// Stand-in for the SolarEngine SDK's activity helper (not served by a registry): the activity's title.
package com.reyun.solar.engine.utils.store;

import android.app.Activity;

public class Util {
    public static String getActivityTitle(Activity activity) {
        CharSequence title = activity.getTitle();
        return title == null ? "" : title.toString();
    }
}
