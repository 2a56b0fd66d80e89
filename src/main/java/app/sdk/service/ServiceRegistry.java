package app.sdk.service;

import android.util.SparseArray;

import java.util.HashMap;

import app.http.registry.AnalyticsService.OrderCallbackHolder;
import app.http.registry.CacheProvider;

/** Registers the account module's @ServiceImpl class: the OrderCallbackHolder service. */
public final class ServiceRegistry implements CacheProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> holders = new SparseArray<>();
        holders.put(0, new ResultDispatcherService());
        services.put(OrderCallbackHolder.class, holders);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCache() {
        return services;
    }
}
