package com.sztz.agh.xxy.wqe.xxx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.net.Uri;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import app.assets.secure.DeviceIdProvider;
import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.data.loader.DeviceIdManager;
import app.sdk.vivo.VivoAccountManager;
import app.stats.ConfigReader;
import app.stats.TrackingManager;

/**
 * The app's and the device's facts: the channel from the manifest's meta-data, the package's
 * name, label, version and signature, and the device identifiers that DeviceIdManager makes its
 * id from. An identifier that the system withholds (no permission, no SIM) is "".
 */
public class Utils {
    private static final String TAG = "Utils";
    private static final String CHANNEL_KEY = "channel";
    private static final String CHANNEL_ID_KEY = "channel_id";
    private static final String PN_KEY = "pn";
    private static final String CHARGE_KEY = "charge";
    private static final String PAY_KEY = "pay";
    private static final String INSTALL_ID_KEY = "install_id";
    private static final String SUB_CHANNEL_KEY = "sub_channel";
    private static final String LOG_KEY = "log";
    private static final String DEBUG_KEY = "debug";
    private static final String AD_ENABLED_KEY = "ad_enabled";
    private static final String REVIEW_MODE_KEY = "review_mode";
    private static final String REGION_KEY = "region";
    private static final String UNION_PAY_KEY = "union_pay";
    private static final String MARKET_KEY = "market_package";

    private static Context context() {
        return TrackingManager.getInstance().getContext();
    }

