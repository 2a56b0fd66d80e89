/*
 * Error value passed to onDataLoadFailed. The code is always -1, and only type 0 gets a message;
 * other types leave it null.
 */
package com.vivo.unionsdk.network;

import app.util.crypto.StringDecoder;

public class LoadError {
    private int code;
    private String message;

    public LoadError(int type) {
        code = -1;
        if(type == 0) {
            message = StringDecoder.decrypt(new byte[]{}, 24);
        }

    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
