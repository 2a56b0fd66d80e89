/*
 * Holds a static map from a class key to a SparseArray of service instances. A static initialiser
 * registers one AnalyticsServiceImpl at index 0 under ServiceKey.class. getCache returns that live
 * map itself, so callers share and can modify it.
 */
package com.app.registry2;

import android.util.SparseArray;

import java.util.HashMap;

import app.analytics.bridge.AnalyticsServiceImpl;
import app.http.registry.CacheProvider;
import app.http.registry.AnalyticsService.ServiceKey;

public final class ServiceRegistry implements CacheProvider {

    private static final HashMap<Class, SparseArray<Object>> servicesByClass =
            new HashMap<Class, SparseArray<Object>>();


    static {
        SparseArray<Object> list = new SparseArray<Object>();
        list.put(0, new AnalyticsServiceImpl());
        servicesByClass.put(ServiceKey.class, list);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCache() {
        return servicesByClass;
    }

}
