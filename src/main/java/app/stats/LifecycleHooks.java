package app.stats;

import android.app.Activity;
import android.content.Intent;

import app.http.registry.ServiceLocator;

/** Hands the game activity's lifecycle on to the parts that follow it. */
public class LifecycleHooks {
    public static void onCreate(Activity activity) {
        if (ServiceLocator.serviceKey != null) {
            ServiceLocator.serviceKey.onActivityCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        if (ServiceLocator.serviceKey != null) {
            ServiceLocator.serviceKey.onActivityResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        if (ServiceLocator.serviceKey != null) {
            ServiceLocator.serviceKey.onActivityPause(activity);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        // account and social part (SocialManager): joined when it comes into the build
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // account and social part (SocialManager): joined when it comes into the build
    }
}
