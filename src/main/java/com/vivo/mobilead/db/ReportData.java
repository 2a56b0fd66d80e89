/*
 * Carries one key and value pair with an optional extra and tag, and turns them into a JSONObject
 * under four decrypted field names.
 */
package com.vivo.mobilead.db;

import com.vivo.mobilead.util.LogUtil;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public class ReportData {
    private String key;
    private String value;
    /**
     * extra and tag default to empty strings, so they appear in the JSON unless set to null, while
     * key and value start as null and JSONObject.put leaves null values out.
     */
    private String extra = "";
    private String tag = "";

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject toJson() {
        try {
            JSONObject object = new JSONObject();
            object.put(StringDecryptKt.decryptString(new byte[]{}, 110), key);
            object.put(StringDecoder.decode(new byte[]{}, 217), value);
            object.put(StringDecryptKt.decryptString(new byte[]{}, 22), extra);
            object.put(StringDecryptKt.decryptString(new byte[]{}, 47), tag);
            return object;
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 239),
                    StringDecoder.decode(new byte[]{}, 72) + e);
        }
        // Reached only after put throws; the error is logged and callers receive null, so they
        // must check for it.
        return null;
    }
}
