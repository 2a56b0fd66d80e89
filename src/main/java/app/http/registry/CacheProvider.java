/*
 * Gives access to a per-class cache of int-keyed SparseArray objects.
 */
package app.http.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface CacheProvider {
    HashMap<Class, SparseArray<Object>> getCache();
}
