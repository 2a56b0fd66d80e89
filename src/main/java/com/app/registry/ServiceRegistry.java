/*
 * Supplies a fixed class-keyed cache where AdPlatformConfig maps to a SparseArray holding one
 * ServiceImpl at index 0, built once when the class loads.
 */
package com.app.registry;

import android.util.SparseArray;

import app.core.ad.impl.ServiceImpl;
import app.http.registry.CacheProvider;
import app.http.registry.AnalyticsService.AdPlatformConfig;

import java.util.HashMap;

public final class ServiceRegistry implements CacheProvider{
    /**
     * Static, so every instance's getCache returns this same mutable map.
     */
    private static final HashMap<Class, SparseArray<Object>> registry = new HashMap<>();

    static {
        SparseArray<Object> sSparseArray = new SparseArray<>();
        sSparseArray.put(0, new ServiceImpl());
        registry.put(AdPlatformConfig.class, sSparseArray);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCache() {
        return registry;
    }

}
