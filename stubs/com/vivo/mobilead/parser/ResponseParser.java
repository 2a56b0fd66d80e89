// Stand-in for the vivo ad SDK's response parser base, with the source id of the last ad answer.
package com.vivo.mobilead.parser;

import com.vivo.mobilead.network.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseParser {
    public static class Config {
        public static int sourceId;
    }

    public abstract Object parse(JSONObject jSONObject) throws RequestException, JSONException;
}
