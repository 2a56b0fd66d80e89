// Stand-in for the vivo ad SDK's manager: its start keeps the app's context and the media (app) id and starts the
// SDK's parts that the start starts: the disk cache, the app download manager and the ad-state broadcasts' activity
// tracking and the anti-fraud device id, once for an app. The SDK has no advertising id of its own here ("").
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceinfo.DeviceIdProvider;
import com.vivo.mobilead.antifraud.deviceinfo.IdentityManager;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;

public class AdManager2 {
    private static final AdManager2 INSTANCE = new AdManager2();
    private Context context;
    private String appId;

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        if (context == application) {
            return;
        }
        this.context = application;
        this.appId = appId;
        DiskCache.getInstance().init(application);
        DownloadUtils.init(application);
        ActivityTracker.getInstance().register(application);
        startAntiFraud(application, appId);
    }

    // The anti-fraud part's own start is not in the tree: its context and options are set here, its id sources
    // made (DeviceIdProvider stops at its first hidden file name), and the device id is asked for once.
    private static void startAntiFraud(Application application, String appId) {
        AppContextHolder.context = application;
        AppContextHolder.appContext = application;
        VivoAntiFraud.option = new VivoAntiFraud.VivoOption(application.getPackageName(), appId);
        try {
            DeviceIdProvider.getInstance().init(appId, application.getPackageName());
        } catch (Throwable stopped) {
            Log.w("AdManager2", "anti-fraud id sources: " + stopped);
        }
        IdentityManager.getInstance().requestDeviceId(null, false);
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdId() {
        return "";
    }

    public boolean isInitialized() {
        return context != null;
    }

    public void reportInit() {
        Log.i("AdManager2", "ad entry made for app " + appId);
    }

    // a load of the given kind of ad (logged)
    public void recordLoad(int kind) {
        Log.i("AdManager2", "load of kind " + kind);
    }
}
