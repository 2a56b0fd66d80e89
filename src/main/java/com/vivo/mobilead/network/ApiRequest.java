/*
 * Base for requests that carry a type, a URL and an optional RequestConfig callback, with
 * subclasses supplying headers and turning a Response2 into T. The cancelled and finished flags
 * are volatile so that a change made on one thread is seen by others; this class only stores them
 * and never checks them itself.
 */
package com.vivo.mobilead.network;

import java.util.Map;

import app.util.crypto.StringDecryptKt;

public abstract class ApiRequest<T> extends BaseRequest {
    private volatile boolean cancelled;
    private volatile boolean finished;
    public RequestConfig listener;
    private final int type;
    private final String url;

    public abstract Map<String, String> getHeaders();

    public abstract T parse(Response2 response) throws RequestException;

    public ApiRequest(int i, String str, RequestConfig requestConfig) {
        this.cancelled = false;
        this.finished = false;
        this.type = i;
        this.url = str;
        this.listener = requestConfig;
    }

    /**
     * Nothing is delivered when no RequestConfig was given.
     */
    public void deliver(T t) {
        RequestConfig requestConfig = this.listener;
        if (requestConfig != null) {
            requestConfig.onResponse(t);
        }
    }

    public void setCancelled(boolean z) {
        this.cancelled = z;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Subclasses get this fixed method string unless they override it.
     */
    public String getMethod() {
        return StringDecryptKt.decryptString(new byte[]{}, 247);
    }

    public boolean isFinished() {
        return this.finished;
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public int getType() {
        return this.type;
    }

    public void setFinished(boolean z) {
        this.finished = z;
    }
}
