/*
 * Builds the parameter map for one ad request in the constructor and sends it later on whatever
 * thread invokes call. The constructor merges caller arguments, the optional extra map, shared
 * state from CommonUtils, AdConfigManager, SettingsManager, ContextInfoManager and AdManager2, and
 * device info into one HashMap. It then wraps that map in an EncryptedRequest whose AdListParser
 * is built from the ad type i and i6. call sends the request through HttpRequestTask and reports
 * either the parsed list or the RequestException to the optional listener, returning the list or
 * null.
 */
package com.vivo.mobilead.network;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ValuePair;
import com.vivo.ad.support.ContextValueHelper;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.manager.ContextInfoManager;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.parser.AdListParser;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.ExtraParamProvider;
import com.vivo.mobilead.util.SettingsManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class AdRequestTask implements Callable<List<AdModel>> {
    private AdListener listener;
    private EncryptedRequest request;

    public AdRequestTask(String str, String str2, int i, int i2, int i3, int i4, int i5, String str3, Map<String, String> map, HashMap<String, String> hashMap, AdListener adListener, int i6, int i7, String str4, String str5, int i8, int i9) {
        String str6;
        this.listener = adListener;
        // CommonUtils.update(i) runs before any getCurrentValue read below, so both later reads
        // see whatever state it changes for this ad type.
        CommonUtils.update(i);
        HashMap<String, String> hashMap2 = new HashMap<>();
        hashMap2.put(StringDecoder.decryptString(new byte[]{}, 1), str);
        hashMap2.put(StringDecoder.decryptString(new byte[]{}, 214), str4);
        // Entries from map are copied after the two fixed entries, so a matching key in map
        // replaces them; later puts below can in turn replace map entries with the same key.
        if (map != null) {
            hashMap2.putAll(map);
        }
        // -1 marks i7 as absent; any other value, including 0, is sent as a string.
        if (i7 != -1) {
            hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 149), String.valueOf(i7));
        }
        if (!TextUtils.isEmpty(str5)) {
            hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 229), str5);
        }
        // Unlike i7, i8 is left out when it is 0, while i9 on the next line is always sent.
        if (i8 != 0) {
            hashMap2.put(StringDecoder.decryptString(new byte[]{}, 105), String.valueOf(i8));
        }
        hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 176), String.valueOf(i9));
        // A null or empty str2 becomes an empty string, so the entry added later always has a
        // non-null value.
        if (TextUtils.isEmpty(str2)) {
            str6 = "";
        } else {
            str6 = str2;
        }
        // The ad type i picks exactly one extra entry. Type 2 adds a stored preference (default 1
        // when unset) plus a fixed value, 4 adds i2, 5 adds i6, and any other type adds
        // getCurrentValue. For example, i = 4 with i2 = 3 adds the string "3".
        if (i != 2) {
            if (i == 4) {
                hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 136), String.valueOf(i2));
            } else if (i != 5) {
                hashMap2.put(StringDecoder.decryptString(new byte[]{}, 70), String.valueOf(CommonUtils.getCurrentValue()));
            } else {
                hashMap2.put(StringDecoder.decryptString(new byte[]{}, 38), String.valueOf(i6));
            }
        } else {
            hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 248), String.valueOf(AdConfigManager.getPreferences().getInt(StringDecoder.decryptString(new byte[]{}, 149), 1)));
            hashMap2.put(StringDecoder.decryptString(new byte[]{}, 122), StringDecoder.decryptString(new byte[]{}, 29));
        }
        hashMap2.put(StringDecoder.decryptString(new byte[]{}, 164), String.valueOf(CommonUtils.getCurrentValue()));
        hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 123), String.valueOf(i3));
        hashMap2.put(StringDecoder.decryptString(new byte[]{}, 159), str6);
        // The caller's hashMap is turned into JSON and Base64-encoded into a single entry, which
        // is left out when the JSON is empty.
        String mapToJson = HttpUtils.mapToJson(hashMap);
        if (!TextUtils.isEmpty(mapToJson)) {
            hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 15), HttpUtils.base64Encode(mapToJson));
        }
        hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 101), SettingsManager.getInstance().getClientInfo());
        // This entry needs both SystemUtils.isVivoPhone() and the SettingsManager flag; its value
        // depends on the ad type i.
        if (SystemUtils.isVivoPhone() && SettingsManager.getInstance().isEnabled()) {
            hashMap2.put(StringDecoder.decryptString(new byte[]{}, 96), ExtraParamProvider.getInstance().getParam(i));
        }
        // All context-based entries are skipped while AdManager2 has no context, and the two pair
        // entries also need a non-null ValuePair.
        Context i10 = AdManager2.getInstance().getContext();
        if (i10 != null) {
            ValuePair a2 = ContextInfoManager.getInstance().getValuePair(i10);
            if (a2 != null) {
                int a3 = a2.getFirst();
                int b = a2.getSecond();
                hashMap2.put(StringDecoder.decryptString(new byte[]{}, 225), String.valueOf(a3));
                hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 116), String.valueOf(b));
            }
            if (SystemUtils.isVivoPhone()) {
                hashMap2.put(StringDecryptKt.decryptString(new byte[]{}, 223), ContextValueHelper.getValue(i10));
            }
        }
        // i4 is sent only for ad type 5 when i3 is 2.
        if (2 == i3 && 5 == i) {
            hashMap2.put(StringDecoder.decryptString(new byte[]{}, 6), String.valueOf(i4));
        }
        hashMap2.put(StringDecoder.decryptString(new byte[]{}, 19), AdManager2.getInstance().getAppId());
        hashMap2.put(StringDecoder.decryptString(new byte[]{}, 75), String.valueOf(i5));
        hashMap2.put(StringDecoder.decryptString(new byte[]{}, 56), DeviceUtils.getSystemInfo());
        // The map is fixed here, so every call resends the same parameters; the AdListParser turns
        // the response into the returned list.
        this.request = new EncryptedRequest(2, ApiConfig.REQUEST_URL, hashMap2, null, new AdListParser(i, i6));
    }

    @Override // java.util.concurrent.Callable
    public List<AdModel> call() throws Exception {
        // Each call wraps the stored request in a new HttpRequestTask, and the listener is
        // notified on the calling thread before the list is returned.
        HttpRequestTask httpRequestTask = new HttpRequestTask(this.request);
        try {
            List<AdModel> request = (List<AdModel>) httpRequestTask.request();
            AdListener adListener = this.listener;
            if (adListener != null) {
                adListener.onSuccess(request);
            }
            return request;
        } catch (RequestException e) {
            AdListener adListener2 = this.listener;
            if (adListener2 != null) {
                adListener2.onFailure(e.getErrorCode(), e.getErrorMessage());
            }
            return null;
        }
    }
}
