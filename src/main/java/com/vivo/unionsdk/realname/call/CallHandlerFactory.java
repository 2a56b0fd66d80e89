/*
 * Chooses a CallHandler by comparing the call's name with one fixed name; any other name gets
 * UnknownCallHandler, and getCall() must be non-null.
 */
package com.vivo.unionsdk.realname.call;

import com.vivo.unionsdk.open.template.SdkCall;

import app.util.crypto.StringDecryptKt;

public class CallHandlerFactory {
    public static CallHandler create(SdkCall call) {
        String callName = call.getCall();
        if (callName.equals(StringDecryptKt.decryptString(new byte[]{}, 166))) {
            return new RealNameCallHandler();
        }
        return new UnknownCallHandler();
    }
}