    private static PackageInfo packageInfo(int flags) throws PackageManager.NameNotFoundException {
        return context().getPackageManager().getPackageInfo(context().getPackageName(), flags);
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getChannel() {
        return ConfigReader.getInstance().getValue(CHANNEL_KEY);
    }

    /** The channel's id, from the manifest's meta-data. */
    public static String getChannelId() {
        return ConfigReader.getInstance().getValue(CHANNEL_ID_KEY);
    }

    /** The channel's pn, charge and pay parameters, from the manifest's meta-data. */
    public static String getPn() {
        return ConfigReader.getInstance().getValue(PN_KEY);
    }

    public static String getCharge() {
        return ConfigReader.getInstance().getValue(CHARGE_KEY);
    }

    public static String getPay() {
        return ConfigReader.getInstance().getValue(PAY_KEY);
    }

    /** 0 when the manifest's meta-data switches ads off; 1 otherwise. */
    public static int getAdEnabled() {
        return "0".equals(ConfigReader.getInstance().getValue(AD_ENABLED_KEY, "1")) ? 0 : 1;
    }

    /** 1 while the build is under the store's review (manifest meta-data), when some ads stay off; 0 otherwise. */
    public static int getReviewMode() {
        return "1".equals(ConfigReader.getInstance().getValue(REVIEW_MODE_KEY, "0")) ? 1 : 0;
    }

    public static String getPackageName() {
        return context().getPackageName();
    }

    public static String getAppLabel() {
        return String.valueOf(context().getApplicationInfo().loadLabel(context().getPackageManager()));
    }

    public static String getVersionName() {
        try {
            String name = packageInfo(0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The MD5 of the package's signing certificate, in lower-case hex. */
    @SuppressWarnings("deprecation")
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignature() {
        try {
            Signature[] signatures = packageInfo(PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            Logger.error(TAG, "no signature: " + e);
            return "";
        }
    }

    /** The IMEI. */
    @SuppressWarnings("deprecation")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String frAmRHdg() {
        try {
            String imei = telephony().getDeviceId();
            return imei == null ? "" : imei;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The package name, which DeviceIdManager adds to an identifier so that each app has its own id. */
    public static String lrmIoERDkXOsP() {
        return getPackageName();
    }

    /** The Android id. */
    @SuppressLint("HardwareIds")
    public static String RsWMtmsTHfxYtbLOY() {
        String androidId = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    /** The IMSI of the SIM. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String KJUjXDzqFOQ() {
        try {
            String imsi = telephony().getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The manufacturer. */
    public static String cUvkRtXSCFetW() {
        return Build.MANUFACTURER;
    }

    /** The MEID of a CDMA phone, or defaultValue when it has none. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String LCwrVoiwuVmHAug(String defaultValue) {
        if (Build.VERSION.SDK_INT < 26) {
            return defaultValue;
        }
        try {
            String meid = telephony().getMeid();
            return TextUtils.isEmpty(meid) ? defaultValue : meid;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** The hardware serial number, Build.UNKNOWN when the system withholds it. */
    @SuppressWarnings("deprecation")
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String SuxzoS() {
        if (Build.VERSION.SDK_INT < 26) {
            return Build.SERIAL;
        }
        try {
            return Build.getSerial();
        } catch (RuntimeException e) {
            return Build.UNKNOWN;
        }
    }

    /** The model. */
    public static String VrFZK() {
        return Build.MODEL;
    }

    /** An id made for this install at its first use and kept. */
    public static String wERzwCDheUEbJsMX() {
        String id = KvStore.getString(INSTALL_ID_KEY, "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            KvStore.putString(INSTALL_ID_KEY, id);
        }
        return id;
    }

    /** The OAID, which only a vendor's id SDK gives; none is in this build, so there is none. */
    public static String fvsZgKVMWHocnJnreXfj() {
        return "";
    }

    /** The value under key in a report's map, as text; "" when it has none. */
    public static String getValue(Map map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    // The channel's parameters that the analytics plug-ins add to each event, in the order that
    // EventDispatcher.limitedEvent adds them (channel id, pn, charge, pay), then the channel and
    // the sub-channel.
    public static String getPrimaryParam() {
        return getChannelId();
    }

    public static String getSecondaryParam() {
        return getPn();
    }

    public static String getExtraParam() {
        return getCharge();
    }

    public static String getLastParam() {
        return getPay();
    }

    public static String getTertiaryParam() {
        return getChannel();
    }

    public static String getOptionalParam() {
        return ConfigReader.getInstance().getValue(SUB_CHANNEL_KEY);
    }

    /** A setting from the manifest's meta-data, or defaultValue when it is not there. */
    public static String getConfig(String key, String defaultValue) {
        return ConfigReader.getInstance().getValue(key, defaultValue);
    }

    /** The class name of the activity in front, "" when none is. */
    public static String getPageName() {
        android.app.Activity activity = TrackingManager.getInstance().getResumedActivity();
        return activity == null ? "" : activity.getClass().getName();
    }

    /** 1 when the manifest's meta-data turns the SDKs' log on. */
    public static int getLogFlag() {
        return "1".equals(ConfigReader.getInstance().getValue(LOG_KEY)) ? 1 : 0;
    }

    /** 1 when the manifest's meta-data turns the SDKs' debug mode on. */
    public static int getDebugMode() {
        return "1".equals(ConfigReader.getInstance().getValue(DEBUG_KEY)) ? 1 : 0;
    }

    /** Sets a setting for the rest of this run, over the manifest's meta-data. */
    public static void setConfigValue(String key, String value) {
        ConfigReader.getInstance().setValue(key, value);
    }

    /** The signed-in account's user id, null before sign-in. */
    public static String getUserId() {
        return VivoAccountManager.getUserId(VivoAccountManager.getInstance());
    }

    public static String getDeviceId() {
        String id = KvStore.getString(DEBUG_DEVICE_ID_KEY, "");
        return TextUtils.isEmpty(id) ? DeviceIdManager.getInstance().getDeviceId() : id;
    }

    /** The app's id: the manifest's app id, or the device's fallback id. */
    public static String getAppId() {
        return DeviceIdProvider.getSecondaryIdWithFallback(context());
    }

    /** A new random token for one request. */
    public static String getNonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A server's address and a path on it, as one URL. */
    public static String buildUrl(String host, String path) {
        return host + path;
    }

    /** The region the build is for, from the manifest's meta-data; "" for none. */
    public static String getRegion() {
        return ConfigReader.getInstance().getValue(REGION_KEY);
    }

    /** The channel's pay switches, from the manifest's meta-data; "" for none. */
    public static String getUnionPayConfig() {
        return ConfigReader.getInstance().getValue(UNION_PAY_KEY);
    }

    /** The package of the app market to rate the game in, from the manifest's meta-data. */
    public static String getMarketPackName() {
        return ConfigReader.getInstance().getValue(MARKET_KEY);
    }

    /** Opens this app's page in the market app packageName (any market for ""); false when none opens. */
    public static boolean openMarket(Activity activity, String packageName) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        if (!TextUtils.isEmpty(packageName)) {
            intent.setPackage(packageName);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "no market " + packageName);
            return false;
        }
    }

    // The debug panel's settings (com.welbetra.DeviceInfoActivity): kept on this device, and read
    // by the panel when it opens; the device id set there stands in for the device's own.
    private static final String DEBUG_DEVICE_ID_KEY = "debug_device_id";
    private static final String DEBUG_PREFIX = "debug_";

    private static String getDebug(String name, String defValue) {
        return KvStore.getString(DEBUG_PREFIX + name, defValue);
    }

    private static void setDebug(String name, String value) {
        KvStore.putString(DEBUG_PREFIX + name, value);
    }

    public static void setDeviceId(String deviceId) {
        KvStore.putString(DEBUG_DEVICE_ID_KEY, deviceId);
    }

    public static String getToken() {
        return getDebug("token", "");
    }

    public static void setToken(String token) {
        setDebug("token", token);
    }

    public static String getOrientation() {
        return getDebug("orientation", "");
    }

    public static void setOrientation(String orientation) {
        setDebug("orientation", orientation);
    }

    public static String getMode() {
        return getDebug("mode", "");
    }

    public static void setMode(String mode) {
        setDebug("mode", mode);
    }

    /** The version the panel sets; the package's own version name until it does. */
    public static String getVersion() {
        return getDebug("version", getVersionName());
    }

    public static void setVersion(String version) {
        setDebug("version", version);
    }

    public static String getPair() {
        return getDebug("pair", "");
    }

    public static void setPair(String pair) {
        setDebug("pair", pair);
    }

    /** Sets the region for the rest of this run, over the manifest's meta-data. */
    public static void setRegion(String region) {
        setConfigValue(REGION_KEY, region);
    }

    public static String getStorage() {
        return getDebug("storage", "");
    }

    public static void setStorage(String storage) {
        setDebug("storage", storage);
    }

    public static String getIdentifier() {
        return getDebug("identifier", "");
    }

    public static void setIdentifier(String identifier) {
        setDebug("identifier", identifier);
    }

    public static String getSerial() {
        return getDebug("serial", "");
    }

    public static void setSerial(String serial) {
        setDebug("serial", serial);
    }

    /** 1 when the log is on: as the panel set it, else as the manifest's meta-data says. */
    public static int getLogSwitch() {
        return KvStore.getInt(DEBUG_PREFIX + "log_switch", getLogFlag());
    }

    public static void setLogSwitch(int logSwitch) {
        KvStore.putInt(DEBUG_PREFIX + "log_switch", logSwitch);
    }

    public static String getPackageId() {
        return getPackageName();
    }

    @SuppressWarnings("deprecation")
    public static String getVersionCode() {
        try {
            return String.valueOf(packageInfo(0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getSdkVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceModel() {
        return VrFZK();
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getScreenWidth() {
        return context().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return context().getResources().getDisplayMetrics().heightPixels;
    }

    /** A system property, defValue when it is not set. */
    public static String getProperty(String key, String defValue) {
        String value = com.sztz.agh.xxy.wqe.DeviceUtil.getProperty(key);
        return TextUtils.isEmpty(value) ? defValue : value;
    }
}
