/*
 * Keeps the SDK's server-side settings in a local SettingsReader store and refreshes them from the
 * config URL when the cached copy is too old. Registered listeners are told on the main thread
 * when values are ready. init must run first, because it creates the store, the listener list and
 * the main-looper Handler that the other methods use. fetchIfExpired chooses between serving
 * cached values and calling requestUpdate. The requestUpdate callback merges the parsed map into
 * the store, notifies listeners and records the update time.
 */
package com.vivo.unionsdk.config;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.StringLookup;
import com.vivo.unionsdk.DeviceFlagManager;
import com.vivo.unionsdk.auth2.CookieSyncManager;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.Downloader;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ConfigManager {
    /**
     * The refresh interval is stored in minutes and multiplied by this value, so the default of 60
     * minutes gives a cache lifetime of 3,600,000 ms.
     */
    private static long oneMinuteMillis = 1 * 60 * 1000;
    private static long defaultIntervalMinutes = 60;

    public interface UpdateListener {
        void onUpdated();
    }

    private Context context;
    private Handler handler;
    private SettingsReader config;
    private List<UpdateListener> listeners;
    private boolean loading;

    private ConfigManager() {
    }

    /**
     * The instance is created when this holder class is first loaded, which happens once, on the
     * first getInstance call.
     */
    public static class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager();

        public static ConfigManager get() {
            return instance;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Keeping the application context means the singleton holds no reference to the caller's own
     * context, such as an activity.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.config = new SettingsReader(this.context);
        this.listeners = new Vector<>();
        this.handler = new Handler(Looper.getMainLooper());
    }

    public String getConfigString(String key, String defValue) {
        return config.getString(key, defValue);
    }

    public void fetchIfExpired(String appId, UpdateListener listener) {
        // 检查缓存
        LOG.i(StringDecryptKt.decryptString(new byte[]{}, 57), StringDecryptKt.decryptString(new byte[]{}, 222) + appId);
        boolean skipRequest = false;
        if (listener != null) {
            // 将回调添加到监听列表中
            listeners.add(listener);
        }
        // 缓存的配置值已包含该 id 时，不再发起请求
        String appKeyList = config.getString(StringDecoder.decode(new byte[]{}, 13), "");
        // The test is a substring match on the stored string. An empty appId never skips, but any
        // appId contained anywhere in the stored text does.
        if (!TextUtils.isEmpty(appId) && appKeyList.contains(appId)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 73));
            skipRequest = true;
        }
        long lastUpdate = DeviceFlagManager.getInstance(context).getLastConfigUpdateTime();
        try {
            // A stored interval that is not an integer throws here, and the catch only logs.
            // skipRequest then keeps its earlier value, so a refresh follows unless the appId
            // check already set it.
            long cacheTime =
                    Integer.parseInt(config.getString(StringDecoder.decode(new byte[]{}, 17), String.valueOf(defaultIntervalMinutes))) * oneMinuteMillis;
            LOG.i(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 203) + cacheTime);
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 226) + lastUpdate);
            LOG.i(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 200) + System.currentTimeMillis());
            // 缓存仍在有效期内
            if (cacheTime + lastUpdate > System.currentTimeMillis()) {
                skipRequest = true;
            }
        } catch (Exception e) {
            LOG.e(StringDecryptKt.decryptString(new byte[]{}, 17), StringDecryptKt.decryptString(new byte[]{}, 66) + e);
        }
        if (skipRequest) {
            notifyListeners();
            return;
        }
        // When an earlier update exists, listeners get the stored values now instead of waiting.
        // notifyListeners clears the list, so these listeners are not called again when the
        // refresh finishes.
        if (lastUpdate != 0) {
            notifyListeners();
        }
        requestUpdate(appId);
    }

    private void notifyListeners() {
        // Posting to the main looper runs the listeners on the main thread. Clearing afterwards
        // makes each registration fire only once.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : listeners) {
                    listener.onUpdated();
                }
                listeners.clear();
            }
        });
    }

    private void requestUpdate(String appId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptKt.decryptString(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 96));
        params.put(StringDecryptKt.decryptString(new byte[]{}, 80), appId);
        params.put(StringDecoder.decode(new byte[]{}, 189), StringDecoder.decode(new byte[]{}, 32));
        // 系统版本不低于 29 时，读取本地保存的值并传入
        if (Build.VERSION.SDK_INT >= 29) {
            String oaid = new SettingsReader(this.context)
                    .getString(StringDecryptKt.decryptString(new byte[]{}, 189), "");
            params.put(StringDecoder.decode(new byte[]{}, 54), oaid);
        }
        String sessionToken = CookieSyncManager.getInstance(context).getLastAccount();
        params.put(StringDecoder.decode(new byte[]{}, 112), sessionToken);

        DataLoadListener callback = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.i(StringDecoder.decode(new byte[]{}, 221), StringDecoder.decode(new byte[]{}, 40) + error.toString());
                notifyListeners();
                loading = false;
            }

            @Override
            public void onDataLoadSucceeded(DataResponse data) {
                Map<String, String> configMap = (Map<String, String>) data.getData();
                // putAll comes before notifyListeners so listeners read the new values. A null map
                // leaves the store unchanged but still records an update time.
                if (configMap != null) {
                    config.putAll(configMap);
                }
                notifyListeners();
                DeviceFlagManager.getInstance(context).setLastConfigUpdateTime(
                        System.currentTimeMillis());
                loading = false;
            }
        };
        Downloader.loadData(StringLookup.CONFIG_URL, params, callback, new ConfigParser(context));
    }
}
