/*
 * Reads a device id string from a content provider by invoking one of its provider-defined call
 * methods, and returns an empty string when the provider is absent, reports a non-zero status, or
 * throws. fetchId chooses how to reach the provider by SDK level, then reads a status int and,
 * only when that is 0, the id string from the returned Bundle.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class BundleOaidFetcher extends IdProvider {

    private final Context context;

    public BundleOaidFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        String str = "";
        Uri parse = Uri.parse(StringDecoder.decryptString(new byte[]{}, 75));
        try {
            Bundle bundle = null;
            int i = -1;
            // Above API 17 a client is acquired explicitly so it can be let go after the call;
            // close() replaces release() from API 24 onward.
            if (Build.VERSION.SDK_INT > 17) {
                ContentProviderClient acquireContentProviderClient = this.context.getContentResolver().acquireContentProviderClient(parse);
                if (acquireContentProviderClient != null) {
                    bundle = acquireContentProviderClient.call(StringDecryptKt.decryptString(new byte[]{}, 64), null, null);
                    if (Build.VERSION.SDK_INT >= 24) {
                        acquireContentProviderClient.close();
                    } else {
                        acquireContentProviderClient.release();
                    }
                }
            } else {
                bundle = this.context.getContentResolver().call(parse, StringDecoder.decryptString(new byte[]{}, 121), null, null);
            }
            // A null Bundle leaves the status at -1, so control falls through to the empty-string
            // result.
            if (bundle != null) {
                i = bundle.getInt(StringDecryptKt.decryptString(new byte[]{}, 70), -1);
            }
            // A status code of 0 means the provider returned a valid id
            if (i == 0) {
                return bundle.getString(StringDecoder.decryptString(new byte[]{}, 72));
            }
        } catch (Exception e) {
        }
        // Reached on a null Bundle, a non-zero status, or any swallowed exception.
        return str;
    }
}
