/*
 * Holds one ad's record: the raw payload and session key set at construction, timing and ordering
 * numbers, and ad details filled in later through setters. The short constructor stamps a new
 * record with the current time and defaults, while the long one takes every timing value from the
 * caller. getChannelCode cuts a short code out of the raw payload and caches it in a field that
 * toString also prints. The static appendParamsToUrl adds the non-empty entries of a map to a URL
 * through ErrorReporter.appendParam and logs both.
 */
package com.vivo.mobilead.db;

import android.text.TextUtils;

import com.vivo.mobilead.manager.ErrorReporter;
import com.vivo.mobilead.model.material.AdMaterial;
import com.vivo.mobilead.util.LogUtil;

import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.assets.secure.Logger;

import org.json.JSONObject;

public class AdSession {
    private String rawData;
    private String sessionKey;
    private long createTime;
    private long expireTime;
    private int version;
    private int priority;
    private String adCode;
    private String adTitle;
    private String clickUrl;
    private AdMaterial material;
    private String source;
    private int sourceType;
    private String channelCode;
    /**
     * Starts at 0 and changes only through setLoadState.
     */
    private int loadState = 0;
    private boolean valid = true;
    private int adType;

    public int getAdType() {
        return adType;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    // Takes up to three characters at a fixed offset after the marker in the raw data
    public String getChannelCode(){
        // rawData has no setter and channelCode is assigned only below, so for an empty payload
        // this always returns null.
        if(TextUtils.isEmpty(rawData)){
            return channelCode;
        }
        if(rawData.contains(StringDecoder.decode(new byte[]{}, 201))){
            // Starts six characters past the position where indexOf finds the marker, and aims to
            // take three characters from there.
            int startIndex = rawData.indexOf(StringDecoder.decode(new byte[]{}, 71))+6;
            int endIndex = startIndex + 3;
            // When the end would reach or pass the last index, the rest of the string is taken
            // instead. For a 10-character payload with a start of 8, the end of 11 exceeds 9, so
            // substring(8) yields two characters.
            if(endIndex > rawData.length()-1){
                channelCode = rawData.substring(startIndex);
            }else{
                channelCode = rawData.substring(startIndex,endIndex);
            }
            LogUtil.debug(StringDecoder.decode(new byte[]{}, 129),
                    StringDecryptKt.decryptString(new byte[]{}, 24) + channelCode);

        }
        // Each call on a matching payload recomputes the code and overwrites the cached field.
        return channelCode;
    }

    private String placementId;

    private String requestId;

    public AdSession(String rawData, String sessionKey) {
        this.rawData = rawData;
        this.sessionKey = sessionKey;

        this.createTime = System.currentTimeMillis();
        this.version = 1;
        this.priority = 0;
        // expireTime starts at -1 rather than a real time and stays at -1 until setExpireTime is
        // called.
        this.expireTime = -1;
    }

    /**
     * Takes createTime, version, priority and expireTime from the caller with no current-time
     * stamp, so the caller controls every timing value.
     */
    public AdSession(String rawData, String sessionKey, long createTime, int version, int priority,
            long expireTime) {
        this.rawData = rawData;
        this.sessionKey = sessionKey;

        this.createTime = createTime;
        this.version = version;
        this.priority = priority;
        this.expireTime = expireTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public int getVersion() {
        return version;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getRawData() {
        return rawData;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public void setMaterial(AdMaterial material) {
        this.material = material;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public boolean isValid() {
        return valid;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getPlacementId() {
        // Both null and empty ids come back as an empty string, so this getter never returns null.
        return TextUtils.isEmpty(placementId) ? "" : placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String toString() {
        // Reads the channelCode field directly rather than calling getChannelCode, so it prints
        // null until that getter has run on a matching payload.
        return StringDecryptKt.decryptString(new byte[]{}, 180) + expireTime + StringDecryptKt.decryptString(new byte[]{}, 91)
                + rawData + StringDecryptKt.decryptString(new byte[]{}, 127) + createTime
                + StringDecryptKt.decryptString(new byte[]{}, 94) + version + StringDecoder.decode(new byte[]{}, 34)
                + priority + StringDecryptKt.decryptString(new byte[]{}, 228)
                + sessionKey + StringDecryptKt.decryptString(new byte[]{}, 64)
                + adCode + StringDecoder.decode(new byte[]{}, 127) + adTitle + StringDecryptKt.decryptString(new byte[]{}, 0)
                + clickUrl + StringDecoder.decode(new byte[]{}, 9) + sourceType
                + StringDecryptKt.decryptString(new byte[]{}, 122) + loadState + StringDecryptKt.decryptString(new byte[]{}, 66)
                + channelCode + StringDecoder.decode(new byte[]{}, 176)
                + placementId + StringDecoder.decode(new byte[]{}, 123);
    }

    /**
     * 添加额外参数
     *
     * @param url 原始地址
     * @param map 额外参数键值对
     * @return 添加完毕的结果
     */
    public static String appendParamsToUrl(String url, Map<String, String> map) {
        // A null map returns the URL unchanged and logs nothing.
        if (map != null) {
            for (String key : map.keySet()) {
                String value = map.get(key);
                // Entries with null or empty values are skipped and never reach the URL; the
                // others are added in the map's iteration order.
                if (!TextUtils.isEmpty(value)) {
                    url = ErrorReporter.appendParam(url, key, value);
                }
            }

            // The first log line shows the map as JSON, which still includes entries with empty
            // values; the second shows the finished URL.
            JSONObject jsonObject = new JSONObject(map);
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 145), jsonObject.toString());
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 137), url);
        }
        return url;
    }

}
