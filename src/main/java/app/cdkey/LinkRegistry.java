package app.cdkey;

import android.util.SparseArray;

import java.util.HashMap;

import app.http.registry.AnalyticsService.NavigationRouter;
import app.http.registry.CacheProvider;

/** Registers the program's link opener as the NavigationRouter service. */
public final class LinkRegistry implements CacheProvider {
    private static final HashMap<Class, SparseArray<Object>> services = new HashMap<>();

    static {
        SparseArray<Object> routers = new SparseArray<>();
        routers.put(0, new BrowserRouter());
        services.put(NavigationRouter.class, routers);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getCache() {
        return services;
    }
}
