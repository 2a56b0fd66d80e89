// Stand-in for the vivo ad SDK's cache of anti-fraud requests that failed: keeps their bodies by tag in memory.
package com.vivo.mobilead.antifraud.report.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FailedRequestCache {
    private static final FailedRequestCache INSTANCE = new FailedRequestCache();
    private final Map<String, String> bodies = new ConcurrentHashMap<>();

    public static FailedRequestCache getInstance() {
        return INSTANCE;
    }

    public void save(String body, String tag) {
        bodies.put(tag == null ? "" : tag, body);
    }

    public String get(String tag) {
        return bodies.get(tag == null ? "" : tag);
    }
}
