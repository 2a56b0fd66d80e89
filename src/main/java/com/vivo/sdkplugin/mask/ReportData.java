/*
 * Holds the fields of one report and converts them to and from a string map keyed by decoded
 * names. fillReportParams writes only non-empty fields and joins the image URLs into one value;
 * fillFromParams reads a map back into a given instance and skips empty values, so fields already
 * set are kept. The resolved getters prefer a ReportData cached under cacheKey, which is looked up
 * through PluginManager.
 */
package com.vivo.sdkplugin.mask;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ReportData {

    /**
     * Fields are public and may be null; fillReportParams treats null and empty the same and omits
     * them.
     */
    public String adId;
    public String title;
    public String pageType;
    public String pageName;
    public String cacheKey;
    public String clickArea;
    public String errorMessage;
    public String mediaType;
    public String deviceId;
    public String sourceUrl;
    public String reportMessage;
    public String extra;
    /**
     * setImageUrls stores the given list reference, and fillReportParams joins it into a single
     * map value.
     */
    public ArrayList<String> imageUrls;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setClickArea(String clickArea) {
        this.clickArea = clickArea;
    }

    /**
     * Unlike the other setters, null or empty input is ignored, so an existing error message is
     * never cleared here.
     */
    public void setErrorMessage(String errorMessage) {
        if (TextUtils.isEmpty(errorMessage)) {
            return;
        }
        this.errorMessage = errorMessage;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setReportMessage(String reportMessage) {
        this.reportMessage = reportMessage;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public String getReportMessage() {
        return reportMessage;
    }

    /**
     * Uses the non-empty title of the entry cached under cacheKey; falls back to this object's
     * title when there is no key, no cached entry, or the cached title is empty.
     */
    public String getResolvedTitle() {
        if (!TextUtils.isEmpty(cacheKey)) {
            ReportData cacheReportData = PluginManager.getInstance().getInfo(cacheKey);
            if (cacheReportData != null) {
                String resolvedTitle = cacheReportData.getTitle();
                if (!TextUtils.isEmpty(resolvedTitle)) {
                    return resolvedTitle;
                }
            }
        }
        return title;
    }

    /**
     * Recurses into the cached entry, so a chain of cache keys is followed until an entry has no
     * key or no cached entry; unlike the title, the cached result is returned even when it is
     * empty.
     */
    public String getResolvedMediaType() {
        if (!TextUtils.isEmpty(cacheKey)) {
            ReportData cacheReportData = PluginManager.getInstance().getInfo(cacheKey);
            if (cacheReportData != null) {
                return cacheReportData.getResolvedMediaType();
            }
        }
        return mediaType;
    }

    /**
     * 将非空字段写入参数集
     * @param data 参数集
     */
    public void fillReportParams(Map<String, String> data) {
        // The map must be non-null; each put happens only for a non-empty field, so absent fields
        // leave any existing map entry for that key untouched.
        if (!TextUtils.isEmpty(adId)) {
            data.put(StringDecoder.decode(new byte[]{}, 14), adId);
        }
        if (!TextUtils.isEmpty(cacheKey)) {
            data.put(StringDecryptKt.decrypt(new byte[]{}, 4), cacheKey);
        }
        if (!TextUtils.isEmpty(pageName)) {
            data.put(StringDecoder.decode(new byte[]{}, 54), pageName);
        }
        if (!TextUtils.isEmpty(clickArea)) {
            data.put(StringDecoder.decode(new byte[]{}, 75), clickArea);
        }
        if (!TextUtils.isEmpty(title)) {
            data.put(StringDecryptKt.decrypt(new byte[]{}, 229), title);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            data.put(StringDecoder.decode(new byte[]{}, 90), errorMessage);
        }
        if (!TextUtils.isEmpty(mediaType)) {
            data.put(StringDecryptKt.decrypt(new byte[]{}, 157), mediaType);
        }
        if (!TextUtils.isEmpty(deviceId)) {
            data.put(StringDecryptKt.decrypt(new byte[]{}, 50), deviceId);
        }
        if (!TextUtils.isEmpty(sourceUrl)) {
            data.put(StringDecryptKt.decrypt(new byte[]{}, 82), sourceUrl);
        }
        if (!TextUtils.isEmpty(pageType)) {
            data.put(StringDecryptKt.decrypt(new byte[]{}, 154), pageType);
        }
        if (!TextUtils.isEmpty(extra)) {
            data.put(StringDecryptKt.decrypt(new byte[]{}, 9), extra);
        }
        // joinUrls returns null for a missing or empty list, and an empty string when every URL is
        // empty, and both are skipped.
        String images = joinUrls(imageUrls);
        if (!TextUtils.isEmpty(images)) {
            data.put(StringDecryptKt.decrypt(new byte[]{}, 23), images);
        }
        if (!TextUtils.isEmpty(reportMessage)) {
            // The same decoded key is used when reading reportMessage back in fillFromParams.
            data.put(StringDecryptKt.decrypt(new byte[]{}, 146), reportMessage);
        }
    }

    /**
     * 从参数集解析出各字段
     * @param params 参数集
     * @param data 解析容器
     */
    public static void fillFromParams(Map<String, String> params, ReportData data) {
        // A null or empty map returns before data is touched; otherwise data must be non-null
        // whenever a non-empty value is found.
        if (params == null || params.size() <= 0) {
            return;
        }
        String value = params.get(StringDecryptKt.decrypt(new byte[]{}, 53));
        if (!TextUtils.isEmpty(value)) {
            data.setAdId(value);
        }
        value = params.get(StringDecoder.decode(new byte[]{}, 239));
        if (!TextUtils.isEmpty(value)) {
            data.setCacheKey(value);
        }
        value = params.get(StringDecryptKt.decrypt(new byte[]{}, 19));
        if (!TextUtils.isEmpty(value)) {
            data.setPageName(value);
        }
        value = params.get(StringDecoder.decode(new byte[]{}, 255));
        if (!TextUtils.isEmpty(value)) {
            data.setClickArea(value);
        }
        value = params.get(StringDecryptKt.decrypt(new byte[]{}, 157));
        if (!TextUtils.isEmpty(value)) {
            data.setTitle(value);
        }
        value = params.get(StringDecryptKt.decrypt(new byte[]{}, 0));
        if (!TextUtils.isEmpty(value)) {
            data.setErrorMessage(value);
        }
        value = params.get(StringDecoder.decode(new byte[]{}, 1));
        if (!TextUtils.isEmpty(value)) {
            data.setMediaType(value);
        }
        value = params.get(StringDecryptKt.decrypt(new byte[]{}, 236));
        if (!TextUtils.isEmpty(value)) {
            data.setDeviceId(value);
        }
        value = params.get(StringDecoder.decode(new byte[]{}, 134));
        if (!TextUtils.isEmpty(value)) {
            data.setSourceUrl(value);
        }
        value = params.get(StringDecoder.decode(new byte[]{}, 38));
        if (!TextUtils.isEmpty(value)) {
            data.setPageType(value);
        }
        value = params.get(StringDecoder.decode(new byte[]{}, 137));
        if (!TextUtils.isEmpty(value)) {
            data.setExtra(value);
        }
        value = params.get(StringDecryptKt.decrypt(new byte[]{}, 115));
        if (!TextUtils.isEmpty(value)) {
            // The joined value is split back into URLs, and the list is set only when at least one
            // non-empty URL remains.
            ArrayList<String> urlList = splitUrls(value);
            if (urlList != null && urlList.size() > 0) {
                data.setImageUrls(urlList);
            }
        }
        value = params.get(StringDecryptKt.decrypt(new byte[]{}, 146));
        if (!TextUtils.isEmpty(value)) {
            data.setReportMessage(value);
        }
    }

    /**
     * Appends the separator after every non-empty URL, so [a, b] becomes a, separator, b,
     * separator, with a trailing separator.
     */
    private static String joinUrls(ArrayList<String> urlList) {
        if (urlList != null && urlList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for(String url : urlList) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                builder.append(url);
                builder.append(StringDecryptKt.decrypt(new byte[]{}, 168));
            }
            return builder.toString();
        }
        return null;
    }

    private static ArrayList<String> splitUrls(String joinUrls) {
        if (TextUtils.isEmpty(joinUrls)) {
            return null;
        }
        ArrayList<String> urlList = new ArrayList<>();
        // String.split takes a regular expression and drops trailing empty strings, so the
        // trailing separator from joinUrls yields no empty element; the isEmpty check below drops
        // any empty pieces that are left.
        String[] split = joinUrls.split(StringDecoder.decode(new byte[]{}, 207));
        if (split != null && split.length > 0) {
            for (String url : split) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                urlList.add(url);
            }
        }
        return urlList;
    }
}
