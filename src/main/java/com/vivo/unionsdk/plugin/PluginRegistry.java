/*
 * Holds one process-wide list of plugin components, created through the static field of Holder,
 * and initializes them in registration order. Every failure in a plugin's init, Errors included,
 * is caught, logged and reported, and the remaining plugins still run.
 */
package com.vivo.unionsdk.plugin;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.List;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * <p> 插件注册表，用来保存所有的插件 </p>
 *
 */
public class PluginRegistry {

    /**
     * Kept in insertion order with no duplicate check, so a component registered twice is
     * initialized twice.
     */
    private List<Component> plugins;

    public static PluginRegistry getInstance() {
        return PluginRegistry.Holder.getInstance();
    }

    private PluginRegistry() {
        plugins = new ArrayList<>();
    }

    public void register(Component component) {
        plugins.add(component);
    }

    public void init(Context context) {
        for (Component plugin : plugins) {
            try {
                plugin.init(context);
            } catch (Throwable e) {
                LOG.e(StringDecryptKt.decryptString(new byte[]{}, 171),
                        StringDecoder.decryptString(new byte[]{}, 7), e);
                StabilityReporter.getInstance().report(e, false);
            }
        }
    }

    public static class Holder {
        private  static final  PluginRegistry instance = new PluginRegistry();
        public static PluginRegistry getInstance() {
            return instance;
        }
    }

    /**
     * Returns the live list, so callers' changes affect later init calls.
     */
    public List<Component> getPlugins() {
        return plugins;
    }
}
