// Stand-in for the vivo ad SDK's device-ID reader base: runs fetchId() on a worker and waits for it up to a time limit.
package com.vivo.mobilead.antifraud.deviceid.provider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class IdProvider {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public abstract String fetchId();

    public String getId(long timeoutMillis) {
        Future<String> future = WORKER.submit(this::fetchId);
        try {
            String id = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            return id == null ? "" : id;
        } catch (Exception e) {
            future.cancel(true);
            return "";
        }
    }
}
