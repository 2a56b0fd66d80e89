package app.pay.order;

import android.text.TextUtils;

import com.pay.channel.item.PayItem;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.paysdk.SdkConfig;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import app.assets.secure.Codec;
import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import app.http.client.HttpClient;
import app.message.SingletonBase;
import app.pay.order.manager.Order;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayHelper extends SingletonBase {

    private PayParams config;

    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private HashMap<String, String> currentParams = new HashMap<>();
    private HashMap<String, String> cachedParams = null;
    public HashMap<String, String> getOrderTempInfo() {
        Logger.d(StringDecoder.decryptString(new byte[]{}, 42), StringDecoder.decryptString(new byte[]{}, 156));
        return currentParams;
    }


    public void  checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    String url = Utils.buildUrl(StringDecoder.decryptString(new byte[]{}, 82), StringDecoder.decryptString(new byte[]{}, 70));
                    JSONObject param = new JSONObject();
                    String orderIdKey = StringDecryptKt.decryptString(new byte[]{}, 21);
                    try {
                        param.put(orderIdKey, orderId);
                        url += Codec.encode(param.toString());
                        HttpClient client=new HttpClient();
                        String result = client.get(url).getBody();
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject json = new JSONObject(result);
                            if (json.has(StringDecryptKt.decryptString(new byte[]{}, 195)) &&
                                    json.getString(StringDecoder.decryptString(new byte[]{}, 23)).equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{}, 102)) &&
                                    json.has(StringDecoder.decryptString(new byte[]{}, 170))) {
                                JSONObject content = new JSONObject(json.getString(StringDecryptKt.decryptString(new byte[]{}, 176)));
                                if (content.has(StringDecoder.decryptString(new byte[]{}, 250)) &&
                                        content.getString(StringDecoder.decryptString(new byte[]{}, 187)).equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 142))) {
                                    recordOrder(orderId, 0);
                                    return;
                                }
                            } else {
                                Logger.e(StringDecoder.decryptString(new byte[]{}, 48), result);
                            }
                            recordOrder(orderId, 1);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    public void clearOrderTempInfo() {
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 2), StringDecryptKt.decryptString(new byte[]{}, 222));
        currentParams.clear();
    }

    public String consumeOrderLocked(final String orderId) {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OrderManager orderManager = OrderManager.getInstance();
                    Order order =  orderManager.getOrder(orderId);
                    if (order == null) {
                        result[0] = "";
                        return;
                    }
                    JSONObject object =new JSONObject();
                    String orderIdKey = StringDecoder.decryptString(new byte[]{}, 255);
                    object.put(orderIdKey, order.getOrderId());

                    String productIdKey = StringDecoder.decryptString(new byte[]{}, 98);
                    object.put(productIdKey, order.getProductId());

                    String amountKey = StringDecoder.decryptString(new byte[]{}, 156);
                    object.put(amountKey, order.getAmount());

                    String currencyKey = StringDecoder.decryptString(new byte[]{}, 121);
                    object.put(currencyKey, order.getCurrency());

                    String statusKey = StringDecryptKt.decryptString(new byte[]{}, 49);
                    object.put(statusKey, order.getStatus());

                    result[0] = object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    latch.countDown();
                }
            }
        }).start();
        // Wait for the worker thread to finish building the order JSON.
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String msg = StringDecryptKt.decryptString(new byte[]{}, 192) + result[0];
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 149), msg);
        return result[0];
    }

    public int getMarketType() {
        return SdkConfig.marketType();
    }

    public int getPayOperator() {
        return SdkConfig.payOperator();
    }




    public int getDefaultPayType() {
        return SdkConfig.defaultPayType();
    }


    public XmlConfig getDefaultFeeInfo() {
        return getFeeInfo(getDefaultPayType());
    }


    public XmlConfig getFeeInfo(int type) {
        PayItem item = PayManager.getPayManager().findPayItem(type);
        if (item != null) {
            return item.getFeeInfo();
        }
        return null;
    }

    public PayParams getPayParams() {
        return config;
    }


    public HashMap<String, String> getPayGiftParam(final String giftName, boolean needremove) {
        String msg = StringDecryptKt.decryptString(new byte[]{}, 109) + giftName;
        Logger.d(StringDecoder.decryptString(new byte[]{}, 61), msg);
        currentParams.clear();
        if  (payMaps == null || payMaps.isEmpty()) {
            payMaps = PrefUtils.getNestedMap(StringDecryptKt.decryptString(new byte[]{}, 20));
            Logger.d(StringDecryptKt.decryptString(new byte[]{}, 77), StringDecryptKt.decryptString(new byte[]{}, 3));
            if (payMaps == null) {
                return null;
            }
        }
        HashMap<String, String> value = payMaps.get(giftName);
        if (needremove) {
                String msgRemove= StringDecryptKt.decryptString(new byte[]{}, 6) + giftName;
                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 119), msgRemove);
                payMaps.remove(giftName);
            HashMap<String, Object> propMaps = new HashMap<>();
            for (String key : payMaps.keySet()) {
                HashMap<String, String> map = payMaps.get(key);
                propMaps.put(key, new JSONObject(map));
            }
            PrefUtils.putMap(StringDecryptKt.decryptString(new byte[]{}, 156), propMaps);
        }
        String msgSize = StringDecoder.decryptString(new byte[]{}, 198) + payMaps.size();
        Logger.d(StringDecoder.decryptString(new byte[]{}, 154), msgSize);
        return value;
    }

    public interface PayCallback {
        void onResult(int code, String result);
    }
}
