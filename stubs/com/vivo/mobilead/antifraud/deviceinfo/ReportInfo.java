// Stand-in for the vivo ad SDK's anti-fraud report: the fields its reporter sets, kept by name.
package com.vivo.mobilead.antifraud.deviceinfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportInfo {
    private final Map<String, String> values = new LinkedHashMap<>();

    public Map<String, String> values() {
        return values;
    }

    public void setEventType(String v) {
        values.put("eventType", v);
    }

    public void setSdkVersion(String v) {
        values.put("sdkVersion", v);
    }

    public void setPlatform(String v) {
        values.put("platform", v);
    }

    public void setOsVersion(String v) {
        values.put("osVersion", v);
    }

    public void setModel(String v) {
        values.put("model", v);
    }

    public void setChannel(String v) {
        values.put("channel", v);
    }

    public void setAppId(String v) {
        values.put("appId", v);
    }

    public void setPackageId(String v) {
        values.put("packageId", v);
    }

    public void setFileSourceId(String v) {
        values.put("fileSourceId", v);
    }

    public void setAnyId(String v) {
        values.put("anyId", v);
    }

    public String getAnyId() {
        return values.get("anyId");
    }

    public void setStackTrace(String v) {
        values.put("stackTrace", v);
    }
}
