package app.cdkey;

import android.content.Context;

import app.assets.secure.Logger;
import app.http.registry.ServiceLocator;
import app.http.registry.AnalyticsService.NavigationRouter;
import app.http.registry.observer.NavigationObserver;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class NavigationHelper {
    public static NavigationHelper instance;

    public String url;
    public int retryDelay        = 100;

    public static NavigationHelper getInstance() {
        if (instance == null) {
            instance = new NavigationHelper();
        }
        return instance;
    }

    public interface NavigationCallback {
        // 定义回调接口
    }

    public NavigationHelper() {
        StringDecoder.decode(new byte[] {}, 217);
        this.retryDelay = 100;
        this.url = null;
    }

    public void setCallback(NavigationCallback callback) {
    }

    public String getUrl() {
        return url;
    }

    public void forwardResult(boolean approved, String otp) {
        NavigationRouter navigator = ServiceLocator.navigationRouter;
        if (navigator != null) {
            navigator.forwardResult(approved, otp);
        }
    }

    public void open(Context context, String url) {
        NavigationRouter navigator = ServiceLocator.navigationRouter;
        if (navigator != null) {
            navigator.open(context, url);
            ServiceLocator.navigationRouter.addObserver(retryDelay, new NavigationObserver() {});
        } else {
            Logger.error(StringDecryptKt.decryptString(new byte[] {}, 252), StringDecryptKt.decryptString(new byte[] {}, 110));
        }
    }
}
