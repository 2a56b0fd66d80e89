/*
 * A step that sends a verify request carrying the task's client id, token, app id and session id
 * through GameCenterManager, then branches on the result code delivered to a callback. Zero
 * continues the chain. -500 opens a client activity with a parameter map built the same way
 * LoginStateHandler builds one. Any other code is passed to the task's callback through
 * verifyFailed. The step casts its StepArgs to AuthTask and needs a non-null activity.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.AuthTask;
import com.vivo.sdkplugin.callback.VerifyCallback;
import com.vivo.sdkplugin.request.VerifyRequest;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class VerifyHandler implements Step {

    @Override
    public void process(final StepArgs stepArgs) {
        LOG.d(StringDecryptKt.decryptString(new byte[]{}, 47), StringDecryptKt.decryptString(new byte[]{}, 122));
        final AuthTask authTask = (AuthTask) stepArgs;
        // getActivity must return non-null here, or this line throws NullPointerException before
        // any request is sent.
        String packageName = authTask.getActivity().getPackageName();
        VerifyRequest request = new VerifyRequest();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecryptKt.decryptString(new byte[]{}, 22), authTask.getClientId());
        params.put(StringDecoder.decode(new byte[]{}, 234), authTask.getToken());
        params.put(StringDecoder.decode(new byte[]{}, 190),  authTask.getAppId());
        params.put(StringDecryptKt.decryptString(new byte[]{}, 175),  authTask.getSessionId());
        request.setParams(params);

        // proceed is called only inside onResult, so the chain advances when the result arrives,
        // not when process returns.
        GameCenterManager.getInstance().sendVerifyCommand(request,  new VerifyCallback() {

            @Override
            public void onResult(int errorCode) {
                // Any code other than 0 and -500 falls through to the last branch; for example,
                // errorCode 3 reaches verifyFailed(3).
                if (errorCode == 0) {
                    authTask.proceed();
                } else if (errorCode == -500) {
                    // hand over to the client activity
                    Activity activity = authTask.getActivity();
                    HashMap<String, String> extraParams = new HashMap<String, String>();
                    extraParams.put(StringDecoder.decode(new byte[]{}, 18), String.valueOf(1002));
                    extraParams.put(StringDecoder.decode(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 54));
                    String url = UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 7), extraParams);
                    JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), extraParams);
                } else {
                    // The callback is dereferenced without a null check, so a null callback throws
                    // here.
                    authTask.getCallback().verifyFailed(errorCode);
                }
            }
        }, packageName);

    }

}
