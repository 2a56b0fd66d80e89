// Stand-in for the vivo ad SDK's advertised app's details (name, package, version, developer, size, score,
// downloads, how it downloads).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AppInfo {
    private final JSONObject json;

    public AppInfo(JSONObject json) {
        this.json = json;
    }

    public String getName() {
        return json.optString("name");
    }

    public String getPackageName() {
        return json.optString("package");
    }

    public String getVersionName() {
        return json.optString("version");
    }

    public String getDeveloper() {
        return json.optString("developer");
    }

    public long getSize() {
        return json.optLong("size");
    }

    public float getScore() {
        return (float) json.optDouble("score", 0);
    }

    public String getDownloadCount() {
        return json.optString("downloads");
    }

    public int getDownloadType() {
        return json.optInt("downloadType");
    }

    public String getDownloadUrl() {
        return json.optString("url");
    }
}
