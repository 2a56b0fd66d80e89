/*
 * Associates each key with a list of weak references. Under a lock on the map object,
 * getLiveValues returns a fresh list of the values still reachable and prunes cleared references.
 */
package app.ads.util;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WeakValueMap<K, V>
{

    public Map<K, List<WeakReference<V>>> entriesByKey = new HashMap<>();

    public Collection<V> getLiveValues(K key)
    {
        synchronized (this)
        {
            List<WeakReference<V>> refs = this.entriesByKey.get(key);
            if (refs != null && !refs.isEmpty())
            {
                Collection values = new ArrayList();
                Iterator i = refs.iterator();

                while (i.hasNext())
                {
                    WeakReference<V> ref = (WeakReference) i.next();
                    V value = ref.get();
                    if (value == null)
                    {
                        i.remove();
                    }
                    else
                    {
                        values.add(value);
                    }
                }

                // When every reference had been cleared the key is removed entirely; a key whose
                // list was already empty stays and returns the shared immutable empty list.
                if (values.isEmpty())
                {
                    this.entriesByKey.remove(key);
                }

                return values;
            }
            else
            {
                return Collections.emptyList();
            }
        }
    }
}
