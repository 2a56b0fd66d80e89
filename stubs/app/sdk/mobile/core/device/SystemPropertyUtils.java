// Stand-in for the ad SDK's system-property reader: the build's id and display name (android.os.Build).
package app.sdk.mobile.core.device;

import android.os.Build;
import android.text.TextUtils;

/**
 * Each gives null when the build has none.
 */
public final class SystemPropertyUtils {
    public static String getSystemId() {
        return TextUtils.isEmpty(Build.ID) ? null : Build.ID;
    }

    public static String getSystemName() {
        return TextUtils.isEmpty(Build.DISPLAY) ? null : Build.DISPLAY;
    }
}
