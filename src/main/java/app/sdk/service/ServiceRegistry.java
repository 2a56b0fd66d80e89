package app.sdk.service;

import android.util.SparseArray;

import java.util.HashMap;

import app.http.registry.AnalyticsService.LifecycleHandler;
import app.http.registry.AnalyticsService.OrderCallbackHolder;
import app.http.registry.CacheProvider;
import app.lifecycle.LifecycleServiceImpl;

/** Registers the account module's @ServiceImpl classes: the OrderCallbackHolder and LifecycleHandler services. */
public final class ServiceRegistry implements CacheProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> holders = new SparseArray<>();
        holders.put(0, new ResultDispatcherService());
        services.put(OrderCallbackHolder.class, holders);
        SparseArray<Object> handlers = new SparseArray<>();
        handlers.put(0, new LifecycleServiceImpl());
        services.put(LifecycleHandler.class, handlers);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCache() {
        return services;
    }
}
