package app.cdkey;

import ad.manager.layout.NativeAdManager;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;
import java.util.Set;


import app.assets.secure.Logger;
import app.links.SplashConfig;
import app.stats.LifecycleHooks;
import app.stats.StatsReporter;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ActivityLifecycleTracker {

    public LifecycleRegistry registry;

    public ActivityLifecycleTracker(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        LifecycleHooks.onNewIntent(activity, intent);
        Logger.info(StringDecryptKt.decryptString(new byte[] {}, 206), StringDecryptKt.decryptString(new byte[] {}, 182) + intent);
        handleDeepLink(intent);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.info(StringDecryptKt.decryptString(new byte[] {}, 238), StringDecryptKt.decryptString(new byte[] {}, 250));
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LifecycleHooks.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        LifecycleHooks.onResume(activity);
        Logger.info(StringDecoder.decode(new byte[] {}, 37), StringDecoder.decode(new byte[] {}, 210));
        handleDeepLink(activity.getIntent());
    }

    public void onFocusChanged(boolean hasFocus) {
        // 获得焦点且未设置隐藏广告标记时检查待加载的广告
        int flag = AdManager2.getInstance().getHideAdFlag();
        if(hasFocus && flag != 1 ) {
            NativeAdManager.getInstance().checkPendingLoad();
        }
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        LifecycleHooks.onCreate(activity);
        StatsReporter.reportLevel(4);
        SplashConfig.getInstance().applyWindowMode(activity);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        LifecycleHooks.onPause(activity);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onCleanup() {
    }

    public final void handleDeepLink(Intent intent) {
        if (intent == null) return;
        
        // 检查目标组件的类名
        ComponentName componentName = intent.getComponent();
        if (componentName == null || !componentName.getClassName().contains(SplashConfig.getInstance().getTargetUrl())) return;

        Bundle extras = intent.getExtras();
        if (extras == null) return;

        HashMap<String, String> deeplinkParams = new HashMap<>();
        // 从intent extras中获取参数
        for (String key : extras.keySet()) {
            Logger.info(StringDecoder.decode(new byte[] {}, 40), StringDecoder.decode(new byte[] {}, 84) + key + StringDecryptKt.decryptString(new byte[] {}, 246) + extras.get(key));
            // 直接尝试获取各种类型的值
            Object value = extras.get(key);
            if (value != null) {
                if (value instanceof String) {
                    deeplinkParams.put(key, extras.getString(key));
                } else if (value instanceof Long) {
                    deeplinkParams.put(key, String.valueOf(extras.getLong(key)));
                } else if (value instanceof Integer) {
                    deeplinkParams.put(key, String.valueOf(extras.getInt(key)));
                } else if (value instanceof Boolean) {
                    deeplinkParams.put(key, String.valueOf(extras.getBoolean(key)));
                } else {
                    // 对于其他类型，转换为字符串
                    deeplinkParams.put(key, String.valueOf(extras.get(key)));
                }
            }
        }

        // 从URI中获取参数
        Uri data = intent.getData();
        if (data != null) {
            Set<String> queryParams = data.getQueryParameterNames();
            for (String param : queryParams) {
                String value = data.getQueryParameter(param);
                deeplinkParams.put(param, value);
                Logger.info(StringDecryptKt.decryptString(new byte[] {}, 240), StringDecoder.decode(new byte[] {}, 215) + param + StringDecryptKt.decryptString(new byte[] {}, 190) + value);
            }
        }

        // 如果找到参数，保存到AdManager2
        if (deeplinkParams.size() > 0) {
            AdManager2.getInstance().setDeeplinkParams(deeplinkParams);
        }
    }
}
