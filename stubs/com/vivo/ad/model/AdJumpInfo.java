// Stand-in for the vivo ad SDK's deep-link info of an ad: its link and whether it is on (status 1).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AdJumpInfo {
    private final JSONObject json;

    public AdJumpInfo(JSONObject json) {
        this.json = json;
    }

    public int getStatus() {
        return json.optInt("status");
    }

    public String getUrl() {
        return json.optString("url");
    }
}
