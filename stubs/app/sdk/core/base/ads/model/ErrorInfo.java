// Stand-in for the ad SDK's error info: a status code, an error code, and a key and value.
package app.sdk.core.base.ads.model;

public class ErrorInfo {
    private final int statusCode;
    private final int errorCode;
    private final String key;
    private final String value;

    public ErrorInfo(int statusCode, int errorCode, String key, String value) {
        this.statusCode = statusCode;
        this.errorCode = errorCode;
        this.key = key;
        this.value = value;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
