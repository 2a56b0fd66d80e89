/*
 * Runs one HTTP request as a SafetyTask and reports the outcome to a DataLoadListener. The
 * constructor fixes the URL, method, parameters, listener and parser, and doTask then signs the
 * parameters, writes them as a form or JSON body and reads the reply. A 200 reply with a parser is
 * read as text, turned into a JSONObject and handed to the parser, and its result goes to
 * onDataLoadSucceeded. A listener that is a DataLoadCallback can get the raw response stream
 * instead. Failures end in onDataLoadFailed with a LoadError, or with null when closing the stream
 * fails.
 */
package com.vivo.unionsdk.network;

import android.text.TextUtils;

import com.vivo.unionsdk.auth2.InitManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public class HttpRequestTask extends SafetyTask {
    private String url;
    private DataLoadListener listener;
    private DataParser parser;
    private int requestMethod;
    /**
     * Request parameters. doTask adds the signature entry into this same map, so running the task
     * changes the map the caller passed in.
     */
    private HashMap<String, String> params;
    private static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;

    /**
     * When true, the body is the parameters as one JSON object and an extra request property is
     * set; otherwise the body is form-encoded. Starts false.
     */
    private boolean useJson = false;

    /**
     * Only method 1 selects the first request method string in doTask; every other value selects
     * the second.
     */
    public HttpRequestTask(HashMap<String, String> map, int method, String url, DataLoadListener listener, DataParser parser) {
        requestMethod = 0;
        params = map;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
        requestMethod = method;
    }

    /**
     * Builds key=value pairs in the map's iteration order, URL-encoding each key and value as
     * UTF-8. A null value becomes empty and a '&' follows every pair, so {a=1, b=null} gives
     * "a=1&b=&". An empty map, or the encoding exception, gives an empty string.
     */
    private String encodeForm(Map<String, String> map) {
        StringBuilder content = new StringBuilder();
        String value;
        try {
            for (Map.Entry<String, String> item : map.entrySet()) {
                content.append(URLEncoder.encode(item.getKey(), UTF8_CHARSET.name()));
                content.append('=');
                value = item.getValue();
                content.append((value == null) ? "" : URLEncoder.encode(value, UTF8_CHARSET.name()));
                content.append('&');
            }
            return content.toString();
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    @Override
    public void doTask() {
        // While InitManager reports the SDK as not enabled, nothing is sent and no listener
        // callback is made.
        if(!InitManager.getInstance().isEnabled()) {
            return;
        }

        HttpURLConnection connection = null;
        InputStream stream = null;
        boolean failed = false;
        try {
            try {
                connection = (HttpURLConnection) new URL(this.url).openConnection();
                if(requestMethod == 1) {
                    connection.setRequestMethod(StringDecoder.decrypt(new byte[]{}, 203));
                } else {
                    connection.setRequestMethod(StringDecryptKt.decrypt(new byte[]{}, 137));
                }

                // Connect timeout of 5000 ms; no read timeout is set, so reading uses the
                // connection's default.
                connection.setConnectTimeout(5000);
                connection.setDoInput(true);
                connection.setInstanceFollowRedirects(true);

                if(useJson) {
                    connection.setRequestProperty(StringDecoder.decrypt(new byte[]{}, 33),
                            StringDecoder.decrypt(new byte[]{}, 205));
                }

                if (params != null) {
                    // The helper returns the signature as a key/value pair. With fewer than two
                    // elements, or an empty key or value, nothing is added and the request goes
                    // out unsigned.
                    String[] signParams = UrlHelpers.getSignParamForPostRequest(params);
                    String signKey = null;
                    String signValue = null;

                    if (signParams.length > 1) {
                        signKey = signParams[0];
                        signValue = signParams[1];
                    }
                    // 将签名参数加入请求参数
                    if (!TextUtils.isEmpty(signKey) && !TextUtils.isEmpty(signValue)) {
                        params.put(signKey, signValue);
                    }
                    // Output is enabled only when there are parameters. The body is written and
                    // the writer closed before getResponseCode sends the request.
                    connection.setDoOutput(true);
                    PrintWriter writer = new PrintWriter(connection.getOutputStream());

                    if(useJson) {
                        writer.write((new JSONObject(params)).toString());
                    } else {
                        writer.write(encodeForm(params));
                    }

                    writer.flush();
                    writer.close();
                }
                // 读取响应数据
                if (connection.getResponseCode() == 200 && parser != null) {
                    stream = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, UTF8_CHARSET));
                    StringBuilder sb = new StringBuilder();
                    while (true) {
                        String line = bufferedReader.readLine();
                        if (line == null) {
                            break;
                        }
                        // readLine strips line terminators, so a fixed separator string is
                        // appended after each line.
                        sb.append(line).append(StringDecoder.decrypt(new byte[]{}, 47));
                    }
                    try {
                        // Invalid JSON, or any exception from the parser or the success callback,
                        // is reported as LoadError(1).
                        DataResponse responseBean = parser.parseData(new JSONObject(sb.toString()));
                        if (listener != null) {
                            listener.onDataLoadSucceeded(responseBean);
                        }
                    } catch (Exception e) {
                        if (listener != null) {
                            listener.onDataLoadFailed(new LoadError(1));
                        }
                        LOG.e(StringDecoder.decrypt(new byte[]{}, 220), StringDecoder.decrypt(new byte[]{}, 213), e);
                    }
                } else if (!(listener instanceof DataLoadCallback)) {
                    if (listener != null) {
                        listener.onDataLoadFailed(new LoadError(2));
                    }
                } else {
                    stream = connection.getInputStream();

                    if (stream == null) {
                        listener.onDataLoadFailed(new LoadError(2));
                    } else {
                        ((DataLoadCallback) listener).onDataLoaded(stream);
                    }
                }
            } catch (Exception e) {
                // Any exception from connecting, writing or reading is reported as LoadError(0).
                // failed only selects which message is logged if closing the stream later fails.
                failed = true;
                if (listener != null) {
                    listener.onDataLoadFailed(new LoadError(0));
                }
                LOG.e(StringDecryptKt.decrypt(new byte[]{}, 200), StringDecryptKt.decrypt(new byte[]{}, 197), e);
            }
        } catch (Throwable e) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e5) {
                    LOG.e(StringDecryptKt.decrypt(new byte[]{}, 168), StringDecryptKt.decrypt(new byte[]{}, 24), e5);
                    if (listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }
            if (connection != null) {
                connection.disconnect();
            }

            throw e;
        }

        // Normal exit: close the response stream, then disconnect. A close failure reaches the
        // listener as a null error, after any earlier callback.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e6) {
                if (failed) {
                    LOG.e(StringDecoder.decrypt(new byte[]{}, 115), StringDecoder.decrypt(new byte[]{}, 165), e6);
                } else {
                    LOG.e(StringDecryptKt.decrypt(new byte[]{}, 74), StringDecryptKt.decrypt(new byte[]{}, 177), e6);
                }
                if (listener != null) {
                    listener.onDataLoadFailed(null);
                }
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
