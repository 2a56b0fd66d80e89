package app.http.registry;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import app.core.common.base.api.account.callback.OrderManager;
import app.http.registry.observer.NavigationObserver;

/** The service types that ServiceLocator resolves; each is implemented by a registered @ServiceImpl class. */
public interface AnalyticsService {
    interface ActivityCallbacks {
    }

    interface EventCallbacks {
    }

    interface ServiceBinder {
    }

    interface GameStateProvider {
    }

    interface LifecycleHandler {
        void onInit(Context context);

        void onStart();

        void onActivityCreated(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);
    }

    interface ConfigStore {
    }

    interface NavigationRouter {
        void open(Context context, String url);

        void forwardResult(boolean approved, String otp);

        void addObserver(int delay, NavigationObserver observer);
    }

    interface TaskQueue {
    }

    interface EventDispatcher {
    }

    interface OrderCallbackHolder {
        void dispatchResult(OrderManager manager);
    }

    interface ProductCallbackHolder {
    }

    interface AdPlatformConfig {
        boolean hasKey(String key);

        boolean record(boolean hasAd, String key, String data);

        boolean isLeveled(String adKey);

        org.json.JSONObject load(String sdkName, boolean leveled);

        boolean checkLevel(boolean leveled, String adKey, String sdkName);

        boolean checkDefault();
    }

    interface ConfigChangeHandler {
        void hideStatusBar();

        int getTotal();

        void recordAmount(int amount);
    }

    interface ResourceLoader {
    }

    interface NetworkMonitor {
    }

    interface ErrorReporter {
    }

    interface SessionTracker {
    }

    interface AdService {
        boolean handleClick(String displayMode, String layoutType, boolean a, boolean b, boolean c);
    }

    interface ViewFactory {
    }

    interface PayCallback {
        void onReady(boolean hasChannelPayType);
    }

    interface OrderEventCallback {
    }

    interface UploadManager {
    }

    interface StatsCollector {
    }

    interface ImageLoader {
    }

    interface ServiceKey {
        void crashUpload(String name, HashMap<String, Object> props);

        void onEvent(Context context, String eventName, HashMap<String, String> data);

        void preload();

        void onActivityCreate(Activity activity);

        void attachBaseContext(Application application, Context context);

        void onActivityPause(Activity activity);

        void onActivityResume(Activity activity);

        void onApplicationCreate(Application application);

        void init(Context context);
    }

    interface ReceiverRegistry {
    }

    interface PermissionChecker {
    }

    interface PreferenceBridge {
    }

    interface DialogPresenter {
    }

    interface MessageHandler {
    }

    interface SoundPlayer {
    }

    interface DeviceInfo {
    }

    interface LocaleProvider {
    }

    interface ThreadPoolHolder {
    }

    interface ScreenChangeListener {
        void adjustDialogHeight();

        void tryShow(boolean z);

        void showDialog();
    }

    interface ConfigProvider {
    }

    interface TimerScheduler {
    }

    interface ModuleCallbacks {
    }

    interface ServiceScope {
    }

    interface WebViewHolder {
    }
}
