// Stand-in for the vivo ad SDK's error of a native ad: a code and a message.
package com.vivo.ad.model;

public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** The pre-cache task's form; its two further values are null at every call. */
    public AdError(int errorCode, String errorMsg, String requestId, String materialId) {
        this(errorCode, errorMsg);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
