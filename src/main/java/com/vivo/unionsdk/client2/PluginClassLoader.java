/*
 * Class loader for a dynamically loaded dex that can hand classes to a fallback loader. Names with
 * a fixed prefix go straight to the fallback when one is set; any other name is tried through the
 * normal DexClassLoader path and, on any failure, retried in the fallback. setFallbackLoader has
 * to run before loading for either route to reach the fallback.
 */
package com.vivo.unionsdk.client2;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PluginClassLoader extends DexClassLoader {

    private ClassLoader fallbackLoader;

    public void setFallbackLoader(ClassLoader loader) {
        fallbackLoader = loader;
    }

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    @Override
    public Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Checked before the dex lookup, so a matching class comes from the fallback even if the
        // dex also contains it.
        if((null != fallbackLoader) && !TextUtils.isEmpty(name) && name.startsWith(StringDecoder.decode(new byte[]{}, 20))) {
            // load from base
            return fallbackLoader.loadClass(name);
        }

        try {
            // load from dynamic
            Class cls = super.loadClass(name, resolve);
            return cls;
        } catch (Throwable e) {
            String message = StringDecryptKt.decryptString(new byte[]{}, 50) + name;
            LOG.d(StringDecoder.decode(new byte[]{}, 204), message);

            // load from base
            return fallbackLoader.loadClass(name);
        }
    }
}
