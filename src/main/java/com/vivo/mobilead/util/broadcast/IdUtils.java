/*
 * Gives ad models generated ids based on their config flags and first media item, either one model
 * at a time or for a whole list.
 */
package com.vivo.mobilead.util.broadcast;

import android.text.TextUtils;

import com.vivo.ad.model.AdMediaItem;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AdConfigInfo;

import java.util.List;
import java.util.UUID;

import app.util.crypto.StringDecoder;

public class IdUtils {

    /**
     * Returns a random UUID string with every occurrence of one fixed string removed.
     */
    public static String generateId() {
        String uuid = UUID.randomUUID().toString();
        return uuid.replace(StringDecoder.decode(new byte[]{-30}, 207), "");
    }

    /**
     * The rules run in order. A nonzero miniAction or clickHotArea always assigns a new id,
     * overwriting any existing one. Otherwise an empty id gets one when the first media item's
     * type is above 10, and then when idFlag is 1. Example: both flags 0, an empty id and a first
     * media type of 12 give a new id, so the idFlag check is skipped.
     */
    public static void fillMissingIds(AdModel model) {
        if (model == null || model.getAdConfig() == null) return;
        AdConfigInfo configInfo = model.getAdConfig();
        int miniAction = configInfo.getMiniAction();
        int clickHotArea = configInfo.getClickHotArea();
        if (miniAction != 0 || clickHotArea != 0) {
            model.setId(generateId());
        }

        if (TextUtils.isEmpty(model.getId())) {
            List<AdMediaItem> mediaAdList = model.getAdConfig().getMediaItems();
            if (mediaAdList != null && mediaAdList.size() > 0){
                AdMediaItem adMediaItem = mediaAdList.get(0);
                if (adMediaItem != null) {
                    if (adMediaItem.getType() > 10) {
                        model.setId(generateId());
                    }
                }
            }
        }

        if(TextUtils.isEmpty(model.getId()) && configInfo.getIdFlag() == 1){
            model.setId(generateId());
        }
    }

    public static void fillMissingIdsAll(List<AdModel> models) {
        // A null or empty list does nothing; null models are skipped inside fillMissingIds.
        if (models == null || models.isEmpty()) return;
        for (AdModel model : models) {
            fillMissingIds(model);
        }
    }
}
