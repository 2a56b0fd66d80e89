/*
 * Generates a random token, saves it with the request time, and queues a background task that
 * sends it to a content provider. The task reads a JSON reply from the returned Bundle and stores
 * any positive interval values. Parse and call failures are logged and swallowed, so the saved
 * token is never rolled back.
 */
package com.vivo.ad.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigFetcher {
    /**
     * Created on first use with zero core threads, one maximum thread and an unbounded queue.
     * Fetches run one at a time in submission order, and the worker thread ends after three idle
     * seconds.
     */
    private static ExecutorService executor;

    public static void fetchConfig(Context context, String token, ConfigStore store) {
        loadConfig(context, token, store);
    }

    private static void loadConfig(Context context, String token, ConfigStore store) {
        // Only a missing or empty provider response counts as a failure; parse errors do not.
        boolean success = false;
        try {
            Uri parse = Uri.parse(StringDecoder.decryptString(new byte[]{}, 147));
            Bundle bundle = new Bundle();
            bundle.putString(StringDecoder.decryptString(new byte[]{}, 182), token);
            // ContentResolver.call sends the token in the extras Bundle. A null result skips
            // parsing and leaves the request counted as a failure.
            Bundle call = context.getContentResolver().call(parse, StringDecoder.decryptString(new byte[]{}, 49), null, bundle);
            if (call != null) {
                String optString = call.getString(StringDecoder.decryptString(new byte[]{}, 175));
                Logger.info(StringDecryptKt.decryptString(new byte[]{}, 201), StringDecryptKt.decryptString(new byte[]{}, 129) + optString);
                if (!TextUtils.isEmpty(optString)) {
                    success = true;
                    try {
                        JSONObject jSONObject = new JSONObject(optString);
                        // This value and the next one are only logged.
                        int optInt = jSONObject.optInt(StringDecryptKt.decryptString(new byte[]{}, 244));
                        String optString2 = jSONObject.optString(StringDecoder.decryptString(new byte[]{}, 146));
                        // The -1 defaults flow into saveIntervals, which skips non-positive
                        // values, so a missing field keeps the stored limit.
                        long optLong = jSONObject.optLong(StringDecryptKt.decryptString(new byte[]{}, 81), -1);
                        long optLong2 = jSONObject.optLong(StringDecryptKt.decryptString(new byte[]{}, 199), -1);
                        store.saveIntervals(optLong, optLong2);
                        Logger.info(StringDecoder.decryptString(new byte[]{}, 232), StringDecryptKt.decryptString(new byte[]{}, 77) + optInt + StringDecryptKt.decryptString(new byte[]{}, 128) + optString2 + StringDecoder.decryptString(new byte[]{}, 13) + optLong + StringDecoder.decryptString(new byte[]{}, 74) + optLong2);
                    } catch (JSONException e) {
                        Logger.error(StringDecoder.decryptString(new byte[]{}, 231), StringDecoder.decryptString(new byte[]{}, 243), e);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(StringDecryptKt.decryptString(new byte[]{}, 220), StringDecoder.decryptString(new byte[]{}, 82), e);
        }
        if (!success) {
            Logger.info(StringDecryptKt.decryptString(new byte[]{}, 119), StringDecoder.decryptString(new byte[]{}, 113));
        }
    }

    public static String requestConfigAsync(final Context context, final ConfigStore store, long currentTime) {
        Random random = new Random();
        // The token is the decimal text of a random int made non-negative, for example 123456789
        // gives "123456789".
        final String token = Integer.toString(Math.abs(random.nextInt()));
        // The token and time are saved before the fetch is queued, so ConfigResolver sees a fresh
        // token even if the fetch later fails.
        store.saveToken(token, currentTime);
        if (executor == null) {
            executor = new ThreadPoolExecutor(0, 1, 3, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {

            @Override
            public void run() {
                fetchConfig(context, token, store);
            }
        });
        // Returns without waiting for the fetch, so the interval values it stores apply only to
        // later calls.
        return token;
    }
}
