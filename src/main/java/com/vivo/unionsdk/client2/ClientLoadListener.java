/*
 * Receives the loaded SDK client from ClientLoader, stores it and the loader's degrade client in
 * the shared SdkInitManager, and records how long loading took. It then reports the stability
 * record and posts a ClientReadyRunnable to the UI thread together with an InitFinishedCallback,
 * which later measures the callback phase from a moment captured here. The constructor fixes every
 * field so both follow-up objects reach the same manager, record and start time.
 */
package com.vivo.unionsdk.client2;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import app.util.crypto.StringDecoder;

public class ClientLoadListener implements ClientLoader.ClientCallback {
    public final ClientLoader loader;
    public final StabilityRecorder.StabilityRecord record;
    public final long startTime;
    public final Context context;
    public final String appKey;
    public final VivoConfigInfo info;

    @Override
    public void onClientReady(ISdkClient client, int pkgSource) {
        LOG.d(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 210) + client.getClass().getClassLoader());

        SdkInitManager.setSdkClient(manager, client);
        SdkInitManager.setRegisteredClient(manager, loader.getDegradeClient());
        // startTime is the beginTime captured at the start of SdkInitManager.initialize, so this
        // span also covers the setup done there before loading; begin 1000 ms and ready 1450 ms
        // give 450.
        record.loadDuration = System.currentTimeMillis() - startTime;

        // Captured before the report and the UI-thread hop, so the callback duration includes
        // both.
        final long callbackBegin = System.currentTimeMillis();
        StabilityRecorder.report(context, pkgSource, record);
        SdkInitCallback cb = new InitFinishedCallback(this, callbackBegin);
        ThreadUtils.runOnUiThread(new ClientReadyRunnable(this, cb));
    }

    public ClientLoadListener(SdkInitManager manager, ClientLoader loader, StabilityRecorder.StabilityRecord record, long beginTime, Context context, String appKey, VivoConfigInfo info) {
        this.manager = manager;
        this.loader = loader;
        this.record = record;
        startTime = beginTime;
        this.context = context;
        this.appKey = appKey;
        this.info = info;
    }

    public final SdkInitManager manager;

}
