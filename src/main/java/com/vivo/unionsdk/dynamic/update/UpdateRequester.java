/*
 * Sends device and module details to the server and hands back a plugin offer only when it is
 * worth installing. The request carries the device identifier, product name, a fixed system type,
 * OS release and API level, connection type, a fixed app version and the installed module's
 * version code. Downloader gets a parser and a listener. The parser turns the response JSON into a
 * PluginInfo. The listener drops offers that are not newer than the installed module, whose
 * package is already installed, or that are disabled, and calls the callback otherwise. On a load
 * failure the callback is never called; the failure is only logged.
 */
package com.vivo.unionsdk.dynamic.update;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.update.ModuleRegistry;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.plugin.update.check.info.PluginInfo;
import com.vivo.unionsdk.network.DataLoadListener;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.network.Downloader;
import com.vivo.unionsdk.network.LoadError;
import com.vivo.unionsdk.report.DeviceInfoCollector;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

/**
 * <p> 更新信息请求器 </p>
 *
 */
public class UpdateRequester {

    /**
     * Called only for an offer that passed every check in the listener below, so an implementer
     * need not repeat them.
     */
    public interface Callback2 {
        void onResult(PluginInfo result);
    }

    public static void requestUpdate(final Context context, final Callback2 callback) {

        HashMap<String, String> extra = new HashMap<>();
        String uuid = DeviceInfoCollector.getInstance(context).getUuid();
        extra.put(StringDecryptKt.decryptString(new byte[]{}, 136), uuid);

        String userModel = Device.getProductName();
        extra.put(StringDecryptKt.decryptString(new byte[]{}, 227), userModel);

        String sysType = StringDecoder.decryptString(new byte[]{}, 15);
        extra.put(StringDecryptKt.decryptString(new byte[]{}, 88), sysType);
        String systemVersion = Build.VERSION.RELEASE;
        extra.put(StringDecoder.decryptString(new byte[]{}, 162), systemVersion);
        String systemApiLevel = String.valueOf(Build.VERSION.SDK_INT);
        extra.put(StringDecoder.decryptString(new byte[]{}, 176), systemApiLevel);
        String netType = NetworkUnit.getConnectionType(context);
        extra.put(StringDecoder.decryptString(new byte[]{}, 62), netType);
        String appVersion = String.valueOf(4771);
        extra.put(StringDecryptKt.decryptString(new byte[]{}, 228), appVersion);

        // The installed module is read once, before the request is sent, and the listener compares
        // against this snapshot rather than the state when the response arrives.
        final UpdateInfo installedInfo = ModuleRegistry.getInstance(context).getUpdateInfo();
        // With no registered module, 0 is sent and used, so any offered version above 0 passes the
        // check at 66.
        String moduleVersion = String.valueOf(installedInfo != null?installedInfo.versionCode : 0L);
        extra.put(StringDecoder.decryptString(new byte[]{}, 49), moduleVersion);

        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadSucceeded(DataResponse res) {
                PluginInfo update = (PluginInfo) res;
                // Equal versions are dropped too: installed 12 against offered 12 returns here,
                // while offered 13 goes on to the next check.
                if(installedInfo != null && installedInfo.versionCode >= update.versionCode) {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 64), StringDecoder.decryptString(new byte[]{}, 134));
                    return;
                }

                // A newer version is still dropped when the registry reports its package as
                // installed, so this path never re-offers an installed plugin.
                if(ModuleRegistry.getInstance(context).isInstalled(update.packageName)) {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 11), StringDecoder.decryptString(new byte[]{}, 214)+update.packageName);
                    return;
                }

                // A disabled offer ends here with only a log entry, including the one the parser
                // builds for a null body.
                if(update.enabled) {
                    callback.onResult(update);
                } else {
                    LOG.d(StringDecryptKt.decryptString(new byte[]{}, 160), StringDecryptKt.decryptString(new byte[]{}, 94));
                }
            }

            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 190), StringDecryptKt.decryptString(new byte[]{}, 240));
            }
        };

        DataParser parser = new DataParser() {
            @Override
            public DataResponse parseData(JSONObject json) {
                PluginInfo update = new PluginInfo();
                // A null body gives a PluginInfo with enabled false and the other fields at their
                // defaults, so it can never reach the callback.
                if(json == null) {
                    update.enabled = false;
                } else {
                    update.enabled = JsonParser.getBoolean(json, StringDecryptKt.decryptString(new byte[]{}, 16));
                    update.packageName = JsonParser.getString(json, StringDecryptKt.decryptString(new byte[]{}, 210));
                    update.versionCode = JsonParser.getInt(json, StringDecryptKt.decryptString(new byte[]{}, 186));
                    update.downloadUrl = JsonParser.getString(json, StringDecoder.decryptString(new byte[]{}, 26));
                    JsonParser.getLong(json, StringDecoder.decryptString(new byte[]{}, 42));
                    update.fileDigest = JsonParser.getString(json, StringDecoder.decryptString(new byte[]{}, 9));
                }
                return update;
            }
        };

        // The request is sent only here, so the listener and parser above take effect only through
        // this call.
        Downloader.download(StringDecoder.decryptString(new byte[]{}, 115), extra, listener, parser);
    }
}
