/*
 * Verifies, installs, loads and removes a plugin APK described by an UpdateInfo whose label field
 * holds the APK file path. installPlugin runs verifyPlugin first. Unless silent is already set, it
 * then extracts native libraries into a directory under the files dir keyed by
 * packageName.hashCode(), sets silent and registers the info. loadPlugin copies prefixed manifest
 * meta-data into the SdkInitManager init params and builds a PluginClassLoader over the APK and
 * that directory. clearPlugin deletes that directory and the APK file.
 */
package com.vivo.unionsdk.plugin.loader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.client2.PluginClassLoader;
import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.update.ModuleRegistry;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * Plugin loader
 */
public class PluginLoader {

    /**
     * Returns false when verification fails or any Exception occurs; exceptions go to
     * StabilityReporter and are not rethrown.
     */
    public static boolean installPlugin(Context context, UpdateInfo info) {
        if (!verifyPlugin(info)) {
            return false;
        }

        try {
            // Verification still runs on every call; only extraction and registration are skipped
            // once silent is set.
            if (info.silent) {
                return true;    // Native 库已提取
            }

            // This base path must match across installPlugin, loadPlugin and clearPlugin. hashCode
            // can be negative, so the directory name may contain a minus sign.
            String nativeLibDir = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{ (byte)77, (byte)97, (byte)-106, (byte)76, (byte)46, (byte)74, (byte)-48, (byte)-47, (byte)123, (byte)99, (byte)-111, (byte)111, (byte)14, (byte)26, (byte)-89 }, 18) + info.packageName.hashCode();
            nativeLibDir = nativeLibDir + StringDecryptKt.decryptString(new byte[]{ (byte)-110, (byte)20, (byte)-3, (byte)35, (byte)96, (byte)80, (byte)-8, (byte)-13, (byte)-12 }, 70);
            NativeLibExtractor.extractNativeLibs(context, info.label, nativeLibDir);

            // silent is set only after extraction succeeded, so a failed extraction leaves it
            // false and the next call extracts again.
            info.silent = true;
            ModuleRegistry.getInstance(context).register(info);
            return true;
        } catch (Exception e) {
            StabilityReporter.getInstance().report(e, false);
            return false;
        }
    }

    /**
     * Reads the archive's manifest meta-data from the path in info.label and publishes selected
     * entries as init params before building the class loader.
     */
    public static ClassLoader loadPlugin(Context context, UpdateInfo info) {
        // Register init config to manager
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(info.label, PackageManager.GET_META_DATA);
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData != null) {
            for (String key : metaData.keySet()) {
                // Only non-empty keys with a fixed prefix are copied. Bundle.getString yields null
                // for values that are not strings.
                if (TextUtils.isEmpty(key) || !key.startsWith(StringDecoder.decode(new byte[]{ (byte)-90, (byte)73, (byte)19, (byte)-126, (byte)4, (byte)115, (byte)-81, (byte)-122 }, 245))) {
                    continue;
                }

                SdkInitManager.getInstance().putInitParam(key, metaData.getString(key));
            }
        }

        // Records the plugin APK path under a fixed init-param key.
        SdkInitManager.getInstance().putInitParam(StringDecryptKt.decryptString(new byte[]{ (byte)84, (byte)100, (byte)18, (byte)123, (byte)-43, (byte)47, (byte)105, (byte)108, (byte)-80, (byte)1, (byte)95 }, 185), info.label);

        // Create NativeLib dir
        String nativeLibDir = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{ (byte)-29, (byte)-37, (byte)86, (byte)-123, (byte)59, (byte)33, (byte)4, (byte)-38, (byte)42, (byte)-68, (byte)-79, (byte)113, (byte)-33, (byte)-12, (byte)3 }, 197) + info.packageName.hashCode();
        // libPath and nativeLibDir share the same base but get different suffixes; only
        // nativeLibDir is created here.
        String libPath = nativeLibDir + StringDecoder.decode(new byte[]{ (byte)-72, (byte)32, (byte)-55, (byte)-25, (byte)-46, (byte)0, (byte)-31, (byte)-22, (byte)-69 }, 141);
        nativeLibDir = nativeLibDir + StringDecryptKt.decryptString(new byte[]{ (byte)-17, (byte)34, (byte)-83, (byte)77, (byte)-106, (byte)-73, (byte)-125, (byte)63, (byte)-44 }, 103);
        new File(nativeLibDir).mkdirs();
        // The parent is the loader of the framework's Context class, and this class's own loader
        // is set as the fallback.
        PluginClassLoader classLoader = new PluginClassLoader(info.label, nativeLibDir, libPath, Context.class.getClassLoader());
        classLoader.setFallbackLoader(PluginLoader.class.getClassLoader());
        return classLoader;
    }

    public static void clearPlugin(Context context, UpdateInfo info) {
        String nativeLibDir = context.getFilesDir().getAbsolutePath() + StringDecoder.decode(new byte[]{ (byte)-8, (byte)112, (byte)-4, (byte)110, (byte)49, (byte)96, (byte)-40, (byte)-66, (byte)-49, (byte)-70, (byte)-83, (byte)123, (byte)-108, (byte)-80, (byte)37 }, 203) + info.packageName.hashCode();
        // Removes the base directory shared with installPlugin and loadPlugin, then the APK file
        // itself.
        FileUtils.delete(new File(nativeLibDir));
        FileUtils.delete(new File(info.label));
    }

    /**
     * Runs its checks in order and stops at the first failure, which is logged before returning
     * false.
     */
    private static boolean verifyPlugin(UpdateInfo info) {
        if (null == info) {
            return false;
        }

        File pluginFile = new File(info.label);

        // 1. Is update-info status usable?
        // 2. Is SDK version of plugin valid?
        if (1 != info.status || 4771 >= info.versionCode) {
            // Reached when status is not 1 or versionCode is 4771 or lower. For example, status 1
            // with versionCode 4772 passes this check.
            LOG.e(StringDecoder.decode(new byte[]{ (byte)-100, (byte)-85, (byte)-125, (byte)-123, (byte)0, (byte)13, (byte)107, (byte)40, (byte)-11, (byte)-48, (byte)-105 }, 168), StringDecoder.decode(new byte[]{ (byte)93, (byte)-6, (byte)-47, (byte)-61, (byte)46, (byte)3, (byte)24, (byte)-69, (byte)14, (byte)92, (byte)-38, (byte)49 }, 144));
            return false;
        }

        // 3. Is file digest correct?
        String realDigest = FileUtils.digest(pluginFile, StringDecryptKt.decryptString(new byte[]{ (byte)8, (byte)66, (byte)-4, (byte)19, (byte)81, (byte)-47 }, 42));
        // The file digest is compared with versionName. TextUtils.equals accepts nulls, so a null
        // digest matches only a null versionName.
        if (!TextUtils.equals(realDigest, info.versionName)) {
            String errMsg = StringDecryptKt.decryptString(new byte[]{ (byte)46, (byte)8, (byte)65, (byte)16, (byte)52, (byte)53, (byte)-122, (byte)-33, (byte)112, (byte)44, (byte)50, (byte)21 }, 69) + info.versionName + StringDecryptKt.decryptString(new byte[]{ (byte)92, (byte)2, (byte)-52, (byte)-17, (byte)9, (byte)-38, (byte)18, (byte)-56, (byte)-70 }, 46) + realDigest;
            LOG.e(StringDecoder.decode(new byte[]{ (byte)85, (byte)57, (byte)12, (byte)-106, (byte)43, (byte)108, (byte)28, (byte)17 }, 41), errMsg);
            return false;
        }

        // 4. Is cert correct?
        String realSign = Helpers.getSignatureSha256(info.label);
        // Calling equals on the fixed value means a null signature counts as a mismatch.
        if (!StringDecoder.decode(new byte[]{ (byte)23, (byte)-22, (byte)-57, (byte)-66, (byte)-14, (byte)-37, (byte)100, (byte)-47 }, 234).equals(realSign)) {
            String errMsg = StringDecoder.decode(new byte[]{ (byte)37, (byte)-119, (byte)-35, (byte)-74, (byte)-58, (byte)115, (byte)-114, (byte)-110, (byte)-76, (byte)15 }, 56) + realSign;
            LOG.e(StringDecoder.decode(new byte[]{ (byte)-56, (byte)44, (byte)-68, (byte)-29, (byte)5, (byte)59, (byte)-23, (byte)-3 }, 39), errMsg);
            return false;
        }

        return true;
    }
}
