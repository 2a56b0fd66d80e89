// Stand-in for the vivo ad SDK's ad: its id and title, its settings, the advertised app and, for an H5 ad, its page
// (address and data); the ad list answer gives one from its JSON (keys of this stand-in's own: id, config, app).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdModel {
    private String id;
    private String title;
    private final AdConfigInfo adConfig;
    private AppMiniInfo appMiniInfo;
    private WebInfo webInfo;

    public AdModel(String adId, String title, AdConfigInfo config, WebInfo webInfo) {
        this.id = adId;
        this.title = title;
        this.adConfig = config;
        this.webInfo = webInfo;
    }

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

    // the views read the id under this name
    public String getAdId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public AdConfigInfo getAdConfig() {
        return adConfig;
    }

    // the views read the settings under these names too
    public AdConfigInfo getConfigInfo() {
        return adConfig;
    }

    public AdConfigInfo getWebClientConfig() {
        return adConfig;
    }

    public AppMiniInfo getAppMiniInfo() {
        return appMiniInfo;
    }

    public WebInfo getWebInfo() {
        return webInfo;
    }

    public static class WebInfo {
        private final String url;
        private final String adsData;

        public WebInfo(String url, String adsData) {
            this.url = url;
            this.adsData = adsData;
        }

        public String getUrl() {
            return url;
        }

        public String getAdsData() {
            return adsData;
        }
    }
}
