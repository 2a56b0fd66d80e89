package app.stats;

import android.app.Activity;
import android.content.Intent;

import com.torletor.manager.SocialManager;

import ad.manager.layout.NativeAdManager;
import app.analytics.EventHub;
import app.http.registry.ServiceLocator;
import app.pay.order.OrderPayHelper;

/** Hands the game activity's lifecycle on to the parts that follow it. */
public class LifecycleHooks {
    public static void onCreate(Activity activity) {
        EventHub.getInstance().activityOnCreate(activity);
        if (ServiceLocator.serviceKey != null) {
            ServiceLocator.serviceKey.onActivityCreate(activity);
        }
        if (ServiceLocator.lifecycleHandler != null) {
            ServiceLocator.lifecycleHandler.onActivityCreated(activity);
        }
        OrderPayHelper.getInstance().init(activity);
        OrderPayHelper.getInstance().activityOnCreate(activity);
        NativeAdManager.getInstance().activityOnCreate(activity);
    }

    public static void onResume(Activity activity) {
        EventHub.getInstance().activityOnResume(activity);
        if (ServiceLocator.serviceKey != null) {
            ServiceLocator.serviceKey.onActivityResume(activity);
        }
        if (ServiceLocator.lifecycleHandler != null) {
            ServiceLocator.lifecycleHandler.onActivityResumed(activity);
        }
        OrderPayHelper.getInstance().activityOnResume(activity);
        NativeAdManager.getInstance().activityOnResume(activity);
    }

    public static void onPause(Activity activity) {
        EventHub.getInstance().activityOnPause(activity);
        if (ServiceLocator.serviceKey != null) {
            ServiceLocator.serviceKey.onActivityPause(activity);
        }
        if (ServiceLocator.lifecycleHandler != null) {
            ServiceLocator.lifecycleHandler.onActivityPaused(activity);
        }
        OrderPayHelper.getInstance().activityOnPause(activity);
        NativeAdManager.getInstance().activityOnPause(activity);
    }

    public static void onDestroy(Activity activity) {
        NativeAdManager.getInstance().onActivityDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
        OrderPayHelper.getInstance().activityOnNewIntent(intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        EventHub.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        OrderPayHelper.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
