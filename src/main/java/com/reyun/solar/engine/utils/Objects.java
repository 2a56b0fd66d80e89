/*
 * Builds org.json property objects for analytics events and offers small null, empty and merge
 * helpers. Each builder creates a fresh JSONObject, fills fixed underscore-prefixed keys, and
 * returns null instead of throwing if JSONObject.put raises JSONException. The screen-view and
 * click builders add a key only when its value is non-empty, while the other builders put every
 * argument as given. With org.json, putting a null value removes that key, so a null string
 * argument leaves its key out rather than storing null. setCustomProperties then merges
 * caller-supplied keys over a built object.
 */
package com.reyun.solar.engine.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.reyun.solar.engine.Global;
import com.reyun.solar.engine.autotrack.AutoTrackInfoManager;
import com.reyun.solar.engine.infos.DeeplinkInfo;
import com.reyun.solar.engine.utils.store.Util;
import com.reyun.solar.engine.utils.store.ViewUtil;
import com.xd.mjycmj.vivo.R;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class Objects {

    /**
     * The status is stored as an int. A null id or group id leaves its key out of the object.
     */
    public static JSONObject createApplicationABtestShunt(String experimentId, String experimentGroupId, int experimentStatus) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("_experiment_id", experimentId);
            properties.put("_experiment_group_id", experimentGroupId);
            properties.put("_experiment_status", experimentStatus);
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject createApplicationAdClick(String adPlatform, String mediationPlatform,  int adType, String eventType) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("_ad_platform", adPlatform);
            properties.put("_mediation_platform", mediationPlatform);
            properties.put("", eventType);
            properties.put("_ad_type", adType);
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }
    /**
     * A null activity yields an empty object, not null. The referrer fields come from
     * AutoTrackInfoManager's last recorded title and URL, which this method reads but does not
     * change.
     */
    public static JSONObject createApplicationAppViewScreen(Activity activity) {
        JSONObject properties = new JSONObject();
        try {
            if (isNotNull(activity)) {
                String activityTitle = Util.getActivityTitle(activity);
                if (!isEmpty(activityTitle)) {
                    properties.put("_page_title", activityTitle);
                }
                // getCanonicalName returns null for anonymous and local classes, so such
                // activities get no _page_name.
                String className = activity.getClass().getCanonicalName();
                if (!isEmpty(className)) {
                    properties.put("_page_name", className);
                }
                String lastTitle = AutoTrackInfoManager.getInstance().getLastTitle();
                if (!isEmpty(lastTitle)) {
                    properties.put("_referrer_title", lastTitle);
                }
                String lastClassName = AutoTrackInfoManager.getInstance().getLastUrl();
                if (!isEmpty(lastClassName)) {
                    properties.put("_referrer_name", lastClassName);
                }
            }
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The element id comes first from the view tag stored under R.id.af4. Only when that is null
     * or empty does it fall back to ViewUtil.getViewId, whose exceptions are swallowed so content
     * and type are still collected.
     */
    public static JSONObject createApplicationApplicationClick(View view) {
        JSONObject properties = new JSONObject();
        try {
            if (isNotNull(view)) {
                // The cast throws ClassCastException if the tag holds a non-String, and that is
                // not caught here.
                String elementId = (String) view.getTag(R.id.af4);
                if (isNotEmpty(elementId)) {
                    properties.put("_element_id", elementId);
                } else {
                    try {
                        elementId = ViewUtil.getViewId(view);
                        if (!isEmpty(elementId)) {
                            properties.put("_element_id", elementId);
                        }
                    } catch (Exception e) {
                    }

                }
                // The pair's first value is taken as the element content and its second as the
                // type; both must be Strings or null.
                Pair pair = ViewUtil.getViewContentAndType(view);
                String content = (String) pair.first;
                if (!isEmpty(content)) {
                    properties.put("_element_content", content);
                }
                String type = (String) pair.second;
                if (!isEmpty(type)) {
                    properties.put("_element_type", type);
                }
            }
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * _is_attr is always true. Every other argument is stored as given, and a null argument drops
     * its key.
     */
    public static JSONObject createApplicationAttr(String adNetwork, String subChannel, String adAccountId, String adAccountName, String adCampaignId, String adCampaignName, String adOfferId, String adOfferName, String adCreativeId, String adCreativeName, String attributionPlatform) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("_is_attr", true);
            properties.put("_adnetwork", adNetwork);
            properties.put("_sub_channel", subChannel);
            properties.put("_adaccount_id", adAccountId);
            properties.put("_adaccount_name", adAccountName);
            properties.put("_adcampaign_id", adCampaignId);
            properties.put("_adcampaign_name", adCampaignName);
            properties.put("_adoffer_id", adOfferId);
            properties.put("_adoffer_name", adOfferName);
            properties.put("_adcreative_id", adCreativeId);
            properties.put("_adcreative_name", adCreativeName);
            properties.put("_attribution_platform", attributionPlatform);
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }
    public static JSONObject createApplicationImpression(String adPlatform, String mediationPlatform, int adType, String adAppId, String adUnitId, double ecpm, String currencyType, boolean isRendered) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("_ad_platform", adPlatform);
            properties.put("_mediation_platform", mediationPlatform);
            properties.put("_ad_appid", adAppId);
            properties.put("", adUnitId);
            properties.put("_ad_type", adType);
            properties.put("", ecpm);
            properties.put("_currency_type", currencyType);
            properties.put("_is_rendered", isRendered);
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject createApplicationLogin(String loginType, String status) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("_login_type", loginType);
            properties.put("_status", status);
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * put with a double throws JSONException for NaN or infinite values. For example, payAmount of
     * 9.99 is stored, but Double.NaN makes the method return null.
     */
    public static JSONObject createApplicationOrder(String orderId, double payAmount, String currencyType, String payType, String status) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("_order_id", orderId);
            properties.put("_pay_amount", payAmount);
            properties.put("_currency_type", currencyType);
            properties.put("_pay_type", payType);
            properties.put("_status", status);
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * productNum and payStatus are stored as ints. A null failReason, as for a successful payment,
     * simply omits _fail_reason.
     */
    public static JSONObject createApplicationPurchase(String orderId, double payAmount, String currencyType, String payType, String productId, String productName, int productNum, int payStatus, String failReason) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("_order_id", orderId);
            properties.put("_pay_amount", payAmount);
            properties.put("_currency_type", currencyType);
            properties.put("_pay_type", payType);
            properties.put("_product_id", productId);
            properties.put("_product_name", productName);
            properties.put("_product_num", productNum);
            properties.put("_pay_status", payStatus);
            properties.put("_fail_reason", failReason);
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }
    public static JSONObject createApplicationRegister(String regType, String status) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("_reg_type", regType);
            properties.put("_status", status);
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A null deeplinkInfo returns null before any object is built, the same result as a JSON
     * failure, so callers cannot tell the two cases apart.
     */
    public static JSONObject createDeeplink(DeeplinkInfo deeplinkInfo, String deeplinkUrl, String deeplinkFrom) {
        if (isNull(deeplinkInfo)) {
            return null;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("_sedp_link", deeplinkInfo.sedpLink);
            properties.put("_turl_id", deeplinkInfo.turlId);
            properties.put("_deeplink_url", deeplinkUrl);
            properties.put("_se_from", deeplinkFrom);
            return properties;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Delegates to Arrays.hashCode on the varargs array: null elements count as 0 and order
     * matters, so hash(a, b) generally differs from hash(b, a).
     */
    public static int hash(Object... values) {
        return Arrays.hashCode(values);
    }

    /**
     * TextUtils.isEmpty is true for both null and "".
     */
    public static boolean isEmpty(String string) {
        return TextUtils.isEmpty(string);
    }

    public static boolean isNotEmpty(String string) {
        return !isEmpty(string);
    }

    public static boolean isNull(Object object) {
        return object == null;
    }

    public static boolean isNotNull(Object object) {
        return !isNull(object);
    }

    /**
     * Copies every key of customProperties into properties, overwriting same-named built-in keys,
     * so custom values take precedence. A null customProperties is a no-op. A JSONException
     * partway through is logged and leaves the keys already copied in place.
     */
    public static void setCustomProperties(JSONObject properties, JSONObject customProperties) {
        try {
            if (isNotNull(customProperties)) {
                Iterator<String> iterator = customProperties.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    properties.put(key, customProperties.get(key));
                }
            }
        } catch (JSONException e) {
            Global.getInstance().getLogger().logError(e);
        }
    }
}
