/*
 * Defines an abstract tracker contract that concrete analytics backends implement. It covers
 * activity lifecycle and result callbacks, application startup hooks, an OpenGL context hook,
 * debug mode, and game-style events such as payments, item purchase and use, bonuses, level
 * progress, sign-in and sign-out, and custom events. Page tracking, account id, first-launch
 * events, parameter pass-through, real-time upload and crash upload have empty default bodies, so
 * a subclass only overrides the ones it supports. The class holds no state.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public abstract class AnalyticsTracker {

    /**
     * Returns a boolean whose meaning is set by each subclass; the contract gives no rule for it.
     */
    public abstract boolean init(Context context);
    public abstract void onCreate(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onPageStart(String pageName) { }

    public void onPageEnd(String pageName) {}

    public void setAccountId(String id) {}

    public abstract void setOpenGLContext(GL10 gl);

    public abstract void applicationAttachBaseContext(Application application);
    public abstract void applicationOnCreate(Application application);

    // ==================== Event Methods ====================

    public abstract void setDebugMode(boolean debug);
    public abstract void setPlayerLevel(int level);
    /**
     * Two pay overloads: this one takes two amounts and a channel, and the next adds an item id,
     * item count and unit price.
     */
    public abstract void pay(double amount1, double amount2, int payChannel);
    public abstract void pay(double amount1, String itemId, int itemNum, double itemUnit, int payChannel);
    public abstract void buy(String actionId, int itemNum, double unitPrice);
    public abstract void use(String actionId, int itemNum, double unitPrice);
    /**
     * The first bonus overload rewards an item by id, count and unit price. The second rewards a
     * bare virtual-currency amount, and both carry a trigger type.
     */
    public abstract void bonus(String actionId, int itemNum, double unitPrice, int triggerType);
    public abstract void bonus(double virtualCurrency, int triggerType);
    public abstract void startLevel(String level);
    public abstract void finishLevel(String level, String medal);
    public abstract void failLevel(String level, String failReason);
    public abstract void profileSignIn(String provider);
    /**
     * This overload adds a user id to the sign-in.
     */
    public abstract void profileSignIn(String provider, String userId);
    public abstract void profileSignOff();
    public abstract void event(Context context, String event);
    public abstract void event(Context context, String event, String label);
    public abstract void event(Context context, String event, HashMap<String, String> map);
    /**
     * Same as the map form of event but with an extra int value attached.
     */
    public abstract void eventValue(Context context, String event, HashMap<String, String> map, int value);

    public void setFirstLaunchEvent(Context context, List<String> events) {}

    /**
     * 通用参数透传。
     */
    public void trackCommonParameter(Map<String, Object> map) {
    }

    /**
     * 自定义埋点透传。
     */
    public void trackCustomParameter(String event) {
    }

    /**
     * 实时指标数据上传。
     */
    public void realTimeUpload(String event, HashMap<String, Object> map) {
    }

    /**
     * 崩溃数据上传。
     */
    public void crashUpload(String event, HashMap<String, Object> map) {
    }

}
