package app.pay.order;

import android.text.TextUtils;

import com.sdk.pay.model.PayStatus;

import java.util.HashMap;
import java.util.Map;
import app.assets.secure.PrefUtils;
import app.assets.secure.Logger;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import app.stats.TrackingManager;
import app.exit.util.AppExitHelper;
import app.cdkey.TemplatedMessage;
import app.message.SingletonBase;

import org.greenrobot.eventbus.EventBus;

public class OrderPayHelper extends SingletonBase {

    public interface PayCallback {

        void onResult(int code, String message);
    }

    private PayParams config;
    private boolean enabled = true;

    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private HashMap<String, String> currentParams = new HashMap<>();

    private HashMap<String, String> cachedParams = null;
    private PayCallback unshippedCallback = null;

    private String getStringOrDefault(Map<String, Object> data, String key, String defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        Object raw = data.get(key);
        if (raw == null) {
            return defaultValue;
        }
        String value;
        if (raw instanceof String) {
            value = (String) raw;
        } else {
            value = "" + raw;
        }
        if (value != null && !TextUtils.isEmpty(value)) {
            return value;
        }
        return defaultValue;
    }

    /**
     * Builds the report parameters of an order; with a non-zero quantity the
     * price is stored per unit under its own key.
     */
    private HashMap<String, String> buildReportParams(String tradeNo, int payType, int bindToFill,
            String subject, String url, int quantity, String info, String extra) {
        String logMessage1 = StringDecoder.decode(new byte[]{}, 92) + tradeNo;
        Logger.log(StringDecoder.decode(new byte[]{}, 214), logMessage1);
        HashMap<String, String> report = new HashMap<>();
        report.put(StringDecryptKt.decrypt(new byte[]{}, 109), tradeNo);
        String type = "" + payType;
        report.put(StringDecoder.decode(new byte[]{}, 155), type);
        report.put(StringDecoder.decode(new byte[]{}, 210), info);
        String fill = "" + bindToFill;
        report.put(StringDecryptKt.decrypt(new byte[]{}, 93), fill);
        report.put(StringDecryptKt.decrypt(new byte[]{}, 176), subject);
        report.put(StringDecryptKt.decrypt(new byte[]{}, 58), url);
        String priceKey;
        String price;
        if (quantity != 0) {
            price = "" + (payType / quantity);
            priceKey = StringDecryptKt.decrypt(new byte[]{}, 221);
        } else {
            price = "" + payType;
            priceKey = StringDecryptKt.decrypt(new byte[]{}, 34);
        }
        report.put(priceKey, price);
        String count = "" + quantity;
        report.put(StringDecoder.decode(new byte[]{}, 239), count);
        String extraValue = "" + extra;
        report.put(StringDecoder.decode(new byte[]{}, 108), extraValue);

        String logMessage2 = StringDecoder.decode(new byte[]{}, 58) + tradeNo;
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 63), logMessage2);
        return report;
    }

    public static HashMap getReportParams(OrderPayHelper helper) {
        return helper.currentParams;
    }

    public static PayParams setPayOrder(OrderPayHelper helper, PayParams order) {
        helper.config = order;
        return order;
    }

    private void registerCallbacks() {
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 24), StringDecryptKt.decrypt(new byte[]{}, 237));
        getInstance().setGameExitCallback(new Runnable() {

            @Override
            public void run() {
                AppExitHelper.exitApp(TrackingManager.getInstance().getTopActivity());
            }
        });
        getInstance().addPayResultCallback(new PayManager.PayStatusListener() {

            @Override
            public void onStatus(PayStatus status) {
            }

            @Override
            public void onResult(PayParams order) {
                String orderNumber = order.getSubject();
                String outTradeNo = order.getTradeNo();

                if (TextUtils.isEmpty(outTradeNo)) {
                    outTradeNo = order.getSign();
                    String logMessage = StringDecryptKt.decrypt(new byte[]{}, 78) + outTradeNo;
                    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 52), logMessage);
                }

                String amount = order.getCallbackUrl();
                setPayOrder(OrderPayHelper.this, order);
                String payType = StringDecryptKt.decrypt(new byte[]{}, 183);
                String logMessage1 = StringDecoder.decode(new byte[]{}, 142) + order
                        + StringDecryptKt.decrypt(new byte[]{}, 128) + order.getResultCode()
                        + StringDecoder.decode(new byte[]{}, 118) + payType;
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 205), logMessage1);
                switch (order.getResultCode()) {

                    case 0:
                        reportPayResult(amount, order.getPayType(), 1, 0);
                        EventBus.getDefault().post(new TemplatedMessage(11, StringDecryptKt.decrypt(new byte[]{}, 99), orderNumber, outTradeNo, amount, StringDecryptKt.decrypt(new byte[]{}, 6), payType));
                        break;
                    case 1:
                        reportPayResult(amount, order.getPayType(), 2, 0);
                        EventBus.getDefault().post(new TemplatedMessage(11, StringDecryptKt.decrypt(new byte[]{}, 36), orderNumber, outTradeNo, amount, StringDecoder.decode(new byte[]{}, 120), payType));
                        break;
                    case 2:
                        reportPayResult(amount, order.getPayType(), 3, 0);
                        EventBus.getDefault().post(new TemplatedMessage(11, StringDecryptKt.decrypt(new byte[]{}, 46), orderNumber, outTradeNo, amount, StringDecryptKt.decrypt(new byte[]{}, 130), payType));
                        break;
                    default:
                        break;
                }
            }
        });

        PayManager.getPayManager().addResultCallback(new PayManager.PayResultCallback() {

            @Override
            public void onResult(PayParams order) {
                String orderNumber = order.getSubject();
                String outTradeNo = order.getTradeNo();
                if (TextUtils.isEmpty(outTradeNo)) {
                    outTradeNo = order.getSign();
                    String logMessage = StringDecryptKt.decrypt(new byte[]{}, 76) + outTradeNo;
                    Logger.log(StringDecoder.decode(new byte[]{}, 92), logMessage);
                }

                String amount = order.getCallbackUrl();
                setPayOrder(OrderPayHelper.this, order);
                String payType;
                if (isEnabled(OrderPayHelper.this)) {
                    payType = StringDecryptKt.decrypt(new byte[]{}, 41);
                } else {
                    payType = StringDecoder.decode(new byte[]{}, 110);
                }
                setEnabled(OrderPayHelper.this, false);
                String logMessage1 = StringDecryptKt.decrypt(new byte[]{}, 233) + order
                        + StringDecoder.decode(new byte[]{}, 221) + order.getResultCode()
                        + StringDecoder.decode(new byte[]{}, 220) + payType;
                Logger.log(StringDecoder.decode(new byte[]{}, 22), logMessage1);
                switch (order.getResultCode()) {

                    case 0:
                        reportPayResult(amount, order.getPayType(), 1, 1);
                        // Orders already recorded in the stored list are charged directly instead of posted
                        String result = PrefUtils.getString(StringDecryptKt.decrypt(new byte[]{}, 123), StringDecryptKt.decrypt(new byte[]{}, 143), "");
                        String logMessage2 = StringDecryptKt.decrypt(new byte[]{}, 228) + result + StringDecoder.decode(new byte[]{}, 115) + amount;
                        Logger.log(StringDecoder.decode(new byte[]{}, 104), logMessage2);
                        if (result.contains(amount)) {
                            Logger.log(StringDecryptKt.decrypt(new byte[]{}, 175), StringDecryptKt.decrypt(new byte[]{}, 196));
                            TJChargeResult(amount);
                        } else {
                            EventBus.getDefault().post(new TemplatedMessage(11, StringDecoder.decode(new byte[]{}, 37), orderNumber, outTradeNo, amount, StringDecoder.decode(new byte[]{}, 149), payType));
                        }
                        break;
                    case 1:
                        reportPayResult(amount, order.getPayType(), 2, 1);
                        EventBus.getDefault().post(new TemplatedMessage(11, StringDecoder.decode(new byte[]{}, 213), orderNumber, outTradeNo, amount, StringDecryptKt.decrypt(new byte[]{}, 255), payType));
                        break;
                    case 2:
                        reportPayResult(amount, order.getPayType(), 3, 1);
                        EventBus.getDefault().post(new TemplatedMessage(11, StringDecoder.decode(new byte[]{}, 191), orderNumber, outTradeNo, amount, StringDecoder.decode(new byte[]{}, 24), payType));
                        break;
                    default:
                        break;
                }
            }
        });

        getInstance().setUnshippedCallback(new PayCallback() {
            @Override
            public void onResult(int payType, String outTradeNo) {
                EventBus.getDefault().post(new TemplatedMessage(26, "" + payType, outTradeNo));
            }
        });
    }
}
