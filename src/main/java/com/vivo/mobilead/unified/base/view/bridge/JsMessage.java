/*
 * Unpacks one JSON message from page script into a function name, a data object, extra info and a
 * callback id, all read once in the constructor. Only the callback id and data have getters; the
 * other two appear only in toString.
 */
package com.vivo.mobilead.unified.base.view.bridge;

import com.vivo.ic.jsonparser.JsonParserUtil;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public class JsMessage {
    private String functionName;
    private String callbackId;
    private JSONObject data;
    private String extraInfo;

    /**
     * Each field is read by its own key, so a message without one key affects only that field,
     * which takes whatever JsonParserUtil returns for an absent key.
     */
    public JsMessage(JSONObject object) {
        this.functionName = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 121), object);
        this.data = JsonParserUtil.getObject(StringDecoder.decryptString(new byte[]{}, 253), object);
        this.extraInfo = JsonParserUtil.getString(StringDecoder.decryptString(new byte[]{}, 55), object);
        this.callbackId = JsonParserUtil.getString(StringDecryptKt.decryptString(new byte[]{}, 20), object);
    }

    public String getCallbackId() {
        return callbackId;
    }

    public JSONObject getData() {
        return data;
    }

    @Override
    public String toString() {
        // Quotes the name, callback id and extra info but prints data in its JSON string form.
        return StringDecoder.decryptString(new byte[]{}, 116) + functionName + "'" +
                StringDecoder.decryptString(new byte[]{}, 118) + data +
                StringDecoder.decryptString(new byte[]{}, 79) + callbackId + "'" +
                StringDecryptKt.decryptString(new byte[]{}, 145) +
                extraInfo + "'}";
    }
}
