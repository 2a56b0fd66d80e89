// Stand-in for the Union SDK's request helper: each request runs as the SDK's own HttpRequestTask
// on a worker thread (POST with parameters, GET without).
package com.vivo.unionsdk.network;

import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

public class Downloader {
    public static void download(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params == null ? null : new HashMap<>(params), 1, url, listener, parser));
    }

    public static void download(String url, int method, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        ThreadUtils.runOnWorkerThread(new HttpRequestTask(params, method, url, listener, parser));
    }

    public static void loadData(String url, Map<String, String> params, DataLoadListener listener, DataParser parser) {
        download(url, params, listener, parser);
    }

    public static void send(String url, HashMap<String, String> params, DataLoadListener listener, DataParser parser) {
        download(url, params, listener, parser);
    }
}
