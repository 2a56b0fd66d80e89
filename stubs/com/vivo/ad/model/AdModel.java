// Stand-in for the vivo ad SDK's ad: its id and title, its settings and, for an H5 ad, its page (address and data).
package com.vivo.ad.model;

public class AdModel {
    private final String adId;
    private final String title;
    private final AdConfigInfo config;
    private final WebInfo webInfo;

    public AdModel(String adId, String title, AdConfigInfo config, WebInfo webInfo) {
        this.adId = adId;
        this.title = title;
        this.config = config;
        this.webInfo = webInfo;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public AdConfigInfo getAdConfig() {
        return config;
    }

    // the views read the settings under this name too
    public AdConfigInfo getConfigInfo() {
        return config;
    }

    public AdConfigInfo getWebClientConfig() {
        return config;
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
