package app.ad.core.report;

import ad.manager.layout.AdParam;
import app.assets.secure.Logger;

/** Notes the slot of each native ad that a listener got. */
public class ConfigParser {
    private static final String TAG = "ConfigParser";

    public static void parse(AdParam adParam) {
        Logger.d(TAG, "native ad " + adParam.getId() + " " + adParam.getKey());
    }
}
