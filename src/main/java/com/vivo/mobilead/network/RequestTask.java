/*
 * Wraps one ad-detail request as a Callable. The constructor packs the JSON and a timestamp into
 * an encrypted request, and call() sends it through HttpRequestTask and reports the outcome to an
 * optional callback.
 */
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.model.Response2;
import com.vivo.mobilead.util.CommonUtils;

import java.util.HashMap;
import java.util.concurrent.Callable;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.vivo.mobilead.parser.AdDetailParser;

public class RequestTask implements Callable<Response2> {

    private EncryptedRequest request;
    private ResponseCallback callback;

    public RequestTask(String json, ResponseCallback callback2) {
        this.callback = callback2;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put(StringDecoder.decryptString(new byte[]{}, 136), json);
        // The timestamp is taken at construction, so a task run later still sends this earlier
        // time.
        String timestamp = String.valueOf(CommonUtils.getTimestamp());
        params.put(StringDecryptKt.decryptString(new byte[]{}, 17), timestamp);
        request = new EncryptedRequest(2, ApiConfig.REQUEST_URL, params, null, new AdDetailParser());
    }

    @Override
    public Response2 call() throws Exception {
        HttpRequestTask httpRequestTask = new HttpRequestTask(request);
        // Only RequestException is caught; any other exception, including a failed cast, leaves
        // call() without invoking the callback.
        try {
            Response2 response = (Response2) httpRequestTask.request();
            if (callback != null) {
                // The callback runs on the thread executing call(), before the response is
                // returned.
                callback.onSuccess(response);
            }
            return response;
        } catch (RequestException e) {
            // Failures are reported to the callback; the task itself yields null
            if (callback != null) {
                callback.onFailure(e.getCode(), e.getErrorMessage());
            }
            return null;
        }
    }
}
