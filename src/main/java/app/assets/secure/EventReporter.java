/*
 * Sends analytics events through the handler held in ServiceLocator.serviceKey; both methods do
 * nothing when that field is null.
 */
package app.assets.secure;

import android.content.Context;

import app.http.registry.ServiceLocator;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import com.adbridge.PermissionChecker;

import java.util.HashMap;

public class EventReporter {
    public static void reportIsHasAdEvent(Context context, String placementId) {

        // Reported as "1" or "0"
        int hasAd = PermissionChecker.isAdAvailable(placementId) ? 1 : 0;

        if (ServiceLocator.serviceKey != null) {
            HashMap<String, String> steups = new HashMap<>();
            steups.put(StringDecryptKt.decryptString(new byte[]{}, 101), placementId);
            // The availability flag is stored as the string "1" or "0", since the map holds only
            // strings.
            steups.put(StringDecryptKt.decryptString(new byte[]{}, 0), "" + hasAd);
            ServiceLocator.serviceKey.onEvent(context, StringDecryptKt.decryptString(new byte[]{}, 186), steups);
        }
    }

    public static void reportX2Data(Context context, String howReport, HashMap<String, String> data) {

        if (ServiceLocator.serviceKey != null) {
            // The caller's map is changed in place: howReport goes under a fixed key, replacing
            // any existing entry there, before the event is sent.
            data.put(StringDecoder.decode(new byte[]{}, 73), howReport);
            ServiceLocator.serviceKey.onEvent(context, StringDecryptKt.decryptString(new byte[]{}, 196), data);
        }
    }
}
