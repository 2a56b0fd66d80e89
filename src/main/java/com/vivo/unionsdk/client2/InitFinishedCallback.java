/*
 * Forwards init completion to the callback registered on the listener's SdkInitManager, if any. It
 * then writes the elapsed callback time into the shared stability record and logs the record.
 */
package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

import app.util.crypto.StringDecryptKt;

public class InitFinishedCallback implements SdkInitCallback {
    public final ClientLoadListener listener;
    public final long startTime;

    @Override
    public void onInitFinished() {
        // setInitCallback may never have been called; then only the timing below is recorded.
        if (SdkInitManager.getInitCallback(listener.manager) != null) {
            SdkInitManager.getInitCallback(listener.manager).onInitFinished();
        }

        // startTime is callbackBegin from ClientLoadListener.onClientReady; taken at 2000 ms and
        // finished at 2300 ms gives 300.
        listener.record.callbackDuration = System.currentTimeMillis() - startTime;
        String s = StringDecryptKt.decryptString(new byte[]{}, 192) + String.valueOf(listener.record);
        LOG.d(StringDecryptKt.decryptString(new byte[]{}, 215), s);
    }

    public InitFinishedCallback(ClientLoadListener listener, long beginTime) {
        this.listener = listener;
        this.startTime = beginTime;
    }
}
