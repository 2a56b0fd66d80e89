/*
 * Sends view events through the shared AppGlobals logger, using ErrorInfo's key and value as the
 * event payload.
 */
package app.ads.util;

import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

import app.sdk.core.base.ads.model.ErrorInfo;
import app.ads.sdk.core.base.ConfigHolder.AppGlobals;
import app.sdk.core.base.ads.runtime.event.Builder;
import app.util.crypto.StringDecryptKt;

public class ViewTracker {
    public static final AtomicLong lastTouch = new AtomicLong(0);
    /**
     * Starts at 60000 ms, which is one minute.
     */
    public static final AtomicLong timeoutMs = new AtomicLong(60000);


    public static void trackView(View mainView, ErrorInfo extraData, String key, View additionalView) {
        // The views and key are not used. Only the fixed event name and extraData are sent.
        buildEvent(StringDecryptKt.decryptString(new byte[]{}, 12), extraData);
    }

    public static String buildEvent(String eventName, ErrorInfo extraData) {
        // extraData must not be null, because its key builds the event and its value goes with it
        // to track.
        return AppGlobals.instance().getLogger().track(Builder.build(eventName, extraData.getKey()), extraData.getValue());
    }


}
