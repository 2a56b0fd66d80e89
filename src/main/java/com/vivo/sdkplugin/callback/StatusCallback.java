/*
 * Handles command 50202 by reading a status value from the command's parameters and reporting it
 * as an integer to GameCenterManager.notifyVerifyResult.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;

import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.utils.LOG;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class StatusCallback extends Callback {

    public StatusCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean isSuccess) {
        // A failed command reports nothing, because this return comes before the try block whose
        // finally would notify.
        if (!isSuccess) {
            return;
        }

        // 103 is reported for errors that are not exceptions, 104 for exceptions.
        int status = 103;
        try {
            String time = getParam(StringDecryptKt.decrypt(new byte[]{}, 111));
            String state = getParam(StringDecryptKt.decrypt(new byte[]{}, 187));
            LOG.d(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 213) + time
                    + StringDecoder.decode(new byte[]{}, 2) + state);

            // Integer.valueOf throws NumberFormatException for a non-numeric state such as "abc",
            // which sends control to the catch and reports 104 instead.
            status = Integer.valueOf(state);

        } catch (Exception e) {
            status = 104;
            LOG.e(StringDecryptKt.decrypt(new byte[]{}, 253), StringDecryptKt.decrypt(new byte[]{}, 140) + e);
        } finally {
            // Runs whether parsing succeeded or not, so each successful command reports exactly
            // one status.
            GameCenterManager.getInstance().notifyVerifyResult(status);
        }
    }
}
