// Stand-in for the SolarEngine attribution SDK's entry point (not served by a registry): it logs
// and keeps what it is given; initialization completes here, and with no attribution server there
// is no attribution to give.
package com.reyun.solar.engine;

import android.content.Context;
import android.util.Log;

import com.reyun.solar.engine.infos.SECustomEventModel;
import com.reyun.solar.engine.infos.SEPurchaseEventModel;
import com.reyun.solar.engine.infos.SERegisterEventModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SolarEngineManager {
    private static final SolarEngineManager INSTANCE = new SolarEngineManager();
    private static final String TAG = "SolarEngine";

    public final List<Object> tracked = new ArrayList<>();
    public String appId;
    public String channel;
    public SolarEngineConfig config;
    private final String distinctId = UUID.randomUUID().toString();

    public static SolarEngineManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context, String appId) {
        Log.i(TAG, "preInit " + appId);
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void initialize(Context context, String appId, SolarEngineConfig config, OnInitializationCallback callback) {
        Log.i(TAG, "initialize " + appId);
        this.appId = appId;
        this.config = config;
        if (callback != null) {
            callback.onInitializationCompleted(0);
        }
    }

    public JSONObject getAttribution() {
        return null;
    }

    public String getDistinctId() {
        return distinctId;
    }

    private void keep(Object event) {
        Log.i(TAG, "track " + event);
        synchronized (tracked) {
            tracked.add(event);
        }
    }

    public void trackAppRegister(SERegisterEventModel event) {
        keep(event);
    }

    public void trackPurchase(SEPurchaseEventModel event) {
        keep(event);
    }

    public void track(SECustomEventModel event) {
        keep(event);
    }
}
