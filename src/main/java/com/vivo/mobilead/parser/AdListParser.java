/*
 * Turns an ad-list JSON reply into a list of AdModel objects, one per element of a JSON array. A
 * status code other than 1 raises a RequestException, and a missing array or null input raises one
 * with code 402121. The type and subtype given at construction matter only for one failure code.
 */
package com.vivo.mobilead.parser;

import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.unified.base.errors.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatController;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdListParser extends JsonObjectParser
{
    /**
     * Together with type, compared in parseResponse against 5 and 43.
     */
    private int subtype;
    private int type;

    public AdListParser(int paramInt1, int paramInt2)
    {
        type = paramInt1;
        subtype = paramInt2;
    }
    
	@Override
	public Object parseResponse(JSONObject jsonObject) throws RequestException, JSONException
	{
		if (jsonObject != null) {
			int i = JsonParserUtil.getInt(StringDecoder.decode(
					new byte[] {}, 209),
					jsonObject);
			String str = JsonParserUtil.getString(StringDecryptKt.decryptString(new byte[] {}, 35),
					jsonObject);

			StringBuilder sb = new StringBuilder();
			sb.append(StringDecoder.decode(new byte[] {}, 7));
			sb.append(i);
			sb.append(StringDecoder.decode(new byte[] {}, 88));
			sb.append(str);

			LogUtil.d(StringDecryptKt.decryptString(
					new byte[] {}, 74),
					sb.toString());
			if (i != 1) {
				// Only code 20240401 with type 5 and subtype 43 turns off the exit float before
				// throwing; the same code with subtype 42 just throws.
				if ((i == 20240401) && (type == 5) && (subtype == 43)) {
					ExitFloatController.getInstance().setEnabled(false);
				}
				throw new RequestException(ErrorCodes.normalizeCodeD(i), ErrorCodes.getMessageOrDefault(i, str));
			}

			// 成功
			JSONArray array = JsonParserUtil.getJSONArray(
					StringDecoder.decode(new byte[] {}, 166), jsonObject);
			List<AdModel> result = new ArrayList<>();
			if (array != null) {
				// An element that is not an object makes getJSONObject throw JSONException and
				// abandons the whole list; an empty array yields an empty list.
				for (int j = 0; j < array.length(); j++) {
					result.add(new AdModel(array.getJSONObject(j)));
				}
				return result;
			} else {
				throw new RequestException(402121,
						StringDecoder.decode(new byte[] {}, 58));
			}
		}
		// Reached only when jsonObject is null.
		throw new RequestException(402121,
				StringDecoder.decode(new byte[] {}, 58));
	}
}
