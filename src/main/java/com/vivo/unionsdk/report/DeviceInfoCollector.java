/*
 * Builds parameter maps describing the device, the host app and a plugin, and sends them through
 * Downloader. A lazily created singleton holds the application context, a background HandlerThread
 * and a cached install id. report calls fillDeviceInfo, which fills model, id, time, versions,
 * event type, names, SDK level, dynamic version and optional channel, then calls fillIdentifiers.
 * fillIdentifiers checks an id-type entry already in the map and may return early, either for a
 * placeholder value or for two specific types with no OAID entry; otherwise it adds device ids on
 * newer Android and an IMEI when a preference allows.
 */
package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginManager;
import com.vivo.unionsdk.DeviceFlagManager;
import com.vivo.unionsdk.auth2.InitManager;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.config.DeviceIdInfo;
import com.vivo.unionsdk.config.SettingsReader;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClient;
import com.vivo.unionsdk.network.Downloader;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DeviceInfoCollector {
    /**
     * Created once by getInstance and never replaced.
     */
    private static DeviceInfoCollector instance = null;
    /**
     * Twelve decoded values; an id-type entry equal to any of them makes fillIdentifiers add no
     * identifiers.
     */
    private static final List<String> placeholderValues = new ArrayList<String>() {
        {
            add(StringDecoder.decryptString(new byte[]{}, 205));
            add(StringDecoder.decryptString(new byte[]{}, 85));
            add(StringDecoder.decryptString(new byte[]{}, 56));
            add(StringDecoder.decryptString(new byte[]{}, 177));
            add(StringDecryptKt.decryptString(new byte[]{}, 37));
            add(StringDecoder.decryptString(new byte[]{}, 228));
            add(StringDecryptKt.decryptString(new byte[]{}, 176));
            add(StringDecryptKt.decryptString(new byte[]{}, 231));
            add(StringDecoder.decryptString(new byte[]{}, 55));
            add(StringDecryptKt.decryptString(new byte[]{}, 14));
            add(StringDecryptKt.decryptString(new byte[]{}, 67));
            add(StringDecryptKt.decryptString(new byte[]{}, 220));
        }
    };
    /**
     * Always the application context, so the singleton never holds an Activity.
     */
    private Context appContext;
    private Handler workHandler;
    private String uuid = null;

    /**
     * Starts a dedicated thread at construction; its Looper backs workHandler, and the thread is
     * never quit here.
     */
    private DeviceInfoCollector(Context context) {
        this.appContext = context;
        HandlerThread thread = new HandlerThread(StringDecoder.decryptString(new byte[]{}, 124));
        thread.start();
        this.workHandler = new Handler(thread.getLooper());
    }

    /**
     * Both the method modifier and the inner block lock the class, so concurrent first calls
     * create one instance only.
     */
    public static synchronized DeviceInfoCollector getInstance(Context aContext) {
        DeviceInfoCollector deviceInfoCollector;
        synchronized (DeviceInfoCollector.class) {
            if (instance == null) {
                Context applicationContext = aContext.getApplicationContext();
                instance = new DeviceInfoCollector(applicationContext);
            }
            deviceInfoCollector = instance;
        }
        return deviceInfoCollector;
    }

    /**
     * Callers post work here to run off the caller's thread on the singleton's looper.
     */
    public Handler getHandler() {
        return this.workHandler;
    }

    public static void report(HashMap<String, String> params, final Context context, final int eventType, final String packageName, String displayName, String pluginVersion, boolean useChannelId) {
        fillDeviceInfo(params, context, eventType, packageName, displayName, pluginVersion, useChannelId);
        // An eventType of 0 picks one decoded destination and every other value picks the second.
        Downloader.send(eventType == 0 ? StringDecryptKt.decryptString(new byte[]{}, 206) : StringDecoder.decryptString(new byte[]{}, 224), params, null, null);
    }

    // Returns the cached id, falling back to the stored one and creating a new random one if none exists.
    public String getUuid() {
        // Lookup order is the in-memory field, then the value stored by DeviceFlagManager, then a
        // new random UUID that is saved there, so later calls and restarts reuse one id.
        if (TextUtils.isEmpty(this.uuid) && TextUtils.isEmpty(this.uuid = DeviceFlagManager.getInstance(this.appContext).getStoredUuid())) {
            this.uuid = UUID.randomUUID().toString();
            DeviceFlagManager.getInstance(this.appContext).setUuid(this.uuid);
        }
        return this.uuid;
    }

    /**
     * Values are put under decoded keys, so a later put with an equal key replaces an earlier one.
     */
    private static void fillDeviceInfo(HashMap<String, String> data, Context context, int eventType, String packageName, String displayName, String pluginVersion, boolean fillChannel) {
        String version;
        String name;
        HashMap<String, String> params = data;
        // A null map is replaced by a local map, which the caller never sees.
        if (params == null) {
            params = new HashMap<>();
        }
        // Without a display name, the plugin registered for packageName supplies name and version
        // (its extra field); with no such plugin the default package name and the given
        // pluginVersion are used.
        if (TextUtils.isEmpty(displayName)) {
            PluginInfo pluginInfo = PluginManager.getInstance().findByPackage(packageName);
            if (pluginInfo != null) {
                name = pluginInfo.getDisplayName();
                version = pluginInfo.extra;
            } else {
                name = PluginManager.getInstance().getDefaultPackage();
                version = pluginVersion;
            }
        } else {
            name = displayName;
            version = pluginVersion;
        }
        String model = Device.getProductName();
        params.put(StringDecryptKt.decryptString(new byte[]{}, 72), model);
        String uuid = getInstance(context).getUuid();
        params.put(StringDecoder.decryptString(new byte[]{}, 116), uuid);
        String time = String.valueOf(System.currentTimeMillis());
        params.put(StringDecoder.decryptString(new byte[]{}, 197), time);
        String date = StringDecoder.decryptString(new byte[]{}, 252);
        // Any Throwable while formatting the date is logged, and filling continues without that
        // entry.
        try {
            params.put(date, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            String exception = e.toString();
            LOG.i(StringDecoder.decryptString(new byte[]{}, 119), exception);
        }
        String version2 = Helpers.formatPackageVersion(context);
        params.put(StringDecoder.decryptString(new byte[]{}, 96), version2);
        String strEventType = String.valueOf(eventType);
        params.put(StringDecryptKt.decryptString(new byte[]{}, 62), strEventType);
        params.put(StringDecoder.decryptString(new byte[]{}, 124), packageName);
        params.put(StringDecryptKt.decryptString(new byte[]{}, 106), StringDecoder.decryptString(new byte[]{}, 125));
        params.put(StringDecryptKt.decryptString(new byte[]{}, 196), name);
        params.put(StringDecoder.decryptString(new byte[]{}, 172), version);
        // The extra version-code entry is added only while InitManager reports itself enabled.
        if (InitManager.getInstance().isEnabled()) {
            String versionCode = "" + Helpers.getAppVersionCode(context, StringDecoder.decryptString(new byte[]{}, 87));
            params.put(StringDecoder.decryptString(new byte[]{}, 124), versionCode);
        }
        String sdkintStr = String.valueOf(Build.VERSION.SDK_INT);
        params.put(StringDecoder.decryptString(new byte[]{}, 1), sdkintStr);
        // The dynamic client's version is prefixed with a decoded string.
        String dynamicVersion = StringDecoder.decryptString(new byte[]{}, 169) + DynamicClient.getInstance().getVersion();
        params.put(StringDecryptKt.decryptString(new byte[]{}, 135), dynamicVersion);
        // The channel entry is added only when the caller asks for it.
        if (fillChannel) {
            String channel = ChannelInfoLoader.getInstance().getChannelInfo();
            params.put(StringDecryptKt.decryptString(new byte[]{}, 200), channel);
        }
        fillIdentifiers(params, context);
    }

    /**
     * Reads the id-type and OAID entries the caller already placed in the map to decide which
     * identifiers to add.
     */
    public static void fillIdentifiers(HashMap<String, String> data, Context context) {
        String idType = data.get(StringDecryptKt.decryptString(new byte[]{}, 165));
        // A non-empty id type found among the placeholder values stops the method with a log line
        // and no identifiers added.
        if (!TextUtils.isEmpty(idType) && placeholderValues.contains(idType)) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 135), StringDecoder.decryptString(new byte[]{}, 4));
            return;
        }
        String oaid = data.get(StringDecoder.decryptString(new byte[]{}, 46));
        // Filling continues unless the id type equals one of two decoded values and the OAID entry
        // is empty; that case reaches the log at the end and adds nothing.
        if ((!TextUtils.equals(idType, StringDecryptKt.decryptString(new byte[]{}, 211)) && !TextUtils.equals(idType, StringDecryptKt.decryptString(new byte[]{}, 214))) || !TextUtils.isEmpty(oaid)) {
            // Device ids are looked up only on API 28 and above.
            if (Build.VERSION.SDK_INT >= 28) {
                IdInfo idInfo = Device.getDeviceAvalidIds(context);
                if (idInfo != null) {
                    data.put(StringDecoder.decryptString(new byte[]{}, 181), idInfo.getVaid());
                    // Only a DeviceIdInfo supplies this id; otherwise, or when it is empty, a
                    // value from SettingsReader is used, defaulting to "".
                    String aId = idInfo instanceof DeviceIdInfo ? ((DeviceIdInfo) idInfo).getId() : "";
                    if (TextUtils.isEmpty(aId)) {
                        aId = new SettingsReader(context).getString(StringDecryptKt.decryptString(new byte[]{}, 16), "");
                    }
                    data.put(StringDecoder.decryptString(new byte[]{}, 211), aId);
                } else {
                    // With no id info, two entries are set to empty strings so they are present
                    // but empty.
                    data.put(StringDecoder.decryptString(new byte[]{}, 67), "");
                    data.put(StringDecryptKt.decryptString(new byte[]{}, 50), "");
                }
            }
            if (context != null) {
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean enableUDID = preferences.getBoolean(StringDecryptKt.decryptString(new byte[]{}, 82), false);
                // The IMEI is added only when the stored preference, default false, is on and the
                // device runs below API 29.
                if (enableUDID && Build.VERSION.SDK_INT < 29) {
                    String imei = Device.getImei(context);
                    data.put(StringDecryptKt.decryptString(new byte[]{}, 154), imei);
                }
            }
            return;
        }
        // Reached only for the two matched id types when the OAID entry is empty.
        LOG.i(StringDecryptKt.decryptString(new byte[]{}, 99), StringDecryptKt.decryptString(new byte[]{}, 240));
    }
}
