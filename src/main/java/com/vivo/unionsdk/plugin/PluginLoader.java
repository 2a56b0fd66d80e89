/*
 * Instantiates plugin components named in a key-to-class-name map and registers them in the shared
 * PluginRegistry, then initializes the registry. Only entries whose key has a required prefix and
 * whose class name is non-empty are loaded. A class that cannot be found, constructed or cast is
 * logged and reported without stopping the loop.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * <p> 插件加载器，加载插件并初始化 </p>
 *
 */
public class PluginLoader {

    public static void loadComponents(Context context, Map<String, String> components) {
        for (String component : components.keySet()) {
            if (TextUtils.isEmpty(component)) continue;
            if (!component.startsWith(StringDecryptKt.decryptString(new byte[]{}, 219))) continue;

            String cls = components.get(component);
            if (TextUtils.isEmpty(cls)) continue;

            try {
                // The class needs an accessible no-argument constructor, and an instance that is
                // not a Component fails on assignment and lands in the catch.
                Class<Component> aClass = (Class<Component>) Class.forName(cls);
                Component instance = aClass.newInstance();
                PluginRegistry.getInstance().register(instance);
            } catch (Exception e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 168),
                        StringDecryptKt.decryptString(new byte[]{}, 78)+cls+StringDecryptKt.decryptString(new byte[]{}, 214), e);
                StabilityReporter.getInstance().report(e, false);
            }
        }

        // Runs even when nothing was registered, and initializes every plugin in the registry, so
        // calling this method twice initializes earlier plugins again.
        PluginRegistry.getInstance().init(context);
    }
}
