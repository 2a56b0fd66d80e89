package app.ad.assets.support.secure;

import android.content.Context;

/** The room the system's bars take at the screen's edges. */
public class ScreenInsets {

    /** The height of the status bar at the top of the screen, 0 where the system names none. */
    public static int getTopInset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
