// Stand-in for the Union SDK's web-pay account record: three values, read back as the cp id,
// app id and app type in the order they were given.
package com.vivo.unionsdk.pay;

public class OrderInfo {
    private final String cpId;
    private final String appId;
    private final String appType;

    public OrderInfo(String cpId, String appId, String appType) {
        this.cpId = cpId;
        this.appId = appId;
        this.appType = appType;
    }

    public String getCpId() {
        return cpId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppType() {
        return appType;
    }
}
