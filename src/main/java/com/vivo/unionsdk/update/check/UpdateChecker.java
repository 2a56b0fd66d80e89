/*
 * Starts an update check through UpdateRequester. When a plugin offer arrives while Wi-Fi is
 * connected, it is handed to PluginInstaller to download and install. Offers that arrive on other
 * networks are logged and dropped, with no retry here.
 */
package com.vivo.unionsdk.update.check;

import android.content.Context;

import com.vivo.unionsdk.plugin.update.check.info.PluginInfo;
import com.vivo.unionsdk.dynamic.update.PluginInstaller;
import com.vivo.unionsdk.dynamic.update.UpdateRequester;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * <p> 更新信息检查器，用来检查更新信息 </p>
 *
 */
public class UpdateChecker {

    /**
     * <p> 更新分发 </p>
     */
    public static void dispatch(Context context, PluginInfo info) {
        // Public, so a caller can install any PluginInfo directly, without the version,
        // installed-package, enabled and Wi-Fi checks that checkUpdate applies.
        dispatchInternal(context, info);
    }

    private static void dispatchInternal(Context context, PluginInfo info) {

        PluginInstaller.downloadAndInstall(context, info);
    }

    public static void checkUpdate(final Context context) {
        UpdateRequester.requestUpdate(context, new UpdateRequester.Callback2() {
            @Override
            public void onResult(PluginInfo info) {
                if(info == null) {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 45), StringDecryptKt.decryptString(new byte[]{}, 27));
                } else {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 80), StringDecoder.decryptString(new byte[]{}, 142)+info.packageName);
                    // Wi-Fi is checked when the result arrives, not when the request is sent.
                    if(NetworkUnit.isWifiConnected(context)) {
                        LOG.d(StringDecryptKt.decryptString(new byte[]{}, 243), StringDecryptKt.decryptString(new byte[]{}, 156));
                        dispatch(context, info);
                    }
                }
            }
        });
    }
}
