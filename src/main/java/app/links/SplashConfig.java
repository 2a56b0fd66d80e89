package app.links;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.View;

import app.assets.secure.DeviceUtils;
import app.stats.ConfigReader;

/** The game window's settings, from the manifest's meta-data. */
public class SplashConfig {
    private static final SplashConfig INSTANCE = new SplashConfig();

    public static SplashConfig getInstance() {
        return INSTANCE;
    }

    /** The screen orientation of the game activity. */
    public int getCornerRadius() {
        return Integer.parseInt(ConfigReader.getInstance().getValue("screen_orientation",
                String.valueOf(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)));
    }

    public boolean isKeepScreenOn() {
        return Boolean.parseBoolean(ConfigReader.getInstance().getValue("keep_screen_on"));
    }

    public boolean isDismissOnTouch() {
        return Boolean.parseBoolean(ConfigReader.getInstance().getValue("dismiss_on_touch"));
    }

    public boolean isFullScreen() {
        return Boolean.parseBoolean(ConfigReader.getInstance().getValue("full_screen"));
    }

    public void applyWindowMode(Activity activity) {
        if (isFullScreen()) {
            DeviceUtils.hideSystemUi(activity);
        }
    }

    /** A plain black cover, laid under a splash while it loads; it fills the system bars' place in a full-screen window. */
    public View createSimpleAdView(Activity activity, boolean fullScreen) {
        View view = new View(activity);
        view.setBackgroundColor(Color.BLACK);
        view.setFitsSystemWindows(!fullScreen);
        return view;
    }

    /** The setting that the manifest's meta-data holds under key, or "". */
    public String getConfigValue(String key) {
        return ConfigReader.getInstance().getValue(key);
    }

    /** Whether the settings have run out; the manifest's settings do not. */
    public boolean isExpired() {
        return false;
    }

    /** The class name that a deep link's target must hold. */
    public String getTargetUrl() {
        return ConfigReader.getInstance().getValue("deeplink_target");
    }
}
