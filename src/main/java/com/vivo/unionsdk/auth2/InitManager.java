/*
 * Holds start-up state as a lazily created singleton and runs start-up work. reportStartup checks
 * permission at the current level and sends one of two start-up reports, reconnects through
 * GameCenterManager when permission is denied, then calls initialize. initialize schedules a
 * config fetch whose callback stores a device flag, and it may start an update check. The fields
 * enabled, mode and level are shared state: setState and reportStartup write enabled, setMode
 * writes mode only while enabled is false, and level feeds both the permission checks and the
 * reporter.
 */
package com.vivo.unionsdk.auth2;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.DeviceFlagManager;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 初始化管理类。
 */
public class InitManager {
    /**
     * Starts true, and reportStartup sets it true again; while it is true, setMode ignores new
     * modes.
     */
    private boolean enabled = true;

    /**
     * Sent as the data-mode value in the no-permission branch of reportStartup.
     */
    private int mode = 1;

    /**
     * Passed to checkPermission and used as the report type; once setState has stored -1, later
     * setState calls leave it unchanged.
     */
    private int level = 1;

    public static InitManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The mode argument updates level, not the mode field.
     */
    public void setState(boolean enabled, int mode) {
        this.enabled = enabled;
        if (this.level != -1) {
            this.level = mode;
        }
    }

    /**
     * 初始化
     */
    public void initialize(Context context) {
        // A null context only logs an error and skips all start-up work.
        if (context == null) {
            LOG.e(StringDecryptKt.decrypt(new byte[]{}, 164), StringDecryptKt.decrypt(new byte[]{}, 161));
            return;
        }
        checkVivoProduct(context);
        // The switch is on only when the config string exactly equals the expected marker; the
        // default returned for a missing key is compared in the same way.
        boolean switchOn = TextUtils.equals(ConfigManager.getInstance().getConfigString(
                StringDecryptKt.decrypt(new byte[]{}, 94), StringDecryptKt.decrypt(new byte[]{}, 71)),
                StringDecryptKt.decrypt(new byte[]{}, 92));
        // The config default "23" matches Build.VERSION_CODES.M, which is also handed to
        // Helpers.stringToInt.
        int targetSdk = Helpers.stringToInt(ConfigManager.getInstance().getConfigString(
                        StringDecryptKt.decrypt(new byte[]{}, 197), "23"),
                Build.VERSION_CODES.M);
        // All four conditions must hold; with the default of 23, a device on API 22 never checks
        // for updates.
        if (Helpers.isThirdApp() && switchOn && Build.VERSION.SDK_INT >= targetSdk && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 170) + Helpers.isVivoMobile());

    }

    /**
     * The key depends on isVivoMobile and is read only inside the fetchIfExpired callback, so the
     * flag is set from fetched config; the same key also names the stored flag.
     */
    private void checkVivoProduct(Context context) {
        final String configKey = Helpers.isVivoMobile() ? StringDecoder.decode(new byte[]{}, 225) : StringDecryptKt.decrypt(new byte[]{}, 176);
        ConfigManager.getInstance().fetchIfExpired(context.getPackageName(), new ConfigManager.UpdateListener() {
            @Override
            public void onUpdated() {
                String configValue = ConfigManager.getInstance().getConfigString(configKey, "");
                // 配置值包含指定标记或本机产品型号时设置该标志
                boolean contains = !TextUtils.isEmpty(configValue) && (configValue.contains(StringDecryptKt.decrypt(new byte[]{}, 208)) || configValue.contains(Device.getProductName()));
                // Empty or missing config stores false instead of leaving the flag unset.
                DeviceFlagManager.getInstance(context).setFlag(configKey, contains);
            }
        });
    }

    /**
     * sdk初始化上报
     */
    public void reportStartup(Context context) {
        // Marks the manager enabled before reporting, which also makes later setMode calls return
        // early.
        this.enabled = true;
        Context applicationContext = context.getApplicationContext();
        if (com.vivo.unionsdk.auth2.ConfigManager.getInstance().checkPermission(context, this.level)) {
            HashMap<String, String> params = new HashMap();
            String currTime = String.valueOf(System.currentTimeMillis());
            params.put(StringDecoder.decode(new byte[]{}, 81), currTime);
            params.put(StringDecryptKt.decrypt(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 42));
            params.put(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 33));
            // The granted branch reports with the application context and a fixed type of 1,
            // stamped with the current time.
            StatReporter.reportData(params, applicationContext, 1, applicationContext.getPackageName(), null);
        } else {
            HashMap<String, String> params = new HashMap();
            params.put(StringDecryptKt.decrypt(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 196));
            String dataMode = String.valueOf(this.mode);
            params.put(StringDecryptKt.decrypt(new byte[]{}, 187), dataMode);
            // The denied branch reports with the caller's context, using level as the type and the
            // current mode as a value.
            StatReporter.reportData(params, context, this.level, context.getPackageName(), null);
        }
        // Permission is checked again here, and a reconnect runs only when this second check
        // fails.
        if (!com.vivo.unionsdk.auth2.ConfigManager.getInstance().checkPermission(context, this.level)) {
            GameCenterManager.getInstance().reconnect();
        }
        LOG.d(StringDecryptKt.decrypt(new byte[]{}, 46), StringDecryptKt.decrypt(new byte[]{}, 70));
        // initialize runs last, after the start-up report, with the caller's context.
        initialize(context);
    }

    public void setMode(int mode) {
        if (this.enabled) {
            return;
        }
        this.mode = mode;
    }

    /**
     * The holder class delays creating the singleton until getInstance first touches it, and JVM
     * class initialization makes that creation happen once.
     */
    public static class InstanceHolder{
        public static final InitManager INSTANCE = new InitManager();
    }
}
