/*
 * Turns the config server's reply into a DataResponse whose data is a String-to-String map, the
 * form ConfigManager merges into its store.
 */
package com.vivo.unionsdk.config;

import android.content.Context;

import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;

import java.util.HashMap;
import java.util.Iterator;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser extends DataParser {
    public ConfigParser(Context context) {
    }

    @Override
    public DataResponse parseData(JSONObject jObject) throws JSONException {
        // 取出嵌套对象中的字符串，再将其解析为 JSON 键值对
        JSONObject dataJsonObj = jObject.getJSONObject(StringDecoder.decode(new byte[]{}, 228));
        String dataStr =
                dataJsonObj.getString(StringDecryptKt.decryptString(new byte[]{}, 58));
        JSONObject settingsJson = new JSONObject(dataStr);

        HashMap<String, String> data = new HashMap<>();
        Iterator<String> i = settingsJson.keys();
        while (i.hasNext()) {
            String key = i.next();
            // getString converts non-string values such as numbers or booleans to text, so every
            // value lands in the map as a string.
            String value = settingsJson.getString(key);
            data.put(key, value);
        }
        DataResponse dataResponse = new DataResponse();
        dataResponse.setData(data);
        return dataResponse;
    }
}
