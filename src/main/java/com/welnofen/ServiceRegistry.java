/*
 * Builds a static map from interface class to a SparseArray of implementations keyed by index,
 * once, when the class loads, and exposes it through getCache. ScreenChangeListener and
 * ConfigChangeHandler each get one implementation, at index 0.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.exit.impl.ConfigChangeServiceImpl;
import app.exit.impl.ExitServiceImpl;
import app.http.registry.AnalyticsService.ConfigChangeHandler;
import app.http.registry.AnalyticsService.ScreenChangeListener;
import app.http.registry.CacheProvider;

// Maps a service type to its implementations by index
public final class ServiceRegistry implements CacheProvider {

    private static final HashMap<Class, SparseArray<Object>> servicesByType =
            new HashMap<>();

    static {
        SparseArray<Object> cacheHold = new SparseArray<>();

        cacheHold.put(0, new ExitServiceImpl());
        servicesByType.put(ScreenChangeListener.class, cacheHold);
        SparseArray<Object> handlers = new SparseArray<>();
        handlers.put(0, new ConfigChangeServiceImpl());
        servicesByType.put(ConfigChangeHandler.class, handlers);
    }

    /**
     * Returns the static map itself rather than a copy, so every instance shares it and any change
     * made through it is seen by all.
     */
    @Override
    public HashMap<Class, SparseArray<Object>> getCache() {
        return servicesByType;
    }
}
