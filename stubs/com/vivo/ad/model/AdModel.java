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
    private JSONObject json = new JSONObject();
    private long startTime;
    private long clickTime;
    private boolean shown;

    public AdModel(String adId, String title, AdConfigInfo config, WebInfo webInfo) {
        this.id = adId;
        this.title = title;
        this.adConfig = config;
        this.webInfo = webInfo;
    }

    public AdModel(JSONObject json) {
        this.json = json;
        this.id = json.optString("id");
        this.title = json.optString("title");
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

    public AdConfigInfo getConfig() {
        return adConfig;
    }

    public String getDesc() {
        return json.optString("desc");
    }

    public String getIconUrl() {
        return json.optString("icon");
    }

    public String getBackgroundUrl() {
        return json.optString("background");
    }

    public String getEndPageUrl() {
        return json.optString("endPage");
    }

    public boolean hasLandingPage() {
        return json.has("landing");
    }

    public String getLandingUrl() {
        return json.optString("landing");
    }

    public String getPositionConfig() {
        return json.optString("position");
    }

    public int getAdStyle() {
        return json.optInt("style");
    }

    public int getAdType() {
        return json.optInt("type");
    }

    public boolean useImageLoader() {
        return json.optBoolean("imageLoader");
    }

    public int getVideoWidth() {
        return json.optInt("videoWidth");
    }

    public int getVideoHeight() {
        return json.optInt("videoHeight");
    }

    public VideoInfo getVideoInfo() {
        JSONObject video = json.optJSONObject("video");
        return video == null ? null : new VideoInfo(video);
    }

    // the reward video reads the video under this name
    public VideoInfo getVideo() {
        return getVideoInfo();
    }

    public AppInfo getAppInfo() {
        JSONObject app = json.optJSONObject("app");
        return app == null ? null : new AppInfo(app);
    }

    // the ad's first and second source (their names)
    public AppInfo getPrimarySource() {
        JSONObject source = json.optJSONObject("primarySource");
        return source == null ? null : new AppInfo(source);
    }

    public AppInfo getSecondarySource() {
        JSONObject source = json.optJSONObject("secondarySource");
        return source == null ? null : new AppInfo(source);
    }

    public boolean isShowAppInfo() {
        return json.optBoolean("showAppInfo");
    }

    public String getSourceId() {
        return json.optString("sourceId");
    }

    public String getSmartH5Url() {
        return json.optString("smartH5");
    }

    // the interactive page (its url)
    public AdJumpInfo getInteractInfo() {
        JSONObject page = json.optJSONObject("interact");
        return page == null ? null : new AdJumpInfo(page);
    }

    public AdJumpInfo getJumpInfo() {
        JSONObject jump = json.optJSONObject("jump");
        return jump == null ? null : new AdJumpInfo(jump);
    }

    // the app to download: the app's details
    public AppInfo getDownloadInfo() {
        return getAppInfo();
    }

    // a download is about to start: a click counts for the shown ad
    public void prepareDownload() {
        markShown();
    }

    public CardAppInfo getCardAppInfo() {
        JSONObject card = json.optJSONObject("card");
        return card == null ? null : new CardAppInfo(card);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setClickTime(long clickTime) {
        this.clickTime = clickTime;
    }

    // the ad has been shown (a click counts for it)
    public void markShown() {
        shown = true;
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
