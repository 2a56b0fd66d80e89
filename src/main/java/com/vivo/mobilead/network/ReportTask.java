/*
 * Sends one report URL and returns 0 on success or 1 on failure, also telling the optional
 * ErrorCallback. A URL already held in DiskCache counts as success without any network call.
 * Otherwise a CacheableRequest is sent through HttpRequestTask.requestWithRetry(3).
 */
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.util.LogUtil;

import java.util.concurrent.Callable;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ReportTask implements Callable<Integer> {
    private ErrorCallback callback;
    private String url;

    public ReportTask(String str, String str2, ErrorCallback errorCallback) {
        this.url = str2;
        this.callback = errorCallback;
    }

    @Override // java.util.concurrent.Callable
    public Integer call() throws Exception {
        // A null URL fails at once with error code 402122, before any cache lookup.
        if (this.url == null) {
            ErrorCallback errorCallback = this.callback;
            if (errorCallback != null) {
                errorCallback.onError(new AdError(402122, StringDecoder.decryptString(new byte[]{}, 114), null, null));
            }
            return 1;
        }
        // A URL the cache already holds is reported as sent, so it is not requested again.
        boolean containsData = DiskCache.getInstance().containsData(this.url);
        LogUtil.info(StringDecoder.decryptString(new byte[]{}, 140), StringDecryptKt.decryptString(new byte[]{}, 133) + containsData);
        if (containsData) {
            ErrorCallback errorCallback2 = this.callback;
            if (errorCallback2 != null) {
                errorCallback2.onSuccess();
            }
            return 0;
        }
        HttpRequestTask httpRequestTask = new HttpRequestTask(new CacheableRequest(this.url, null));
        try {
            httpRequestTask.requestWithRetry(3);
            ErrorCallback errorCallback3 = this.callback;
            if (errorCallback3 != null) {
                errorCallback3.onSuccess();
            }
            return 0;
        } catch (RequestException e) {
            ErrorCallback errorCallback4 = this.callback;
            if (errorCallback4 != null) {
                errorCallback4.onError(new AdError(e.getErrorCode(), e.getErrorMessage(), null, null));
            }
            return 1;
        }
    }
}
