package app.ads.sdk.ui.press;

import android.graphics.Rect;

/** A target that TouchFeedback presses: its bounds on screen, its touch slop and its settings. */
public interface OrderManager {
    int getSlop();

    Rect getBounds();

    TouchConfig getTouchConfig();

    interface TouchConfig {
        boolean shouldDisallowIntercept();
    }

    /** Hears a press and decides whether a target may be pressed. */
    interface PressCallback extends PressStateListener {
    }

    /** A press feedback's result. */
    interface ResultCallback {
    }
}
