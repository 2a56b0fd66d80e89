// Stand-in for the vivo ad SDK's deep-link result: whether the link opened, and the code and message when not.
package com.vivo.mobilead.util;

public class DeepLinkResult {
    public final boolean success;
    public final int code;
    public final String message;

    public DeepLinkResult(boolean success, int code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }
}
