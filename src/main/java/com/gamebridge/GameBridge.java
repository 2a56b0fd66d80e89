package com.gamebridge;

import java.util.HashMap;

import app.assets.secure.Logger;

/**
 * What the pay part tells the game's native side: each ready pay channel with its fee table, and
 * each pay result. This build's game is Unity, which gets pay results through UnitySendMessage, so
 * the bridge only logs them.
 */
public class GameBridge {
    private static final String TAG = "GameBridge";

    public static void reportPayTypeInfo(int payType, String feeInfo) {
        Logger.i(TAG, "pay type " + payType + " ready, fee table of " + feeInfo.length() + " chars");
    }

    public static void reportPayResult(HashMap<String, String> result) {
        Logger.i(TAG, "pay result " + result);
    }
}
