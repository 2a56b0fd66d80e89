// Stand-in for the Union SDK's jumps into the game-centre app and its pages: it asks Android to
// view the target with the parameters as extras; with no app to take it, the jump is logged.
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class JumpUtils {
    public static void jumpTo(Activity activity, String target, String packageName, HashMap<String, String> params) {
        jumpToClientActivity(activity, target, packageName, params);
    }

    public static void jumpTo(Activity activity, int page, String packageName, HashMap<String, String> params) {
        jumpToClientActivity(activity, String.valueOf(page), packageName, params);
    }

    public static void jumpToGameCenter(Activity activity, String target, String packageName, HashMap<String, String> params) {
        jumpToClientActivity(activity, target, packageName, params);
    }

    public static void jumpToClientActivity(Activity activity, String target, String packageName, HashMap<String, String> params) {
        if (activity == null) {
            LOG.w("JumpUtils", "no activity for " + target);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        intent.putExtra("fromPackage", packageName);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LOG.w("JumpUtils", "nothing takes " + target);
        }
    }
}
