// Stand-in for the vivo ad SDK's advertised-app info: name, icon, title, package and file size (KB).
package com.vivo.ad.model;

import org.json.JSONObject;

public class AppMiniInfo {
    private final String appName;
    private final String appIcon;
    private final String appTitle;
    private final String packageName;
    private final long fileSize;

    public AppMiniInfo(JSONObject json) {
        appName = json.optString("name");
        appIcon = json.optString("icon");
        appTitle = json.optString("title");
        packageName = json.optString("packageName");
        fileSize = json.optLong("size");
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getFileSize() {
        return fileSize;
    }
}
