// Stand-in for the vivo ad SDK's settings: this build has no client-info text, so it gives an empty one. The app's
// version and the model come from the system, the OAID from the SDK's DeviceIdHelper, the user agent from the
// runtime; the device identifier is the anti-fraud DeviceIdProvider's kept id, the device id IdentityManager's.
// No channel, region or resource version is set here ("" and 0); no splash request is under way.
package com.vivo.mobilead.util;

import android.content.Context;
import android.os.Build;

import com.vivo.mobilead.antifraud.deviceinfo.DeviceIdProvider;
import com.vivo.mobilead.antifraud.deviceinfo.IdentityManager;
import com.vivo.mobilead.deviceid.DeviceIdHelper;
import com.vivo.mobilead.manager.AdManager2;

public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public String getClientInfo() {
        return "";
    }

    public String getAppVersion() {
        Context context = AdManager2.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getOaid() {
        return DeviceIdHelper.getInstance().getOaid();
    }

    public String getDeviceIdentifier() {
        return DeviceIdProvider.getInstance().getAnyId();
    }

    public String getDeviceId() {
        return IdentityManager.getInstance().getDeviceId();
    }

    public String getUserAgent() {
        return System.getProperty("http.agent");
    }

    public String getChannelId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getRegion() {
        return "";
    }

    public String getModel() {
        return Build.MODEL;
    }

    public int getResourceVersion() {
        return 0;
    }

    public boolean isSplashAd() {
        return false;
    }

    public boolean isFirstRequest() {
        return false;
    }

    public boolean isEnabled() {
        return false;
    }
}
