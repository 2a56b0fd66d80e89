/*
 * Handles unrecognized call names by logging an error with the name; it never invokes the call's
 * callback, so the requester gets no result.
 */
package com.vivo.unionsdk.realname.call;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

import app.util.crypto.StringDecryptKt;

public class UnknownCallHandler implements CallHandler{
    @Override
    public void handle(ISdkClient client, SdkCall call) {
        LOG.e(StringDecryptKt.decryptString(new byte[]{}, 41), StringDecryptKt.decryptString(new byte[]{}, 212) + call.getCall());
    }
}
