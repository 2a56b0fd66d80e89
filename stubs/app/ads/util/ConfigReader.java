// Stand-in for the ad SDK's ConfigReader (not app.stats.ConfigReader): numbered settings and screen size.
package app.ads.util;

import android.content.Context;
import android.util.DisplayMetrics;

import app.ads.sdk.core.base.ConfigHolder;

/**
 * A numbered setting of a ConfigHolder (0 when unset) and the screen's size in pixels.
 */
public final class ConfigReader {
    public static int getInt(ConfigHolder config, int index) {
        return config == null ? 0 : config.getInt(String.valueOf(index), 0);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = metrics(context);
        return metrics == null ? 0 : metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = metrics(context);
        return metrics == null ? 0 : metrics.heightPixels;
    }

    private static DisplayMetrics metrics(Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics();
    }
}
