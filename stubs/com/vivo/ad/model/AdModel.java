// Stand-in for the vivo ad SDK's ad model: the ad's id, its config and the advertised app, read from one ad of the
// ad list answer (keys of this stand-in's own: id, config, app).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdModel {
    private String id;
    private final AdConfigInfo adConfig;
    private final AppMiniInfo appMiniInfo;

    public AdModel(JSONObject json) {
        this.id = json.optString("id");
        JSONObject config = json.optJSONObject("config");
        this.adConfig = config == null ? null : new AdConfigInfo(config);
        JSONObject app = json.optJSONObject("app");
        this.appMiniInfo = app == null ? null : new AppMiniInfo(app);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AdConfigInfo getAdConfig() {
        return adConfig;
    }

    public AppMiniInfo getAppMiniInfo() {
        return appMiniInfo;
    }
}
