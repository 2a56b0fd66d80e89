package ads.vivo;

import android.app.Application;
import android.text.TextUtils;

import app.assets.secure.Logger;

/**
 * Starts the vivo ad SDK once for the app id that the ad engine's settings give, keeps when it
 * started (the first splash waits 3 s after it) and tells the vivo channel when it is ready, so
 * that the channel loads the ads it kept back. The SDK here is the stand-in of stubs/, whose
 * manager starts the SDK's disk cache, downloads and ad-state tracking; an empty app id starts nothing.
 */
public class VivoAdInitializer {
    private static final String TAG = "VivoAdInitializer";
    private static final VivoAdInitializer INSTANCE = new VivoAdInitializer();
    private boolean initSuccess;
    private long initTime;
    private InitCallback2 initCallback;

    public interface InitCallback2 {
        void onReady();
    }

    public static VivoAdInitializer getInstance() {
        return INSTANCE;
    }

    public void setInitCallback(InitCallback2 initCallback) {
        this.initCallback = initCallback;
    }

    public void init(Application application, String appId) {
        if (TextUtils.isEmpty(appId)) {
            Logger.e(TAG, "no app id, the ad SDK is not started");
            return;
        }
        com.vivo.mobilead.manager.AdManager2.getInstance().init(application, appId);
        initTime = System.currentTimeMillis();
        initSuccess = true;
        Logger.d(TAG, "ad SDK started for " + appId);
        if (initCallback != null) {
            initCallback.onReady();
        }
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public long getInitTime() {
        return initTime;
    }
}
