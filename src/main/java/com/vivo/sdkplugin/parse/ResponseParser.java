/*
 * Turns a JSON response into a ResultData by reading one nested object from the input and copying
 * code, message, type, token, open id, expire and status from it. A new ResultData is created up
 * front and returned whether or not that nested object exists.
 */
package com.vivo.sdkplugin.parse;

import com.vivo.sdkplugin.result.ResultData;
import com.vivo.unionsdk.network.DataParser;
import com.vivo.unionsdk.network.DataResponse;
import com.vivo.unionsdk.utils.JsonParser;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public class ResponseParser extends DataParser {

	@Override
	public DataResponse parseData(JSONObject data) {
		final ResultData response = new ResultData();

		final JSONObject json = JsonParser.getJSONObject(data, StringDecryptKt.decryptString(new byte[]{}, 197));
		
		// When the nested object is missing, no setter runs, so the caller gets a non-null
		// ResultData with its default field values rather than null.
		if (json != null) {
			response.setCode(JsonParser.getInt(json, StringDecryptKt.decryptString(new byte[]{}, 156)));
			response.setMessage(JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 109)));
			response.setType(JsonParser.getInt(json, StringDecryptKt.decryptString(new byte[]{}, 22)));
			response.setToken(JsonParser.getString(json, StringDecryptKt.decryptString(new byte[]{}, 20)));
			response.setOpenId(JsonParser.getString(json, StringDecoder.decode(new byte[]{}, 227)));
            response.setExpire(JsonParser.getInt(json, StringDecryptKt.decryptString(new byte[]{}, 156)));
            response.setStatus(JsonParser.getInt(json, StringDecryptKt.decryptString(new byte[]{}, 122)));
		}
		return response;
	}

}
