// Stand-in for the vivo ad SDK's end card's app details: title, score and background style.
package com.vivo.ad.model;

import org.json.JSONObject;

public class CardAppInfo {
    private final JSONObject json;

    public CardAppInfo(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.optString("title");
    }

    public float getScore() {
        return (float) json.optDouble("score", 0);
    }

    public int getBackgroundStyle() {
        return json.optInt("backgroundStyle");
    }
}
