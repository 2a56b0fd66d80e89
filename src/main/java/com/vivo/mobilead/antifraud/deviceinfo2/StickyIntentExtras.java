/*
 * Reads five integer extras from the current sticky broadcast for one decoded action and returns
 * them under decoded keys. It needs AppContextHolder.context to be set. Without it, or without a
 * sticky intent, an empty map is returned.
 */
package com.vivo.mobilead.antifraud.deviceinfo2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

public final class StickyIntentExtras {
    // Reads int extras from a sticky broadcast without registering a real receiver
    public static Map<String, Integer> collectIntExtras() {
        Map<String, Integer> extras = new HashMap<>();
        Context context = AppContextHolder.context;
        if(context == null){
            return extras;
        }

        try {
            IntentFilter filter = new IntentFilter(StringDecoder.decode(new byte[]{}, 2));
            // With a null receiver nothing stays registered. The call returns the last sticky
            // intent matching the filter, or null if none has been broadcast.
            Intent stickyIntent = context.registerReceiver(null, filter);
            if (stickyIntent == null) {
                return extras;
            }
            int firstExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 252), 0);
            int secondExtra = stickyIntent.getIntExtra(StringDecryptKt.decrypt(new byte[]{}, 50), 0);
            // Unlike the other four extras, this one defaults to 100 when it is absent, so a
            // missing value reads as 100 rather than 0.
            int thirdExtra = stickyIntent.getIntExtra(StringDecryptKt.decrypt(new byte[]{}, 26), 100);
            int fourthExtra = stickyIntent.getIntExtra(StringDecoder.decode(new byte[]{}, 167), 0);
            int fifthExtra = stickyIntent.getIntExtra(StringDecryptKt.decrypt(new byte[]{}, 69), 0);

            // The stored keys are decoded separately from the extra names that were read, so a map
            // key need not equal the extra it holds.
            extras.put(StringDecoder.decode(new byte[]{}, 121), firstExtra);
            extras.put(StringDecoder.decode(new byte[]{}, 3), secondExtra);
            extras.put(StringDecoder.decode(new byte[]{}, 53), thirdExtra);
            extras.put(StringDecoder.decode(new byte[]{}, 95), fourthExtra);
            extras.put(StringDecryptKt.decrypt(new byte[]{}, 149), fifthExtra);
            return extras;
        } catch (Exception e) {
        }
        // This line is reached only after an exception. All five puts come after the reads, so a
        // failure during registration or reading leaves the map empty.
        return extras;
    }
}
