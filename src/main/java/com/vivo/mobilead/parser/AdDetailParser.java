/*
 * Turns an ad-detail JSON reply into a response model. It logs the raw object, reads a status code
 * and a message, and throws a RequestException for any code other than 1. On success it takes a
 * nested object, which may be absent, and passes it to ModelManager to build the result. Through
 * JsonObjectParser.parse, null input is rejected before reaching this method.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.manager.ModelManager;
import com.vivo.mobilead.model.Response2;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.util.LogUtil;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告解析
 */
public class AdDetailParser extends JsonObjectParser {

    @Override
    public Object parseResponse(JSONObject jSONObject) throws RequestException, JSONException {
        Response2 response = null;
        if (jSONObject != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(new byte[]{}, 252));
            sb.append(jSONObject);
            LogUtil.d(StringDecryptKt.decryptString(new byte[]{}, 106), sb.toString());
            int code = JsonParserUtil.getInt(StringDecoder.decode(new byte[]{}, 228), jSONObject);
            String message = JsonParserUtil.getString(StringDecryptKt.decryptString(new byte[]{}, 117), jSONObject);
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecryptKt.decryptString(new byte[]{}, 247));
            sb2.append(code);
            sb2.append(StringDecryptKt.decryptString(new byte[]{}, 141));
            sb2.append(message);
            LogUtil.d(StringDecryptKt.decryptString(new byte[]{}, 7), sb2.toString());
            // The exception carries the code as normalized by ErrorCodes and a message ErrorCodes
            // picks from the code and the reply's message; for example, a code of 0 fails here.
            if (code != 1) {
                throw new RequestException(ErrorCodes.normalizeCodeD(code), ErrorCodes.getMessageOrDefault(code, message));
            }
            // getObject can yield null when the key is missing; the branch below only logs which
            // case happened, and null is still passed on to createResponse.
            JSONObject jSONObject2 = JsonParserUtil.getObject(StringDecryptKt.decryptString(new byte[]{}, 2), jSONObject);
            if (jSONObject2 == null) {
                LogUtil.d(StringDecoder.decode(new byte[]{}, 154), StringDecoder.decode(new byte[]{}, 233));
            } else {
                LogUtil.d(StringDecoder.decode(new byte[]{}, 63), StringDecryptKt.decryptString(new byte[]{}, 207));
            }
            return ModelManager.getInstance().createResponse(jSONObject2);
        }
        // Reached only for null input, where response was never assigned, so the result is null.
        return response;
    }
}
