/*
 * A step in a StepArgs chain that asks the AuthManager singleton whether a capability check
 * passes. On success it hands control to the next step through proceed. On failure it ends the
 * chain here and opens a client activity with a URL built from fixed parameters. It casts its
 * StepArgs to AuthTask to reach the host Activity.
 */
package com.vivo.sdkplugin.verify;

import android.app.Activity;

import com.vivo.sdkplugin.AuthTask;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.auth2.AuthManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class LoginStateHandler implements Step {

    /**
     * Builds a map holding the number 1002 and one fixed string, appends it to a base URL, then
     * passes both the URL and the same map to JumpUtils along with the activity's own package
     * name.
     */
    private void jumpToClient(StepArgs stepArgs){
        Activity activity = ((AuthTask) stepArgs).getActivity();

        HashMap<String, String> extraParams = new HashMap<String, String>();
        extraParams.put(StringDecryptKt.decryptString(new byte[]{}, 108), String.valueOf(1002));
        extraParams.put(StringDecryptKt.decryptString(new byte[]{}, 50), StringDecryptKt.decryptString(new byte[]{}, 171));
        String url = UrlHelpers.appendParams(StringDecryptKt.decryptString(new byte[]{}, 115), extraParams);
        JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), extraParams);

    }

    @Override
    public void process(StepArgs stepArgs) {
        LOG.d(StringDecoder.decode(new byte[]{}, 43), StringDecryptKt.decryptString(new byte[]{}, 147));
        boolean checkResult = AuthManager.getInstance().checkApkAbility2(StringDecryptKt.decryptString(new byte[]{}, 138));
        // Only a passing check continues the chain; the else branch never calls proceed, so later
        // steps do not run.
        if (checkResult) {
            LOG.d(StringDecoder.decode(new byte[]{}, 165), StringDecryptKt.decryptString(new byte[]{}, 179));
            stepArgs.proceed();
        } else {
            LOG.d(StringDecryptKt.decryptString(new byte[]{}, 181), StringDecoder.decode(new byte[]{}, 55));
            jumpToClient(stepArgs);
        }

    }

}
