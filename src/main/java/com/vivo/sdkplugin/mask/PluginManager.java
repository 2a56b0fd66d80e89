/*
 * Keeps a process-wide registry of PluginInfo entries keyed by display name, plus a map from
 * package name to the display name of that package's main entry. init must run before register,
 * since register reads the stored application context. findByPackage then resolves a package in
 * two lookups, from package to name and from name to entry.
 */
package com.vivo.sdkplugin.mask;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PluginManager {

    private static PluginManager sInstance = null;

    private HashMap<String, String> packageKeys = new HashMap<>();
    private HashMap<String, PluginInfo> infos = new HashMap<>();
    private Context context;
    private String defaultPackage;

    private PluginManager() {
    }

    /**
     * Lazily creates the single instance; synchronized so two first callers cannot each build one.
     */
    public static synchronized PluginManager getInstance() {
        if (sInstance == null) {
            sInstance = new PluginManager();
        }
        return sInstance;
    }

    public PluginInfo getInfo(String pageName) {
        return infos.get(pageName);
    }

    public void setDefaultPackage(String defaultPackage) {
        this.defaultPackage = defaultPackage;
    }

    public String getDefaultPackage() {
        return this.defaultPackage;
    }

    /**
     * Only the first call takes effect, and it stores the application context rather than the one
     * passed in, so later calls with other contexts change nothing.
     */
    public void init(Context context) {
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * packageKeys records only the main entry's display name; if the mask shares that name, the
     * mask replaces main in infos and findByPackage returns the mask.
     */
    public void register(String packageName, PluginInfo main, PluginInfo mask) {
        String msg = StringDecoder.decode(new byte[]{}, 96) + packageName
                + StringDecoder.decode(new byte[]{}, 103)
                + this.context.getPackageName();
        LOG.i(StringDecryptKt.decrypt(new byte[]{}, 134), msg);
        // Only entries for this application's own package are registered.
        if (this.context.getPackageName().equals(packageName)) {
            synchronized (infos) {
                infos.put(main.getDisplayName(), main);
                if (mask != null) {
                    infos.put(mask.getDisplayName(), mask);
                }
            }
            packageKeys.put(packageName, main.getDisplayName());
        }
    }

    /**
     * Only the package-to-name link is dropped and the entries stay in infos, so findByPackage
     * returns null afterwards while getInfo still finds them by name.
     */
    public void unregister(String packageName, int id) {
        packageKeys.remove(packageName);
    }

    public PluginInfo findByPackage(String packageName) {
        // Returns null early for an empty name or an empty registry, and again when the package
        // has no recorded name.
        if (TextUtils.isEmpty(packageName) || packageKeys.size() <= 0) {
            return null;
        }
        String pageName = packageKeys.get(packageName);
        if (TextUtils.isEmpty(pageName)) {
            return null;
        }
        return infos.get(pageName);
    }

}
