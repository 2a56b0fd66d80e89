/*
 * Reads an integer count from the JSON extra-info string of the remote config held by
 * TrackingManager, logging the raw text and the result, and falls back to 0 whenever the config,
 * the text or the parse is missing.
 */
package app.ad.util;

import android.text.TextUtils;

import app.assets.secure.Logger;
import app.links.RemoteConfig;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.TextDecoder;

import org.json.JSONObject;

public class AdCacheStats {
    public static int getCachedAdCount() {
        int cachedAdCount = 0;
        RemoteConfig config = TrackingManager.getInstance().getConfig();
        if (config != null) {
            String configExtraInfo = config.getExtraInfo();
            Logger.log(StringDecoder.decode(new byte[]{}, 243),
                    TextDecoder.decode(new byte[]{}, 194) + configExtraInfo);
            // Null or empty extra info skips parsing, leaving the count at 0.
            if (!TextUtils.isEmpty(configExtraInfo)) {
                try {
                    // optInt yields 0 when the key is absent or not numeric.
                    cachedAdCount = new JSONObject(configExtraInfo)
                            .optInt(StringDecoder.decode(new byte[]{}, 7));
                    
                    Logger.log(TextDecoder.decode(new byte[]{}, 126),
                            StringDecoder.decode(new byte[]{}, 11) + cachedAdCount);
                } catch (Exception ignored) {
                    ignored.printStackTrace();
                }
            }
        }
        return cachedAdCount;
    }
}
