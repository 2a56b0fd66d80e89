/*
 * A validation step that checks an AuthTask's client id, activity, callback, token, app id and
 * session id in that order, recording a message only for the first one that is empty or null. If
 * nothing was recorded, it calls proceed. Otherwise it logs the message with a prefix and reports
 * failure code 100 through AuthManager instead of continuing the chain.
 */
package com.vivo.sdkplugin.verify;

import android.text.TextUtils;

import com.vivo.sdkplugin.AuthTask;
import com.vivo.unionsdk.auth2.AuthManager;
import com.vivo.unionsdk.utils.LOG;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ParamChecker implements Step {

    @Override
    public void process(StepArgs stepArgs) {
        LOG.d(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 72));
        AuthTask authTask = (AuthTask) stepArgs;
        String errorMsg = "";
        // Because this is an else-if chain, only the first problem is reported; for example, an
        // empty client id together with a null activity yields only the client-id message.
        if(TextUtils.isEmpty(authTask.getClientId())){
            errorMsg = StringDecryptKt.decryptString(new byte[]{}, 250);
        }else if(authTask.getActivity() == null){
            errorMsg = StringDecryptKt.decryptString(new byte[]{}, 172);
        }else if(authTask.getCallback() == null){
            errorMsg = StringDecryptKt.decryptString(new byte[]{}, 222);
        } else if(TextUtils.isEmpty(authTask.getToken())){
            errorMsg = StringDecoder.decode(new byte[]{}, 200);
        } else if(TextUtils.isEmpty(authTask.getAppId())){
            errorMsg = StringDecoder.decode(new byte[]{}, 59);
        } else if(TextUtils.isEmpty(authTask.getSessionId())){
            errorMsg = StringDecryptKt.decryptString(new byte[]{}, 151);
        }

        // errorMsg starts as an empty string, so it is still empty here when none of the checks
        // above matched.
        if (TextUtils.isEmpty(errorMsg)) {
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 78), StringDecryptKt.decryptString(new byte[]{}, 56));
            stepArgs.proceed();
        } else {
            errorMsg = StringDecryptKt.decryptString(new byte[]{}, 104) + errorMsg;
            LOG.i(StringDecryptKt.decryptString(new byte[]{}, 124), errorMsg);
            // Failure is reported through the AuthManager singleton, not through the task's own
            // callback, and proceed is not called.
            AuthManager.getInstance().notifyFailed(100);
        }
    }

}
