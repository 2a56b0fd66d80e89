// Stand-in for the Union SDK's list of its own activities: none of them is in this build.
package com.vivo.unionsdk;

public class ActivityFilter {
    public static boolean isSupported(String activityClassName) {
        return false;
    }
}
