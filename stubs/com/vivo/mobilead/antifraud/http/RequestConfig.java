// Stand-in for the vivo ad SDK's anti-fraud request settings: the package, app key and token sent with a request.
package com.vivo.mobilead.antifraud.http;

public class RequestConfig {
    final String packageName;
    final String appKey;
    final String appToken;

    private RequestConfig(String packageName, String appKey, String appToken) {
        this.packageName = packageName;
        this.appKey = appKey;
        this.appToken = appToken;
    }

    public static RequestConfig create(String packageName, String appKey, String appToken) {
        return new RequestConfig(packageName, appKey, appToken);
    }
}
