/*
 * Holds the context, app key and config passed to init, and tracks an enabled flag that start sets
 * and reset clears. init must come first, because start hands the stored values to
 * SdkInitManager.loadClient and sends a stat report through appContext. checkPermission derives a
 * value from device flags, forces it false for reason 2, and then passes it through
 * resolveEnabled, which may substitute the flag set by start.
 */
package com.vivo.unionsdk.auth2;

import android.content.Context;

import com.vivo.unionsdk.DeviceFlagManager;
import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ConfigManager {
    private boolean enabled = false;
    private Context appContext;
    private String appKey;
    private VivoConfigInfo configInfo;

    public static class SingletonHolder {
        public static ConfigManager instance = new ConfigManager();
    }

    public static ConfigManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init(Context context, String appKey, VivoConfigInfo configInfo) {
        // Keeps only the application context, so a passed Activity is not retained by the
        // singleton.
        this.appContext = context.getApplicationContext();
        this.appKey = appKey;
        this.configInfo = configInfo;
    }

    private ConfigManager() {
    }

    /**
     * Without a prior init, appContext is null and the getPackageName call in the report throws.
     */
    public void start() {
        enabled = true;
        LOG.d(StringDecryptKt.decryptString(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 216));

        SdkInitManager.getInstance().loadClient(appContext, appKey, configInfo);

        HashMap<String, String> param = new HashMap<String, String>();
        param.put(StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 114));
        StatReporter.reportData(param, appContext, 1, appContext.getPackageName(), null);
    }

    // the connection to the game-centre app was lost: start() has to run again
    public void reset() {
        enabled = false;
    }

    /**
     * Example: when the Helpers device check is true, the argument is returned unchanged.
     * Otherwise an argument of true gives true, while false gives true after start and false after
     * reset or before any start.
     */
    public boolean resolveEnabled(boolean enabled) {
        // 非vivo手机且未开启时，使用start()设置的状态
        if (!Helpers.isVivoMobile() && !enabled) {
            return this.enabled;
        }
        return enabled;
    }

    /**
     * On devices passing the Helpers check, the result is true only if one flag is present; on
     * others it is true unless a different flag is present.
     */
    public boolean checkPermission(Context context, int reason) {
        boolean enabled = false;
        if (Helpers.isVivoMobile()) {
            enabled = DeviceFlagManager.getInstance(context).hasFlag(StringDecoder.decode(new byte[]{}, 74));
        } else {
            enabled = !DeviceFlagManager.getInstance(context).hasFlag(StringDecoder.decode(new byte[]{}, 117));
        }
        String msg = StringDecryptKt.decryptString(new byte[]{}, 75) + Helpers.isVivoMobile() + StringDecryptKt.decryptString(new byte[]{}, 232) + enabled;
        LOG.d(StringDecoder.decode(new byte[]{}, 110), msg);

        if (reason == 2) {
            // Forcing false here does not guarantee a false result: on devices failing the Helpers
            // check, resolveEnabled then returns the flag set by start.
            enabled = false;
        }

        return getInstance().resolveEnabled(enabled);
    }
}
