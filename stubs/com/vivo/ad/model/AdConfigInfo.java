// Stand-in for the vivo ad SDK's ad config: the mini-program action, click hot area, id flag and media items.
package com.vivo.ad.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AdConfigInfo {
    private final int miniAction;
    private final int clickHotArea;
    private final int idFlag;
    private final List<AdMediaItem> mediaItems = new ArrayList<>();

    public AdConfigInfo(JSONObject json) {
        miniAction = json.optInt("miniAction");
        clickHotArea = json.optInt("clickHotArea");
        idFlag = json.optInt("idFlag");
        JSONArray media = json.optJSONArray("media");
        for (int i = 0; media != null && i < media.length(); i++) {
            mediaItems.add(new AdMediaItem(media.optJSONObject(i).optInt("type")));
        }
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
