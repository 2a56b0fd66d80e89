// Stand-in for the vivo Union SDK's entry point (a sign-in and billing service that is not
// rebuilt): it keeps what the game registers; it has no missed orders to report.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public class VivoUnionSDK {
    static VivoAccountCallback accountCallback;
    static MissOrderEventHandler missOrderEventHandler;
    static boolean privacyAgreed;

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    public static void reportOrderComplete(List<String> transNos, boolean ok) {
        System.out.println("VivoUnionSDK reportOrderComplete " + transNos);
    }

    public static void onPrivacyAgreed(Context context) {
        privacyAgreed = true;
    }
}
