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
    private JSONObject json = new JSONObject();

    public AdConfigInfo(boolean cookieAccessEnabled, int actDelayTime) {
        this.cookieAccessEnabled = cookieAccessEnabled;
        this.actDelayTime = actDelayTime;
    }

    public AdConfigInfo(JSONObject json) {
        this.json = json;
        miniAction = json.optInt("miniAction");
        clickHotArea = json.optInt("clickHotArea");
        idFlag = json.optInt("idFlag");
        JSONArray media = json.optJSONArray("media");
        for (int i = 0; media != null && i < media.length(); i++) {
            mediaItems.add(new AdMediaItem(media.optJSONObject(i).optInt("type"), media.optJSONObject(i).optInt("delay")));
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

    // the rewarded video's settings (defaults as the video view's own)
    public int getRewardSeconds() {
        return json.optInt("rewardSeconds", 30);
    }

    public int getRewardPercent() {
        return json.optInt("rewardPercent", 80);
    }

    public int getCheckInterval() {
        return json.optInt("checkInterval", 5);
    }

    public int getCloseDelay() {
        return json.optInt("closeDelay");
    }

    public int getEndTimerInterval() {
        return json.optInt("endTimerInterval");
    }

    public int getExposureMode() {
        return json.optInt("exposureMode");
    }

    public int getFlags() {
        return json.optInt("flags");
    }

    public long getShowDelay() {
        return json.optLong("showDelay");
    }

    public boolean isMute() {
        return json.optBoolean("mute");
    }

    public boolean isShowProgress() {
        return json.optBoolean("showProgress", true);
    }

    public int getJumpMode() {
        return json.optInt("jumpMode");
    }

    public int getCardStyle() {
        return json.optInt("cardStyle");
    }

    public int getCardDuration() {
        return json.optInt("cardDuration");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public List<AdMediaItem> getClickDelays() {
        return mediaItems;
    }

    // the H5 card's scene, and its script template and parameters
    public int getSceneType() {
        return json.optInt("sceneType", 1);
    }

    public String getJsTemplate() {
        return json.optString("jsTemplate");
    }

    public String getJsParams() {
        return json.optString("jsParams");
    }
}
