// Stand-in for the Union SDK's start settings: the app type, whether the player agreed to the
// privacy terms, the process to run in, the self-check switch and the game's start callback.
// They travel to the client as a map (appendToMap, fromMap).
package com.vivo.unionsdk.open;

import java.util.Map;

public class VivoConfigInfo {
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck = true;
    private String processName;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public void setPassPrivacy(boolean passPrivacy) {
        this.passPrivacy = passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public String getProcessName() {
        return processName;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        map.put("appType", String.valueOf(appType));
        map.put("passPrivacy", String.valueOf(passPrivacy));
        map.put("selfCheck", String.valueOf(selfCheck));
        if (processName != null) {
            map.put("processName", processName);
        }
    }

    public void fromMap(Map<String, String> map) {
        try {
            appType = Integer.parseInt(map.get("appType"));
        } catch (NumberFormatException e) {
            appType = -1;
        }
        passPrivacy = Boolean.parseBoolean(map.get("passPrivacy"));
        selfCheck = !"false".equals(map.get("selfCheck"));
        processName = map.get("processName");
    }
}
