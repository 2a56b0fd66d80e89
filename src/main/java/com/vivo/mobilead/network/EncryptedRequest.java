/*
 * Builds a request whose parameter map is seeded with device info, turns the URL into a final,
 * cached URL on the first getUrl call, and parses the response body as JSON. For type 1, macros in
 * the URL are filled from the params, the URL is encrypted while isCancelled() is true, and a
 * signature from HttpUtils.postMerged is appended. For other types the URL is kept, selected
 * extra-key params are encrypted into the map, and the map goes to HttpUtils.postAndStore.
 * getHeaders returns that same map, so what it holds depends on whether getUrl has run.
 */
package com.vivo.mobilead.network;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.parser.JsonObjectParser;
import com.vivo.mobilead.util.CipherHelper;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.VOpenLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONException;
import org.json.JSONObject;

public class EncryptedRequest extends ApiRequest {

	private JsonObjectParser parser;
	public HashMap<String, String> params;

	private String cachedUrl;

	public EncryptedRequest(int type, String url, HashMap<String, String> params, RequestConfig config, JsonObjectParser parser) {
		super(type, url, config);
		this.params = params;
		this.parser = parser;
		// The flag starts true, so getUrl takes its encrypting paths unless it is cleared before
		// getUrl first runs.
		setCancelled(true);
		// The given map is kept, not copied, so it is shared with the caller; a null map is
		// replaced first so fillDeviceInfo always gets one.
		if (this.params == null) {
			this.params = new HashMap<>();
		}
		DeviceInfoParams.fillDeviceInfo(this.params);
	}

	@Override
	public Object parse(Response2 response) throws RequestException {
		try {
			// A read failure is only printed, and the empty body still goes on to the JSON step.
			byte[] responseData = new byte[0];
			try {
				responseData = HttpUtils.readAllBytes(response.stream);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The charset name comes from a response header; an unusable name throws
			// UnsupportedEncodingException, which the outer catch turns into code 402121.
			String responseString = new String(responseData, HttpUtils.findHeaderParameter(response.headers, StringDecryptKt.decode(new byte[]{}, 251)));

			JSONObject data;
			try {
				responseString = HttpUtils.identity(responseString);
				data = new JSONObject(responseString);

				LogUtil.info(StringDecoder.decode(new byte[]{}, 116), StringDecryptKt.decode(new byte[]{}, 34) + responseString);
			} catch (JSONException e) {
				// Body text that is not valid JSON gives 402120; any other failure here gives
				// 402121.
				LogUtil.error(StringDecoder.decode(new byte[]{}, 137), StringDecryptKt.decode(new byte[]{}, 27), e);
				throw new RequestException(402120, StringDecryptKt.decode(new byte[]{}, 44));
			} catch (Exception e) {
				LogUtil.error(StringDecryptKt.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 7), e);
				throw new RequestException(402121, StringDecryptKt.decode(new byte[]{}, 110));
			}
			// Without a parser the call succeeds but returns null.
			if (parser != null) {
				return parser.parse(data);
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			LogUtil.error(StringDecoder.decode(new byte[]{}, 186), StringDecryptKt.decode(new byte[]{}, 207), e);
		} catch (JSONException e) {
			LogUtil.error(StringDecryptKt.decode(new byte[]{}, 104), StringDecoder.decode(new byte[]{}, 189), e);
		}
		// Both outer catches only log and fall through to here, so they also end with 402121.
		throw new RequestException(402121, StringDecoder.decode(new byte[]{}, 115));
	}

	@Override
	public Map<String,String> getHeaders() {
		// This is the live params map, so the encrypted values and removals made in getUrl show up
		// here.
		return this.params;
	}

	@Override
	public String getUrl() {
		// cachedUrl is set on both branches, so later calls return it without encrypting again.
		if (TextUtils.isEmpty(cachedUrl)) {
			CipherHelper cipher = CipherHelper.getInstance();
			String encrypted = "";
			boolean cipherSuccess = true;
			String originalUrl = super.getUrl();

			if (getType() == 1) {
				originalUrl = DeviceInfoParams.replaceMacros(originalUrl, params);
				if (isCancelled()) {
					try {
						encrypted = cipher.encrypt(originalUrl, cipher.getKey());
					} catch (Throwable e) {
						// A failed encryption sends the flow to the plain-URL branch below.
						cipherSuccess = false;
						VOpenLog.w(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 252) + e.getMessage());
					}
				}

				String finalUrl;
				String signature;

				// When encryption worked, the signature is built from the plain URL plus the
				// encrypted text and appended to the encrypted string; otherwise it is built from
				// the plain URL alone and appended to it.
				if (isCancelled() && cipherSuccess) {
					signature = HttpUtils.postMerged(originalUrl, false, encrypted, false);
					finalUrl = HttpUtils.appendParam(encrypted, StringDecryptKt.decode(new byte[]{}, 165), signature);
				} else {
					signature = HttpUtils.postMerged(originalUrl, true, "", false);
					finalUrl = HttpUtils.appendParam(originalUrl, StringDecoder.decode(new byte[]{}, 96), signature);
				}
				LogUtil.info(StringDecoder.decode(new byte[]{}, 244), StringDecryptKt.decode(new byte[]{}, 59) + finalUrl);
				cachedUrl = finalUrl;
			} else {
				cachedUrl = originalUrl;

				if (isCancelled()) {
					try {
						byte[] key = cipher.getKey();
						String[] needToEncrypted = DeviceInfoParams.getExtraKeys();
						Map<String, String> needToEncryptMap = DeviceInfoParams.filterParams(params, needToEncrypted);
						Map<String, String> encryptedMap = cipher.encryptMap(needToEncryptMap, key);
						if (encryptedMap != null && encryptedMap.size() > 0) {
							// Encrypted values replace entries with the same keys in params.
							params.putAll(encryptedMap);
						}
					} catch (Throwable e) {
						String firstValue = "";
						String secondValue = "";
						String thirdValue = "";
						if (params != null) {
							firstValue = params.get(StringDecryptKt.decode(new byte[]{}, 120));
							secondValue = params.get(StringDecryptKt.decode(new byte[]{}, 98));
							thirdValue = params.get(StringDecryptKt.decode(new byte[]{}, 46));
						}
						// The three param values go with the error report; the map is not null
						// here, so the check only guards the reads.
						ErrorReporter.getInstance().report(e, true, firstValue, secondValue, thirdValue);
						cipherSuccess = false;
						VOpenLog.w(StringDecoder.decode(new byte[]{}, 215), StringDecoder.decode(new byte[]{}, 41) + e.getMessage());
					}
				}
				// The map is stored while the extra keys are still present.
				HttpUtils.postAndStore(cachedUrl, params);

				// Removal happens only after a successful encryption; on failure the extra keys
				// stay in params.
				if (isCancelled() && cipherSuccess) {
					// Remove the extra keys after the cipher succeeded
					String[] needToEncrypted = DeviceInfoParams.getExtraKeys();
					for (String key : needToEncrypted) {
						params.remove(key);
					}
				}
			}
			// Stays true when no encryption was attempted.
			setFinished(cipherSuccess);
		}
		return cachedUrl;
	}
}
