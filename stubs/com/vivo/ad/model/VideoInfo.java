// Stand-in for the vivo ad SDK's video material of an ad: the video's and its cover's urls and the cover mode.
package com.vivo.ad.model;

import org.json.JSONObject;

public class VideoInfo {
    private final String videoUrl;
    private final String coverUrl;
    private final int coverMode;

    public VideoInfo(JSONObject json) {
        videoUrl = json.optString("url");
        coverUrl = json.optString("cover");
        coverMode = json.optInt("coverMode");
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getCoverMode() {
        return coverMode;
    }
}
