// Stand-in for the vivo Union SDK's response parser type: turns a server's JSON answer into a DataResponse.
package com.vivo.unionsdk.network;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataParser {
    public abstract DataResponse parseData(JSONObject json) throws JSONException;

    /** Whether the answer is taken whatever its result code; a parser may say yes. */
    public boolean ignorResultCodeCheck() {
        return false;
    }
}
