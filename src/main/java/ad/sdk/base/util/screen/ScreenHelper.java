package ad.sdk.base.util.screen;

import android.content.Context;
import android.content.res.Configuration;

/** The screen's state as the ad channels need it. */
public class ScreenHelper {
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
