// Stand-in for the vivo ad SDK's per-ad settings: the cookie access of its H5 page, the delay before an action
// counts, the mini-program action, click hot area, id flag and media items.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdConfigInfo {
    private boolean cookieAccessEnabled;
    private int actDelayTime = -1;
    private int miniAction;
    private int clickHotArea;
    private int idFlag;
    private final List<AdMediaItem> mediaItems = new ArrayList<>();

    public AdConfigInfo(boolean cookieAccessEnabled, int actDelayTime) {
        this.cookieAccessEnabled = cookieAccessEnabled;
        this.actDelayTime = actDelayTime;
    }

    public AdConfigInfo(JSONObject json) {
        miniAction = json.optInt("miniAction");
        clickHotArea = json.optInt("clickHotArea");
        idFlag = json.optInt("idFlag");
        JSONArray media = json.optJSONArray("media");
        for (int i = 0; media != null && i < media.length(); i++) {
            mediaItems.add(new AdMediaItem(media.optJSONObject(i).optInt("type")));
        }
    }

    public boolean isCookieAccessEnabled() {
        return cookieAccessEnabled;
    }

    public int getActDelayTime() {
        return actDelayTime;
    }

    // -1: no delay is set, so none is checked
    public boolean isActDelayCheckDisabled() {
        return actDelayTime == -1;
    }

    public int getMiniAction() {
        return miniAction;
    }

    public int getClickHotArea() {
        return clickHotArea;
    }

    public int getIdFlag() {
        return idFlag;
    }

    public List<AdMediaItem> getMediaItems() {
        return mediaItems;
    }
}
