/*
 * Fetches a plugin archive, checks it and hands it to the plugin loader. downloadAndInstall starts
 * a download, and its callback copies the stream to a file in app storage before calling install.
 * installApk reads a version from the archive's metadata, compares the file digest with the one
 * expected in PluginInfo, and passes an UpdateInfo to PluginLoader. Each outcome of a completed
 * download is reported through StabilityRecorder, and a failed install clears that package's
 * plugin.
 */
package com.vivo.unionsdk.dynamic.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.vivo.unionsdk.network.DataLoadCallback;
import com.vivo.unionsdk.network.Downloader;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.dynamic.stability.StabilityRecorder;
import com.vivo.unionsdk.plugin.loader.PluginLoader;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.plugin.update.check.info.PluginInfo;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.InputStream;

import app.util.crypto.StringDecoder;
import app.util.crypto.TextDecoder;

public class PluginInstaller {

    /**
     * Delegates unchanged, so callers get the same result codes as installApk.
     */
    public static int install(Context context, String path, PluginInfo pluginInfo) {
        return installApk(context, path, pluginInfo);
    }

    // Returns 0 on success, -1 for missing arguments, 3 for an unreadable archive,
    // 2 for a missing version, 4 for a missing or mismatched digest and 5 if the loader rejects it.
    private static int installApk(Context context, String apkPath, PluginInfo pluginInfo) {
        if (context == null || pluginInfo == null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 23), TextDecoder.decode(new byte[]{}, 106));
            return -1;
        }
        int version = 0;
        try {
            // Flag 128 is PackageManager.GET_META_DATA, needed so applicationInfo.metaData is
            // filled in; a null result means the file could not be parsed as a package.
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(apkPath, 128);
            if (pi != null) {
                Object mVerValue = pi.applicationInfo.metaData.get(StringDecoder.decode(new byte[]{}, 146));
                if (mVerValue != null) {
                    version = Helpers.stringToInt(mVerValue.toString(), 0);
                }
            } else {
                LOG.d(StringDecoder.decode(new byte[]{}, 152), TextDecoder.decode(new byte[]{}, 242));
                return 3;
            }
        } catch (Exception e) {
            // Any exception here, such as an archive with no metadata bundle, leaves version at 0,
            // so the call ends with code 2 below instead of throwing.
            LOG.e(StringDecoder.decode(new byte[]{}, 65), TextDecoder.decode(new byte[]{}, 64), e);
        }
        if (version == 0) {
            LOG.e(StringDecoder.decode(new byte[]{}, 212), TextDecoder.decode(new byte[]{}, 198));
            return 2;
        }
        File theApk = new File(apkPath);
        String digest = FileUtils.digest(theApk, StringDecoder.decode(new byte[]{}, 13));
        // Both digests must be non-empty and equal ignoring case, so uppercase and lowercase hex
        // forms of the same hash both pass.
        if (TextUtils.isEmpty(pluginInfo.fileDigest) || TextUtils.isEmpty(digest) || !pluginInfo.fileDigest.equalsIgnoreCase(digest)) {
            LOG.e(StringDecoder.decode(new byte[]{}, 138), StringDecoder.decode(new byte[]{}, 85));
            return 4;
        }
        // The record carries extra data in other fields: versionName holds a second digest of the
        // file, status holds the metadata version and label holds the archive path.
        UpdateInfo update = new UpdateInfo();
        update.size = -1;
        update.versionName = FileUtils.digest(theApk, TextDecoder.decode(new byte[]{}, 199));
        update.packageName = pluginInfo.packageName;
        update.versionCode = pluginInfo.versionCode;
        update.status = version;
        update.label = apkPath;
        boolean result = PluginLoader.installPlugin(context, update);
        LOG.d(TextDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 154) + result);
        return result ? 0 : 5;
    }

    public static void downloadAndInstall(final Context context, final PluginInfo info) {
        if (info == null) {
            LOG.d(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 71));
            return;
        }
        LOG.d(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 107) + info.packageName);
        // Results arrive only through the callback, so this method returns before any file is
        // written.
        Downloader.download(info.downloadUrl, 1, null, new DataLoadCallback() {
            @Override
            public void onDataLoaded(InputStream inputStream) {
                UpdateInfo update = new UpdateInfo();
                update.versionCode = info.versionCode;
                update.packageName = info.packageName;
                update.size = -1;
                String versionCode = String.valueOf(update.versionCode);
                // The version is recorded before the copy, so it is stored even when the copy or
                // install later fails.
                StabilityRecorder.recordVersion(context, String.valueOf(update.versionCode));
                // The file is named after the package inside the app's files directory, so a later
                // download of the same package writes to the same path.
                String path = context.getFilesDir().getAbsolutePath() + TextDecoder.decode(new byte[]{}, 40) + info.packageName;
                if (FileUtils.copyToFile(inputStream, new File(path), false)) {
                    int result = install(context, path, info);
                    if (result == 0) {
                        LOG.d(TextDecoder.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 172));
                        StabilityRecorder.recordResult(context, 0, result, versionCode);
                        return;
                    }
                    LOG.e(TextDecoder.decode(new byte[]{}, 237), StringDecoder.decode(new byte[]{}, 45));
                    try {
                        // A cleanup exception is swallowed so that the failure result below is
                        // still recorded.
                        PluginLoader.clearPlugin(context, update);
                    } catch (Exception e) {
                        LOG.e(TextDecoder.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 245));
                    }
                    // The installer's code is passed through; for example, a digest mismatch is
                    // recorded as status 1 with code 4.
                    StabilityRecorder.recordResult(context, 1, result, versionCode);
                    return;
                }
                // A failed copy is recorded with code 1, which installApk never returns, so it can
                // be told apart from install failures.
                StabilityRecorder.recordResult(context, 1, 1, versionCode);
                LOG.e(TextDecoder.decode(new byte[]{}, 69), TextDecoder.decode(new byte[]{}, 116));
            }

            @Override // com.vivo.unionsdk.network.DataLoadCallback
            public void onDataLoadFailed(LoadError loadError) {
                // A failed download is only logged; no stability result is recorded for it.
                LOG.e(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 164));
            }
        }, null);
    }
}
