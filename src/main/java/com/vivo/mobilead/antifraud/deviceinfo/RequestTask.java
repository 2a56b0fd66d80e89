/*
 * A background task that sends one Request2. It refreshes the request's payload and name from its
 * providers, then builds a RequestConfig from the name and the SDK's app key and token. It then
 * posts the payload bytes through ApiClient, and the request's callback receives the outcome.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.http.ApiClient;
import com.vivo.mobilead.antifraud.http.RequestConfig;
import com.vivo.mobilead.antifraud.threads.BaseTask;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class RequestTask extends BaseTask {

    private IdentityManager.Request2 request;

    public RequestTask(IdentityManager.Request2 request2, boolean retry, int retryCount, boolean delayed, long delayMillis, boolean repeat) {
        // Only the retry flag and count reach BaseTask; the delay and repeat arguments are passed
        // as fixed values.
        super(retry, retryCount, false, 0L, false);
        this.request = request2;
    }

    @Override
    public final void run() {
        try {
            if (IdentityManager.Request2.payloadProviderOf(this.request) != null) {
                IdentityManager.Request2.setDeviceId(this.request, IdentityManager.Request2.payloadProviderOf(this.request).getPayload());
            }
            if (IdentityManager.Request2.providerOf(this.request) != null) {
                IdentityManager.Request2.setAppKey(this.request, IdentityManager.Request2.providerOf(this.request).getName());
            }
            RequestConfig requestConfig = RequestConfig.create(IdentityManager.Request2.appKeyOf(this.request), VivoAntiFraud.option.getAppKey(), VivoAntiFraud.option.getAppToken());
            // The post flag records whether the payload contains a certain marker string. A null
            // payload throws here, and the run ends in the catch.
            boolean contains = IdentityManager.Request2.deviceIdOf(this.request).contains(StringDecryptKt.decryptString(new byte[0], 140));
            new ApiClient().withConfig(requestConfig).post(IdentityManager.Request2.deviceIdOf(this.request).getBytes(StringDecoder.decode(new byte[0], 253)), contains, null, this.request.callback);
        } catch (Exception e) {
        }
    }

}
