package app.http.registry;

import android.util.SparseArray;

import java.util.HashMap;

/**
 * Resolves a service type to the implementation that a registry (a CacheProvider) holds for it.
 * The registries are loaded by name, so a build may leave any of them out.
 */
public final class OrderManager {
    public static final OrderManager INSTANCE = new OrderManager();
    static final String[] REGISTRIES = {
            "com.welnofen.ServiceRegistry",
            "com.app.registry.ServiceRegistry",
            "com.app.registry2.ServiceRegistry",
            "app.cdkey.LinkRegistry",
            "app.sdk.service.ServiceRegistry",
    };

    @SuppressWarnings("unchecked")
    public <T> T resolve(Class<T> type) {
        for (String name : REGISTRIES) {
            HashMap<Class, SparseArray<Object>> cache;
            try {
                cache = ((CacheProvider) Class.forName(name).newInstance()).getCache();
            } catch (ReflectiveOperationException e) {
                continue;
            }
            SparseArray<Object> services = cache.get(type);
            if (services != null && services.size() > 0) {
                return (T) services.valueAt(0);
            }
        }
        return null;
    }
}
