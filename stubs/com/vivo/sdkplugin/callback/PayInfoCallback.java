// Stand-in for the SDK plug-in's pay-info callback: the order the game-centre app sends back.
package com.vivo.sdkplugin.callback;

import com.vivo.unionsdk.open.VivoPayInfo;

public interface PayInfoCallback {
    void onPayInfo(VivoPayInfo payInfo);
}
