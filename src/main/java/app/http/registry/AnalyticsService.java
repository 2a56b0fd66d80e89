package app.http.registry;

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
    }

    interface ConfigStore {
    }

    interface NavigationRouter {
    }

    interface TaskQueue {
    }

    interface EventDispatcher {
    }

    interface OrderCallbackHolder {
    }

    interface ProductCallbackHolder {
    }

    interface AdPlatformConfig {
    }

    interface ConfigChangeHandler {
        void hideStatusBar();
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
    }

    interface ViewFactory {
    }

    interface PayCallback {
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
        void onScreenChanged();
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
