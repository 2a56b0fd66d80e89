// Stand-in piece of the vivo ad SDK's ad loading. It builds the ad-list request with the SDK's AdRequestTask
// (DeviceInfoParams fills in the device) and runs it as far as it goes here: the request is not sent (the ad
// server's address is hidden and the SDK's cipher is not here). The ad-list answer is then the plain one made on
// this machine, one ad for the position, under the names the stand-in decoder gives the answer's hidden keys; the
// SDK's AdListParser reads it and IdUtils gives the ad its id.
package com.vivo.mobilead.nativead;

import android.util.Log;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.network.AdListener;
import com.vivo.mobilead.network.AdRequestTask;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.broadcast.IdUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public class PlainAdSource {
    private static final String TAG = "PlainAdSource";

    @SuppressWarnings("unchecked")
    public static List<AdModel> load(final String positionId, int adType) {
        try {
            return request(positionId, adType);
        } catch (Exception e) {
            Log.w(TAG, "no ad list", e);
            return null;
        }
    }

    private static List<AdModel> request(final String positionId, int adType) throws Exception {
        new AdRequestTask(positionId, "", adType, 0, 1, 0, 0, "", null, null, new AdListener() {
            @Override
            public void onSuccess(List<AdModel> ads) {
                Log.i(TAG, "ad request answered " + ads.size() + " ads");
            }

            @Override
            public void onFailure(int code, String message) {
                Log.i(TAG, "ad request for " + positionId + " not sent: " + code + " " + message);
            }
        }, 0, -1, "", "", 0, 0).call();
        JSONObject ad = new JSONObject().put("config", new JSONObject().put("idFlag", 1));
        JSONObject answer = new JSONObject().put("s209", 1).put("s35", "").put("s166", new JSONArray().put(ad));
        List<AdModel> ads = (List<AdModel>) new AdListParser(adType, 0).parse(answer);
        IdUtils.fillMissingIdsAll(ads);
        return ads;
    }
}
