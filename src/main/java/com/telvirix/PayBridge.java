package com.telvirix;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import app.assets.secure.Logger;
import app.pay.order.OrderManager;
import app.pay.order.PayManager;
import app.pay.order.PayParams;

/**
 * Starts the game's orders: each gets a new order id (its trade id), goes into the order book,
 * is told to the trade id listener and goes to PayManager, which sends it to its pay channel.
 */
public class PayBridge {
    private static final String TAG = "PayBridge";
    private static PayManager.TradeIdListener tradeIdListener;

    public static void setTradeIdListener(PayManager.TradeIdListener listener) {
        tradeIdListener = listener;
    }

    /** An order for billing point key at price (in fen) through pay type payType. */
    public static void orderPay(String key, int price, int payType, String productName, String sign) {
        PayParams params = new PayParams();
        params.setSubject(key);
        params.setQuantity(price);
        params.setPayType(payType);
        params.setMerchantId(productName);
        params.setSign(sign);
        start(params);
    }

    /** An order whose fields a JSON object gives, under the order map's keys. */
    public static void orderPayJson(String json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Logger.e(TAG, "bad order " + json + ": " + e);
            return;
        }
        start(new PayParams(map));
    }

    public static void start(PayParams params) {
        String orderId = String.valueOf(System.currentTimeMillis()) + (int) (Math.random() * 1000);
        params.setCallbackUrl(orderId);
        if (android.text.TextUtils.isEmpty(params.getTradeNo())) {
            params.setTradeNo(orderId);
        }
        OrderManager.getInstance().addOrder(params);
        Logger.i(TAG, "order " + orderId + " of " + params.getQuantity() + " through " + params.getPayType());
        if (tradeIdListener != null) {
            tradeIdListener.onSuccess(params);
        }
        PayManager.getPayManager().processOrder(params);
    }
}
