/*
 * Returns a token kept in preferences and decides, from the token's age in seconds, whether to use
 * it as is, use it while a background refresh starts, or replace it. ConfigStore holds the token,
 * its timestamp and both age limits. RemoteConfigFetcher creates and saves a new token and fetches
 * the intervals off the calling thread.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ConfigResolver {
    /**
     * The method is synchronized on the class, so each read, age check and save of a new token
     * finishes before another caller reads the store.
     */
    public static synchronized String resolveToken(Context context, SharedPreferences sharedPreferences) {
        String str;
        ConfigStore create = ConfigStore.create(context, sharedPreferences);
        long currentTimeMillis = System.currentTimeMillis();
        String token = create.getToken();
        long timestamp = create.getTimestamp();
        // Age of the stored token in seconds
        long abs = Math.abs(currentTimeMillis - timestamp) / 1000;
        // A timestamp of 0 (never saved) gives an age close to the current epoch seconds, which
        // exceeds any realistic max age and forces a new token.
        if (TextUtils.isEmpty(token) || abs > create.getMaxAge()) {
            // The new token is saved and returned at once, while the fetch runs in the background.
            token = RemoteConfigFetcher.requestConfigAsync(context, create, currentTimeMillis);
            if (Logger.enabled) {
                Logger.info(StringDecoder.decryptString(new byte[]{}, 89), StringDecryptKt.decryptString(new byte[]{}, 251) + token + StringDecryptKt.decryptString(new byte[]{}, 42) + timestamp + StringDecoder.decryptString(new byte[]{}, 13) + create.getMaxAge());
            }
            str = token;
        } else {
            if (abs > create.getRefreshInterval()) {
                // The returned token is discarded, but the store now holds it. This call returns
                // the old token and the next call returns the new one. With the defaults, a token
                // 18000 seconds old is past 14400 but within 28800, so this branch runs.
                RemoteConfigFetcher.requestConfigAsync(context, create, currentTimeMillis);
                if (Logger.enabled) {
                    Logger.info(StringDecryptKt.decryptString(new byte[]{}, 5), StringDecryptKt.decryptString(new byte[]{}, 81) + token + StringDecryptKt.decryptString(new byte[]{}, 3) + timestamp + StringDecoder.decryptString(new byte[]{}, 224) + create.getRefreshInterval());
                }
                str = token;
            } else {
                if (Logger.enabled) {
                    Logger.info(StringDecryptKt.decryptString(new byte[]{}, 121), StringDecoder.decryptString(new byte[]{}, 177) + token + StringDecryptKt.decryptString(new byte[]{}, 2) + timestamp + StringDecoder.decryptString(new byte[]{}, 184) + create.getRefreshInterval());
                }
                str = token;
            }
        }
        return str;
    }
}
