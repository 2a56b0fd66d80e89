/*
 * Picks one entry from a JSON object holding two parallel arrays, one of ad entries and one of
 * integer weights, with probability proportional to weight. It returns the chosen entry's two int
 * fields as a Pair. Any exception, from parse errors to mismatched arrays, is logged and ends in
 * the (-1, -1) default, as does an empty array or a draw that matches no entry.
 */
package app.ad.util;

import android.util.Pair;

import java.util.Random;

import app.assets.secure.Logger;
import app.util.crypto.StringDecoder;
import app.util.crypto.TextDecoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeightedAdPicker {

    public static Pair<Integer, Integer> pickWeightedAd(String jsonString) {
        try {
            Logger.log(TextDecoder.decode(new byte[]{}, 84),
                    TextDecoder.decode(new byte[]{}, 76) + jsonString);

            JSONObject rootJson = new JSONObject(jsonString);

            Logger.log(TextDecoder.decode(new byte[]{}, 229),
                    TextDecoder.decode(new byte[]{}, 148) + rootJson);
            JSONArray adArray = rootJson.optJSONArray(StringDecoder.decode(new byte[]{}, 223));
            JSONArray weightArray = rootJson.optJSONArray(TextDecoder.decode(new byte[]{}, 204));

            // Mismatched lengths throw into the catch block below, so the caller receives (-1,
            // -1); a missing array makes optJSONArray return null and fails the same way.
            if (weightArray.length() != adArray.length()) {
                throw new Exception(StringDecoder.decode(new byte[]{}, 148));
            }

            // 无广告项
            if (adArray.length() == 0) {
                return new Pair<>(-1, -1);
            }

            // 只有一个广告项时直接返回它的 
            if (adArray.length() == 1) {
                // A single entry is returned without its weight being read, so even a zero weight
                // still selects it; absent fields default to -1.
                JSONObject onlyAd = adArray.getJSONObject(0);
                int layId = onlyAd.optInt(TextDecoder.decode(new byte[]{}, 98), -1);
                int adPhId = onlyAd.optInt(StringDecoder.decode(new byte[]{}, 109), -1);
                return new Pair<>(layId, adPhId);
            }

            // 计算总权重
            int totalWeight = 0;
            // This sum bounds the random draw below; a zero or negative total makes Random.nextInt
            // throw IllegalArgumentException, which is caught and yields (-1, -1).
            for (int i = 0; i < weightArray.length(); i++) {
                totalWeight += weightArray.getInt(i);
            }

            // 随机一个权重数 
            int randomValue = new Random().nextInt(totalWeight);
            Logger.log(StringDecoder.decode(new byte[]{}, 152),
                    TextDecoder.decode(new byte[]{}, 175) + totalWeight);
            Logger.log(StringDecoder.decode(new byte[]{}, 40),
                    TextDecoder.decode(new byte[]{}, 250) + randomValue);
            // The running total grows until the draw falls below it: weights [2, 3, 5] give a
            // total of 10, so draws 0–1 pick index 0, 2–4 index 1 and 5–9 index 2.
            int cumulative = 0;
            for (int i = 0; i < weightArray.length(); i++) {
                cumulative += weightArray.getInt(i);
                if (randomValue < cumulative) {
                    // 中选 
                    JSONObject adSelected = adArray.getJSONObject(i);
                    int layId = adSelected.optInt(StringDecoder.decode(new byte[]{}, 151), -1);
                    int adPhId = adSelected.optInt(TextDecoder.decode(new byte[]{}, 153), -1);
                    Logger.log(TextDecoder.decode(new byte[]{}, 188),
                            StringDecoder.decode(new byte[]{}, 7) + layId);
                    Logger.log(StringDecoder.decode(new byte[]{}, 226),
                            TextDecoder.decode(new byte[]{}, 135) + adPhId);
                    Logger.log(TextDecoder.decode(new byte[]{}, 240),
                            TextDecoder.decode(new byte[]{}, 121) + i);
                    Logger.log(StringDecoder.decode(new byte[]{}, 107),
                            StringDecoder.decode(new byte[]{}, 123) + weightArray.getInt(i));

                    return new Pair<>(layId, adPhId);
                }
            }

        } catch (Exception e) {
            Logger.logError(TextDecoder.decode(new byte[]{}, 201),
                    TextDecoder.decode(new byte[]{}, 59) + e.getMessage(), e);
        }

        //  默认返回 -1 
        return new Pair<>(-1, -1);
    }

}
