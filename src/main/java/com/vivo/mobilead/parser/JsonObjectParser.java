/*
 * Base for JSON reply parsers: parse rejects a null object with RequestException code 402123,
 * otherwise delegating to the subclass's parseResponse.
 */
package com.vivo.mobilead.parser;

import app.util.crypto.StringDecoder;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonObjectParser extends ResponseParser {
    @Override
    public Object parse(JSONObject jSONObject) throws RequestException, JSONException {
        if (jSONObject == null) {
            throw new RequestException(402123, StringDecoder.decode(new byte[]{}, 100));
        }
        return parseResponse(jSONObject);
    }

    public abstract Object parseResponse(JSONObject jSONObject) throws RequestException, JSONException;
}
