/*
 * Forwards each analytics service call to the shared EventDispatcher singleton without adding
 * logic of its own. This covers crash uploads, custom events, initialization, and application and
 * activity lifecycle hooks. Every method fetches the dispatcher through getInstance at call time,
 * so this class holds no state and calls can come in any order the dispatcher accepts.
 */
package app.analytics.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.OO.Oo.analytics.EventDispatcher;
import com.razerdp.annotations.modules.ServiceImpl;

import java.util.HashMap;

import app.http.registry.AnalyticsService.ServiceKey;

/**
 * AnalyticsService 的实现类，将统计相关调用转发到实际上报逻辑。
 */
@ServiceImpl
public class AnalyticsServiceImpl implements ServiceKey {



    @Override
    public void crashUpload(String s, HashMap<String, Object> hashMap) {
        EventDispatcher.getInstance().crashUpload(s, hashMap);
    }

    @Override
    public void onEvent(Context context, String s, HashMap<String, String> hashMap) {
        EventDispatcher.getInstance().event(context, s, hashMap);
    }

    /**
     * Calling getInstance and dropping the result builds the dispatcher ahead of the first real
     * call.
     */
    @Override
    public void preload() {
        // 仅触发实例创建
        EventDispatcher.getInstance();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        EventDispatcher.getInstance().activityOnCreate(activity);
    }

    /**
     * Both the application and the base context are passed through unchanged.
     */
    @Override
    public void attachBaseContext(Application application, Context context) {
        EventDispatcher.getInstance().applicationAttachBaseContext(application, context);
    }

    @Override
    public void onActivityPause(Activity activity) {
        EventDispatcher.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        EventDispatcher.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        EventDispatcher.getInstance().applicationOnCreate(application);
    }

    @Override
    public void init(Context context) {
        EventDispatcher.getInstance().init(context);
    }


}
