/*
 * Provides static checks that match a whole string against a fixed regular expression.
 */
package com.vivo.sdkplugin.plugin.validation;

import android.text.TextUtils;

import java.util.regex.Pattern;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class Validator {

    public static boolean isValidUrl(String url) {
        // Rejects an empty url, or one lacking a required substring, before compiling the full
        // pattern.
        if (TextUtils.isEmpty(url) || !url.contains(StringDecoder.decode(new byte[]{}, 10))) {
            return false;
        }

        Pattern pattern = Pattern.compile(StringDecryptKt.decrypt(new byte[]{}, 14));
        return pattern.matcher(url).matches();
    }

    public static boolean isValidCode(String code) {
        // Compiles the pattern on every call; matches requires the entire code to fit, not just
        // part of it.
        Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[]{}, 149));
        return pattern.matcher(code).matches();
    }

}
