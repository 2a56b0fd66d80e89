// Stand-in for the vivo ad SDK's error reporter: there is nothing kept to send and nothing is sent from this machine;
// appendParam adds a URL-encoded query parameter.
package com.vivo.mobilead.manager;

import android.net.Uri;

public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public static String appendParam(String url, String key, String value) {
        if (url == null) {
            return null;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public void clear() {
    }

    public void report() {
    }

    public void report(Throwable error, boolean immediately, String first, String second, String third) {
        android.util.Log.w("ErrorReporter", "not sent: " + error);
    }
}
