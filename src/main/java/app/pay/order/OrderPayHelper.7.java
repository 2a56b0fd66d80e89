package app.pay.order;

import android.util.Log;
import com.telvirix.PayBridge;

import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import app.callback.ResultListener;
import app.message.SingletonBase;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

public class OrderPayHelper extends SingletonBase {
    public interface PayCallback {
        void onResult(int code, String msg);
    }

    private PayParams config;

    public void orderPay(String extraData) {
        orderPay(extraData, "");
    }

    public void orderPay(String extraData, int type) {
        orderPay(extraData, type, getDefaultPayType(), "");
    }

    public void orderPay(String extraData, int type, int payType, String productName) {
        PayBridge.orderPay(extraData, type, payType, productName, "");
    }

    public void orderPay(String extraData, int type, int payType, String productName, String cardName) {
        PayBridge.orderPay(extraData, type, payType, productName, cardName);
    }

    public void orderPay(String key, int level, int payType, String productName, String orderId, int packageId, String channelEx, String sceneNo, String additionalInfo, String cardName) {
        Log.d(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 40));

        startPay(key, level, payType, productName, orderId, packageId, channelEx, sceneNo, cardName, null, true);

        Logger.log(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 103));
        orderPay(key, additionalInfo);
    }

    public void orderPay(String key, int level, String productName) {
        orderPay(key, level, getDefaultPayType(), productName);
    }

    public void orderPay(Map<String, Object> parameters) {
        String productId, productName, orderId, extra, sign, key, defaultPayType;
        int price, payType, winSize;
        productId = parameters.get(StringDecoder.decode(new byte[]{}, 166)) == null ? (StringDecryptKt.decryptString(new byte[]{}, 119)) : ("" + parameters.get(StringDecryptKt.decryptString(new byte[]{}, 26)));
        price = Integer.parseInt(parameters.get(StringDecryptKt.decryptString(new byte[]{}, 34)) == null ? (StringDecoder.decode(new byte[]{}, 124)) : getStringOrDefault(parameters, StringDecryptKt.decryptString(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 98)));
        defaultPayType = "" + getDefaultPayType();
        payType = Integer.parseInt(parameters.get(StringDecryptKt.decryptString(new byte[]{}, 3)) != null ? getStringOrDefault(parameters, StringDecoder.decode(new byte[]{}, 44), defaultPayType) : defaultPayType);
        productName = parameters.get(StringDecoder.decode(new byte[]{}, 191)) == null ? "" : ("" + parameters.get(StringDecoder.decode(new byte[]{}, 112)));
        extra = parameters.get(StringDecoder.decode(new byte[]{}, 51)) == null ? "" : ("" + parameters.get(StringDecoder.decode(new byte[]{}, 115)));
        winSize = Integer.parseInt(parameters.get(StringDecryptKt.decryptString(new byte[]{}, 3)) == null ? (StringDecoder.decode(new byte[]{}, 195)) : getStringOrDefault(parameters, StringDecoder.decode(new byte[]{}, 154), StringDecryptKt.decryptString(new byte[]{}, 21)));
        key = parameters.get(StringDecoder.decode(new byte[]{}, 33)) == null ? "" : ("" + parameters.get(StringDecoder.decode(new byte[]{}, 130)));
        orderId = parameters.get(StringDecryptKt.decryptString(new byte[]{}, 250)) == null ? "" : ("" + parameters.get(StringDecryptKt.decryptString(new byte[]{}, 28)));
        sign = parameters.get(StringDecoder.decode(new byte[]{}, 15)) == null ? (StringDecryptKt.decryptString(new byte[]{}, 222)) : ("" + parameters.get(StringDecryptKt.decryptString(new byte[]{}, 168)));
        boolean isDirect;
        // 有该参数时，仅当其值不等于解码常量时为 true
        if (parameters.get(StringDecryptKt.decryptString(new byte[]{}, 81)) != null) {
            Object isLogin = parameters.get(StringDecryptKt.decryptString(new byte[]{}, 107));
            isDirect = !StringDecoder.decode(new byte[]{-121}, 182).equals(isLogin);
        } else {
            isDirect = true;
        }

        startPay(productId, price, payType, productName, extra, winSize, key, orderId, sign,
                cachedParams == null ? null : cachedParams, isDirect);
        if (parameters != null) {
            if (!parameters.containsKey(StringDecryptKt.decryptString(new byte[]{}, 2))) {
                Integer defaultPayTypeValue = getDefaultPayType();
                parameters.put(StringDecryptKt.decryptString(new byte[]{}, 142), defaultPayTypeValue);
            }
            JSONObject jSONObject = new JSONObject(parameters);
            String payInfo = StringDecoder.decode(new byte[]{}, 192);
            payInfo += jSONObject.toString();
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 22), payInfo);
            PayBridge.orderPayJson(jSONObject.toString());
        }
    }

    public void orderPay(String key, String cardName) {
        XmlConfig defaultFeeInfo = getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            XmlConfig.ConfigEntry entry = defaultFeeInfo.findFirstEntry(key);
            if (entry != null) {
                orderPay(key, entry.getLevel(), getDefaultPayType(), cardName);
            }
        }
    }

    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<String, HashMap<String, String>>();

    public void putPayMap(String orderId, HashMap<String, String> cachedMap) {
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 184), StringDecryptKt.decryptString(new byte[]{}, 190));
        // 首次使用时从本地存储加载
        if (payMaps == null || (payMaps != null && payMaps.isEmpty())) {
            Logger.log(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 77));
            payMaps = PrefUtils.getNestedMap(StringDecryptKt.decryptString(new byte[]{}, 215));
            if (payMaps == null) {
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 215));
                payMaps = new HashMap<String, HashMap<String, String>>();
            } else {
                Logger.log(StringDecoder.decode(new byte[]{}, 146), StringDecryptKt.decryptString(new byte[]{}, 21));
            }
        }
        Logger.log(StringDecoder.decode(new byte[]{}, 198), StringDecryptKt.decryptString(new byte[]{}, 139));
        HashMap<String, String> cache = (HashMap<String, String>) cachedMap.clone();
        payMaps.put(orderId, cache);
        HashMap<String, JSONObject> nestedJsonMap = new HashMap<String, JSONObject>();
        for (String paymentKey : payMaps.keySet()) {
            HashMap<String, String> set = payMaps.get(paymentKey);
            nestedJsonMap.put(paymentKey, new JSONObject(set));
        }
        if (!nestedJsonMap.isEmpty()) {
            // 保存全部支付参数
            PrefUtils.putMap(StringDecoder.decode(new byte[]{}, 251), nestedJsonMap);
        }
    }

    private HashMap<String, String> cachedParams = null;

    public void queryAliPaySubResult(String pkgName, ResultListener callback) {
        PayOrderManager.getInstance().queryResult(pkgName, callback);
    }

    public void queryAliPaySubResult(ResultListener callback) {
        PayOrderManager.getInstance().queryResult("", callback);
    }
}
