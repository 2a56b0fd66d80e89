/*
 * Wraps the payment manager and bridge in one singleton that starts orders, tracks their report
 * parameters and turns pay results into tracking events and EventBus messages. An order goes
 * through orderPay, which builds its parameters in preparePayReport and keeps them in
 * currentParams. When the bridge reports a trade id, a copy is stored in payMaps under that id and
 * persisted to preferences. Results arrive in the listeners that registerCallbacks installs during
 * init. Those listeners call reportPayResult, which reads or removes the stored entry and sends a
 * charge event through TjPayCharge. Several queries run on worker threads, and some block the
 * caller on a latch until the worker is done.
 */
package app.pay.order;

import android.text.TextUtils;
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
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.OO.Oo.analytics.EventDispatcher;
import app.sdk.pay.callback.IapListener;
import app.sdk.pay.model.DeviceInfoSource;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import org.json.JSONException;
import org.json.JSONObject;
import com.sdk.pay.channel.PayItem;
import com.paysdk.SdkConfig;
import java.util.concurrent.CountDownLatch;
import app.assets.secure.Codec;
import app.http.client.HttpClient;
import app.pay.order.manager.Order;
import java.util.List;
import org.json.JSONArray;
import android.util.Log;
import com.telvirix.PayBridge;
import app.cdkey.ResultDispatcher.ResultListener;
import app.ads.util.MainThreadHandler;
import app.http.registry.AnalyticsService.ScreenChangeListener;
import app.http.registry.ServiceLocator;
import android.view.View;
import com.directpay.PayStarter;

/**
 * Obtained through getInstance, which asks SingletonBase for the instance kept under this class.
 * The listeners set up in registerCallbacks reach back through getInstance, so they act on that
 * shared instance.
 */
public class OrderPayHelper extends SingletonBase {

    /**
     * Receives a numeric code and a message string. getUnshippedOrderListInThread passes 0, 1 or
     * -1 here, with the order list JSON as the message.
     */
    public interface PayCallback {

        void onResult(int code, String message);
    }

    /**
     * The last order handed to a result listener. setPayOrder stores it and getPayParams returns
     * it; it stays null until the first result arrives.
     */
    private PayParams config;
    /**
     * Chooses which label the result callback attaches. That callback reads the flag and then sets
     * it to false, so after it starts true only the first result gets the first label, until
     * setEnabled turns it on again.
     */
    private boolean enabled = true;

    /**
     * Report parameters per trade id, mirrored into preferences as a map of JSON objects.
     * putPayMap and getPayGiftParam load it lazily when it is empty, and the load in
     * getPayGiftParam can leave it null when nothing is stored.
     */
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    /**
     * Report parameters of the order being prepared. preparePayReport replaces this map, and
     * getOrderTempInfo hands out this same instance. clearOrderTempInfo and getPayGiftParam empty
     * it in place.
     */
    private HashMap<String, String> currentParams = new HashMap<>();

    /**
     * Extras parsed from the config JSON in orderPay(int, HashMap). orderPay(Map) merges them into
     * the start event, and the field is reset to null right after, so they apply to one order
     * only.
     */
    private HashMap<String, String> cachedParams = null;
    private PayCallback unshippedCallback = null;

    /**
     * Returns the value as text, turning non-String values into text by concatenation, so an
     * Integer 5 becomes "5". A null map, a missing key and an empty result all give defaultValue.
     */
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
        // Callers fill these parameters by position. preparePayReport passes its orderId, type,
        // quantity, merchantId, subject, rate, callbackUrl and tradeNo in that order. Coming from
        // orderPay(Map), the price therefore arrives here as payType and winSize arrives as
        // quantity.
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
        // Guards the division: with quantity 0 the total is stored unchanged under the second key.
        // With payType 600 and quantity 3 the stored value is 200. Integer division drops the
        // remainder, so 700 and 3 give 233.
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
        // Concatenation turns a null extra into the text "null" instead of a null entry. The other
        // string entries are stored as given and may be null, which HashMap allows.
        String extraValue = "" + extra;
        report.put(StringDecoder.decode(new byte[]{}, 108), extraValue);

        String logMessage2 = StringDecoder.decode(new byte[]{}, 58) + tradeNo;
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 63), logMessage2);
        return report;
    }

    /**
     * Static accessors that take the helper explicitly; the anonymous listeners call them with
     * OrderPayHelper.this. This one returns the live currentParams map, not a copy.
     */
    public static HashMap getReportParams(OrderPayHelper helper) {
        return helper.currentParams;
    }

    /**
     * Stores the order as the latest one and returns it unchanged, so a caller can store and use
     * it in one expression.
     */
    public static PayParams setPayOrder(OrderPayHelper helper, PayParams order) {
        helper.config = order;
        return order;
    }

    /**
     * Installs four hooks: the exit callback, the pay status listener, the pay result callback and
     * the unshipped-order callback. init calls this after PayManager.init, and every call
     * registers them again.
     */
    private void registerCallbacks() {
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 24), StringDecryptKt.decrypt(new byte[]{}, 237));
        // The exit callback closes the app from whatever activity TrackingManager reports as the
        // top one at the moment of exit.
        getInstance().setGameExitCallback(new Runnable() {

            @Override
            public void run() {
                AppExitHelper.exitApp(TrackingManager.getInstance().getTopActivity());
            }
        });
        // This status listener goes to PayManager.setPayStatusListener through
        // addPayResultCallback. Its onItemReady is empty, so only onPayResult does work.
        getInstance().addPayResultCallback(new PayManager.PayStatusListener() {

            @Override
            public void onItemReady(PayItem status) {
            }

            @Override
            public void onPayResult(PayParams order) {
                // The order's subject is used as the order number in the posted message.
                String orderNumber = order.getSubject();
                String outTradeNo = order.getTradeNo();

                // When getTradeNo is null or empty, outTradeNo is taken from getSign instead and
                // the substitution is logged.
                if (TextUtils.isEmpty(outTradeNo)) {
                    outTradeNo = order.getSign();
                    String logMessage = StringDecryptKt.decrypt(new byte[]{}, 78) + outTradeNo;
                    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 52), logMessage);
                }

                // The callback URL field of the order serves both as the amount in the message and
                // as the id passed to reportPayResult.
                String amount = order.getCallbackUrl();
                setPayOrder(OrderPayHelper.this, order);
                String payType = StringDecryptKt.decrypt(new byte[]{}, 183);
                String logMessage1 = StringDecoder.decode(new byte[]{}, 142) + order
                        + StringDecryptKt.decrypt(new byte[]{}, 128) + order.getResultCode()
                        + StringDecoder.decode(new byte[]{}, 118) + payType;
                Logger.log(StringDecryptKt.decrypt(new byte[]{}, 205), logMessage1);
                // Result codes 0, 1 and 2 become the third reportPayResult argument 1, 2 and 3,
                // and the fourth argument 0 marks this listener. reportPayResult re-saves the
                // stored entry for 1 and removes it for 2 and 3. Any other code does nothing.
                switch (order.getResultCode()) {

                    case 0:
                        reportPayResult(amount, order.getPayType(), 1, 0);
                        // Each handled outcome posts EventBus message type 11 with the order
                        // number, trade number, amount, an outcome label and the pay label.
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

        // This result callback is added to PayManager. It differs from the status listener in
        // three ways: the label is chosen from enabled, the fourth reportPayResult argument is 1,
        // and success adds a check against stored records.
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
                        // This uses the same substring test that TJChargeResult applies to its
                        // record string. A recorded id goes to TJChargeResult; any other id posts
                        // the success message.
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

        // Forwards the unshipped-order result as message type 26 with the code as text. The second
        // parameter, named outTradeNo here, receives the JSON string from
        // getUnshippedOrderListInThread.
        getInstance().setUnshippedCallback(new PayCallback() {
            @Override
            public void onResult(int payType, String outTradeNo) {
                EventBus.getDefault().post(new TemplatedMessage(26, "" + payType, outTradeNo));
            }
        });
    }




    // Reports the pay start event (optionally), prepares the report params and waits for the trade id.
    private void preparePayReport(String orderId, int type, int quantity, String merchantId, String subject, int rate,
            String callbackUrl, String tradeNo, String extra, HashMap<String, String> extraParams, boolean reportEvent) {
        // The start event map gets a fresh nonce and signature from Utils plus the order fields.
        // extraParams is merged last, so its keys overwrite any with the same name.
        HashMap<String, String> eventParams = new HashMap<>();
        String nonce = Utils.getNonce();
        eventParams.put(StringDecoder.decryptString(new byte[]{}, 178), nonce);
        String signature = Utils.getSignature();
        eventParams.put(StringDecoder.decryptString(new byte[]{}, 29), signature);
        eventParams.put(StringDecoder.decryptString(new byte[]{}, 138),
                merchantId);
        eventParams.put(StringDecryptKt.decryptString(new byte[]{}, 101), subject);
        String typeText = "" + type;
        eventParams.put(StringDecryptKt.decryptString(new byte[]{}, 57), typeText);
        String rateText = "" + rate;
        eventParams.put(StringDecoder.decryptString(new byte[]{},
                129), rateText);
        eventParams.put(StringDecoder.decryptString(new byte[]{}, 148), tradeNo);
        String quantityText = "" + quantity;
        eventParams.put(StringDecryptKt.decryptString(new byte[]{}, 55), quantityText);
        eventParams.put(StringDecoder.decryptString(new byte[]{}, 84), callbackUrl);
        eventParams.put(StringDecoder.decryptString(new byte[]{}, 55), extra);
        if (extraParams != null) {
            eventParams.putAll(extraParams);
        }
        // reportEvent false skips only the tracking event; the report params and the trade id
        // listener are still set up.
        if (reportEvent) {
            EventDispatcher.getInstance()
                    .event(TrackingManager.getInstance().getContext(),
                    StringDecoder.decryptString(new byte[]{}, 97), eventParams);
        }
        // Assigns a new map to currentParams rather than clearing the old one. A map obtained
        // earlier from getOrderTempInfo therefore keeps the previous order's values.
        HashMap reportParams = currentParams = buildReportParams(orderId, type, quantity, merchantId, subject, rate, callbackUrl, tradeNo);
        String timestamp = String.valueOf(System.currentTimeMillis());
        reportParams.put(StringDecryptKt.decryptString(new byte[]{}, 115), timestamp);
        // The listener reads currentParams when the trade id arrives, not when it was registered,
        // so it tags whichever order was prepared last.
        setTradeIdListener(new PayManager.TradeIdListener() {
            @Override
            public void onSuccess(PayParams payParams) {
                String tradeId = payParams.getTradeNo();
                String tradeIdLog = StringDecryptKt.decryptString(new byte[]{}, 250) + tradeId;
                Logger.log(StringDecoder.decryptString(new byte[]{}, 223), tradeIdLog);
                // A trade id needs at least two characters; a null, empty or one-character id is
                // only logged. An empty currentParams, for example after clearOrderTempInfo or
                // getPayGiftParam, is not stored either.
                if (tradeId != null && tradeId.length() > 1) {
                    Logger.log(StringDecoder.decryptString(new byte[]{}, 74),
                            StringDecoder.decryptString(new byte[]{}, 85));
                    if (OrderPayHelper.getReportParams(OrderPayHelper.this) != null && !OrderPayHelper.getReportParams(OrderPayHelper.this).isEmpty()) {
                        OrderPayHelper.getReportParams(OrderPayHelper.this)
                                .put(StringDecoder.decryptString(new byte[]{}, 7), tradeId);
                        String payMapLog = StringDecryptKt.decryptString(new byte[]{}, 42)
                                + tradeId;
                        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 196), payMapLog);
                        OrderPayHelper helper = OrderPayHelper.this;
                        // putPayMap stores a clone, so later changes to currentParams leave the
                        // saved entry as it is now.
                        helper.putPayMap(tradeId, OrderPayHelper.getReportParams(helper));
                    }
                }
            }

            // A failed trade id lookup leaves currentParams as built and stores nothing in
            // payMaps.
            @Override
            public void onFailure() {}
        });
    }

    /**
     * Sets the label flag that the result callback reads, and returns the value that was set.
     */
    public static boolean setEnabled(OrderPayHelper helper, boolean enabled) {
        helper.enabled = enabled;
        return enabled;
    }

    /**
     * Returns the stored unshipped-order callback, which is null until setUnshippedCallback runs;
     * callers check for null before using it.
     */
    public static PayCallback getPayCallback(OrderPayHelper helper) {
        return helper.unshippedCallback;
    }

    public static boolean isEnabled(OrderPayHelper helper) {
        return helper.enabled;
    }

    /**
     * Looks up the shared instance that SingletonBase keeps under this class and casts it.
     */
    public static OrderPayHelper getInstance() {
        return (OrderPayHelper) SingletonBase.getInstance(OrderPayHelper.class);
    }

    /**
     * Records a trade number once and reports its charge. The first call for a number appends it
     * to the stored record string. It then sends an event built from the saved report params, or
     * calls checkAndReportPayOnAccount when none are saved. Later calls for the same number stop
     * at the duplicate check.
     */
    public void TJChargeResult(String tradeNo) {
        // The IapManager query only logs its answer. The rest of this method goes on without
        // waiting for it and does not use its result.
        if (IapManager.getInstance().isReady()) {
            IapManager.getInstance().queryOrder(tradeNo, new IapListener() {
                @Override
                public void onIapAction(OrderManager orderManager, DeviceInfoSource deviceInfo) {
                    String s = StringDecryptKt.decryptString(new byte[]{}, 214) + orderManager.toString();
                    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 87), s);
                    String s1 = StringDecryptKt.decryptString(new byte[]{}, 183) + deviceInfo.toString();
                    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 17), s1);
                }
            });
        }
        String tradeLog = StringDecryptKt.decryptString(new byte[]{}, 196) + tradeNo;
        Logger.log(StringDecoder.decryptString(new byte[]{}, 220), tradeLog);
        String payRecords = PrefUtils.getString(StringDecoder.decryptString(new byte[]{}, 114),
                StringDecoder.decryptString(new byte[]{}, 191), "");
        // Skip trade ids that were already recorded
        if (payRecords.contains(tradeNo)) {
            String duplicateLog = StringDecryptKt.decryptString(new byte[]{}, 21) + tradeNo;
            Logger.log(StringDecoder.decryptString(new byte[]{}, 235), duplicateLog);
            return;
        }
        // Records are joined with no separator, so the duplicate check is a substring test on the
        // whole string. With "123" recorded, a later "12" or "23" is also treated as seen.
        String newRecords = payRecords + tradeNo;
        PrefUtils.putString2(StringDecoder.decryptString(new byte[]{}, 141),
                StringDecryptKt.decryptString(new byte[]{}, 148), newRecords);
        String recordLog = StringDecryptKt.decryptString(new byte[]{}, 19) + newRecords;
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 20), recordLog);
        // Passing true removes the entry from payMaps and rewrites the stored map, so each saved
        // entry yields this event at most once. The lookup also empties currentParams.
        HashMap payGiftParam = getInstance().getPayGiftParam(tradeNo, true);
        if (payGiftParam != null && !payGiftParam.isEmpty()) {
            HashMap params = new HashMap<>();
            String nonce = Utils.getNonce();
            params.put(StringDecoder.decryptString(new byte[]{}, 171), nonce);
            String signature = Utils.getSignature();
            params.put(StringDecoder.decryptString(new byte[]{}, 131), signature);
            Object giftType = payGiftParam.get(StringDecoder.decryptString(new byte[]{}, 85));
            params.put(StringDecryptKt.decryptString(new byte[]{}, 79), giftType);
            Object giftSubject = payGiftParam.get(StringDecoder.decryptString(new byte[]{}, 210));
            params.put(StringDecoder.decryptString(new byte[]{}, 136), giftSubject);
            // Concatenating a missing value gives the text "null" for these fields, while the
            // Object fields are copied as they are, including null.
            String giftRate = "" + (String) payGiftParam.get(StringDecryptKt.decryptString(new byte[]{}, 69));
            params.put(StringDecoder.decryptString(new byte[]{},
                    108), giftRate);
            String giftQuantity = "" + (String) payGiftParam.get(StringDecoder.decryptString(new byte[]{}, 201));
            params.put(StringDecoder.decryptString(new byte[]{}, 84),
                    giftQuantity);
            Object giftPrice = payGiftParam.get(StringDecoder.decryptString(new byte[]{}, 118));
            params.put(StringDecryptKt.decryptString(new byte[]{}, 41), giftPrice);
            Object giftMerchant = payGiftParam.get(StringDecoder.decryptString(new byte[]{}, 176));
            params.put(StringDecoder.decryptString(new byte[]{}, 62),
                    giftMerchant);
            Object giftCallback = payGiftParam.get(StringDecoder.decryptString(new byte[]{}, 221));
            params.put(StringDecryptKt.decryptString(new byte[]{}, 12), giftCallback);
            String giftStatus = "" + (String) payGiftParam.get(StringDecoder.decryptString(new byte[]{}, 224));
            params.put(StringDecryptKt.decryptString(new byte[]{}, 55), giftStatus);
            String giftExtra = "" + (String) payGiftParam.get(StringDecryptKt.decryptString(new byte[]{}, 87));
            params.put(StringDecryptKt.decryptString(new byte[]{}, 121), giftExtra);
            String giftExtras = (String) payGiftParam.get(StringDecryptKt.decryptString(new byte[]{}, 81));
            // The extra JSON is merged last and may overwrite any earlier key. A parse failure is
            // logged and the event still goes out without the extras.
            if (giftExtras != null && giftExtras.length() > 0) {
                try {
                    params.putAll(PrefUtils.parseJsonToMap(giftExtras));
                } catch (Exception e) {
                    String errorLog = StringDecoder.decryptString(new byte[]{}, 163)
                            + e.toString();
                    Logger.log(StringDecoder.decryptString(new byte[]{}, 74), errorLog);
                }
            }
            EventDispatcher.getInstance()
                    .event(TrackingManager.getInstance().getContext(),
                    StringDecoder.decryptString(new byte[]{}, 14), params);
        } else {
            String payAccountLog = StringDecoder.decryptString(new byte[]{}, 172) + tradeNo;
            Logger.log(StringDecoder.decryptString(new byte[]{}, 144), payAccountLog);
            // With no saved params the order is checked through checkAndReportPayOnAccount, which
            // sends its own event from a worker thread.
            getInstance().checkAndReportPayOnAccount(tradeNo);
        }
    }


    private HashMap<String, String> paramMap = null;
    private PayParams currentOrder;


    /**
     * Sends one tracking event that combines the app and channel ids, fields of orderData, the
     * four arguments and any JSON extras in orderData. reportPayResult passes the result code as
     * text in outTradeNo, its pay type in originAmount and payValue in payMethod.
     */
    public void TjPayCharge(HashMap<String, String> orderData, String outTradeNo, int originAmount, String descBody, int payMethod) {
        HashMap<String, String> eventData = new HashMap<>();
        eventData.put(StringDecoder.decode(new byte[0], 209), Utils.getAppId());
        eventData.put(StringDecoder.decode(new byte[0], 192), Utils.getChannelId());
        eventData.put(StringDecoder.decode(new byte[0], 116), (String) orderData.get(StringDecryptKt.decryptString(new byte[0], 79)));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 161), (String) orderData.get(StringDecoder.decode(new byte[0], 20)));
        eventData.put(StringDecoder.decode(new byte[0], 222), (String) orderData.get(StringDecoder.decode(new byte[0], 111)));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 220), (String) orderData.get(StringDecoder.decode(new byte[0], 98)));
        // Missing fields on these three lines become the text "null" through concatenation;
        // missing fields on the lines above stay null.
        eventData.put(StringDecoder.decode(new byte[0], 109), "" + ((String) orderData.get(StringDecoder.decode(new byte[0], 30))));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 53), "" + ((String) orderData.get(StringDecryptKt.decryptString(new byte[0], 205))));
        eventData.put(StringDecoder.decode(new byte[0], 110), "" + ((String) orderData.get(StringDecoder.decode(new byte[0], 132))));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 160), "" + outTradeNo);
        eventData.put(StringDecoder.decode(new byte[0], 90), "" + originAmount);
        eventData.put(StringDecoder.decode(new byte[0], 16), descBody);
        eventData.put(StringDecoder.decode(new byte[0], 94), (String) orderData.get(StringDecoder.decode(new byte[0], 80)));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 207), "" + payMethod);
        String extrasJson = (String) orderData.get(StringDecryptKt.decryptString(new byte[0], 240));
        // Extras come from a JSON string stored in orderData. On a parse failure the error is
        // logged and the event is sent without them.
        if (extrasJson != null && extrasJson.length() > 0) {
            try {
                eventData.putAll(PrefUtils.parseJsonToMap(extrasJson));
            } catch (Exception e) {
                Logger.error(StringDecryptKt.decryptString(new byte[0], 14), StringDecoder.decode(new byte[0], 223) + e.toString());
            }
        }
        EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecoder.decode(new byte[0], 35), eventData);
    }

    /**
     * Forwards to PayManager.setPayStatusListener, while addPaySubResultCallback below uses an add
     * method of PayManager.
     */
    public void addPayResultCallback(PayManager.PayStatusListener listener) {
        PayManager.getPayManager().setPayStatusListener(listener);
    }

    public void addPaySubResultCallback(PayManager.SubResultCallback callback) {
        PayManager.getPayManager().addPaySubResultCallback(callback);
    }

    /**
     * The lifecycle methods below forward each Android callback unchanged to PayManager and do
     * nothing else, so any handling of these events lives there.
     */
    public void applicationOnCreate(Application application) {
        PayManager.getPayManager().applicationOnCreate(application);
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        PayManager.getPayManager().applicationAttachBaseContext(application, base);
    }

    public void activityOnCreate(Activity activity) {
        PayManager.getPayManager().activityOnCreate(activity);
    }

    public void activityOnNewIntent(Intent intent) {
        PayManager.getPayManager().activityOnNewIntent(intent);
    }

    public void activityOnStart(Activity activity) {
        PayManager.getPayManager().activityOnStart(activity);
    }

    public void activityOnResume(Activity activity) {
        PayManager.getPayManager().activityOnResume(activity);
    }

    public void activityOnPause(Activity activity) {
        PayManager.getPayManager().activityOnPause(activity);
    }

    public void activityOnDestroy(Activity activity) {
        PayManager.getPayManager().activityOnDestroy(activity);
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        PayManager.getPayManager().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * Marks the order with the given result code (0 or other) and queues it; creates a new order entry when none is known.
     */
    public void handlePayResult(final String orderId, final int i) {
        PayParams payParams;
        String logTag;
        String logMessage;
        // Any non-zero i is treated as result code 1. An order that OrderManager knows is updated
        // and queued as it is. Otherwise a new PayParams is queued, with orderId as its merchant
        // id and a fixed callback URL.
        if (i == 0) {
            payParams = OrderManager.getInstance().findOrder(orderId);
            if (payParams != null) {
                payParams.setResultCode(0);
                PayManager.getPayManager().queuePendingOrder(payParams);
                return;
            }
            payParams = new PayParams();
            payParams.setCallbackUrl(StringDecryptKt.decryptString(new byte[0], 5));
            payParams.setMerchantId(orderId);
            payParams.setResultCode(0);
            PayManager.getPayManager().queuePendingOrder(payParams);
            logTag = StringDecryptKt.decryptString(new byte[0], 117);
            logMessage = StringDecryptKt.decryptString(new byte[0], 165);
        } else {
            payParams = OrderManager.getInstance().findOrder(orderId);
            if (payParams != null) {
                payParams.setResultCode(1);
                PayManager.getPayManager().queuePendingOrder(payParams);
                return;
            }
            payParams = new PayParams();
            payParams.setCallbackUrl(StringDecryptKt.decryptString(new byte[0], 122));
            payParams.setMerchantId(orderId);
            payParams.setResultCode(1);
            PayManager.getPayManager().queuePendingOrder(payParams);
            logTag = StringDecoder.decode(new byte[0], 52);
            logMessage = StringDecoder.decode(new byte[0], 205);
        }
        // Only the new-order paths reach this log, because the found-order paths return early.
        Logger.log(logTag, logMessage);
    }

    /**
     * Sends one of two tracking events about an order after querying it on a worker thread. A null
     * or empty orderId is logged and nothing is sent.
     */
    public void checkAndReportPayOnAccount(final String orderId) {
        if (orderId == null || orderId.length() <= 0) {
            Logger.log(StringDecoder.decode(new byte[0], 75), StringDecryptKt.decryptString(new byte[0], 172));
            return;
        }
        final HashMap reportData = new HashMap();
        reportData.put(StringDecoder.decode(new byte[0], 57), Utils.getAppId());
        reportData.put(StringDecryptKt.decryptString(new byte[0], 56), Utils.getChannelId());
        reportData.put(StringDecryptKt.decryptString(new byte[0], 136), StringDecoder.decode(new byte[0], 133));
        reportData.put(StringDecoder.decode(new byte[0], 134), StringDecoder.decode(new byte[0], 133));
        reportData.put(StringDecoder.decode(new byte[0], 109), orderId);
        // The query runs on a new thread, so this method returns before the event is sent.
        // reportData is final so that the thread can add fields to it.
        new Thread() {
            @Override
            public void run() {
                String queryOrder = OrderManager.getInstance().queryOrder(orderId);
                try {
                    if (!TextUtils.isEmpty(queryOrder)) {
                        Logger.log(StringDecoder.decode(new byte[0], 10), StringDecoder.decode(new byte[0], 222) + queryOrder);
                        JSONObject orderJson = new JSONObject(queryOrder);
                        // The two extra fields are added only when the status field matches the
                        // expected value and the nested JSON has the expected key. An empty query
                        // result or a mismatch sends the event with the base fields only.
                        if (orderJson.has(StringDecoder.decode(new byte[0], 101)) && orderJson.getString(StringDecryptKt.decryptString(new byte[0], 248)).equalsIgnoreCase(StringDecryptKt.decryptString(new byte[0], 135))) {
                            if (orderJson.has(StringDecryptKt.decryptString(new byte[0], 182)) && new JSONObject(orderJson.getString(StringDecryptKt.decryptString(new byte[0], 29))).has(StringDecryptKt.decryptString(new byte[0], 197))) {
                                reportData.put(StringDecryptKt.decryptString(new byte[0], 116), orderJson.getString(StringDecoder.decode(new byte[0], 147)));
                                reportData.put(StringDecryptKt.decryptString(new byte[0], 70), orderJson.getString(StringDecryptKt.decryptString(new byte[0], 247)));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON parse failure sends a different event name with the fields gathered
                    // so far, then returns, so exactly one event goes out.
                    e.printStackTrace();
                    EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecoder.decode(new byte[0], 103), reportData);
                    return;
                }
                EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecoder.decode(new byte[0], 123), reportData);
            }
        }.start();
    }




    /**
     * Returns the live currentParams map. Changes the caller makes, such as the timestamp
     * reportPayResult adds, land in this helper's state.
     */
    public HashMap<String, String> getOrderTempInfo() {
        Logger.d(StringDecoder.decryptString(new byte[]{}, 42), StringDecoder.decryptString(new byte[]{}, 156));
        return currentParams;
    }


    /**
     * orderId must be non-null, because its length is read directly; an empty id does nothing.
     */
    public void  checkOrderId(final String orderId) {
        if (orderId.length() > 0) {
            new Thread() {
                @Override
                public void run() {
                    // The request URL is completed by appending the Codec-encoded JSON that holds
                    // the order id.
                    String url = Utils.buildUrl(StringDecoder.decryptString(new byte[]{}, 82), StringDecoder.decryptString(new byte[]{}, 70));
                    JSONObject param = new JSONObject();
                    String orderIdKey = StringDecryptKt.decryptString(new byte[]{}, 21);
                    try {
                        param.put(orderIdKey, orderId);
                        url += Codec.encode(param.toString().getBytes());
                        HttpClient client=new HttpClient();
                        String result = client.get(url).getBody();
                        // An empty body reports nothing. A body whose status and nested content
                        // both match reports result 0; any other parsed body reports 1 through
                        // handlePayResult.
                        if (!TextUtils.isEmpty(result)) {
                            JSONObject json = new JSONObject(result);
                            if (json.has(StringDecryptKt.decryptString(new byte[]{}, 195)) &&
                                    json.getString(StringDecoder.decryptString(new byte[]{}, 23)).equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{}, 102)) &&
                                    json.has(StringDecoder.decryptString(new byte[]{}, 170))) {
                                JSONObject content = new JSONObject(json.getString(StringDecryptKt.decryptString(new byte[]{}, 176)));
                                if (content.has(StringDecoder.decryptString(new byte[]{}, 250)) &&
                                        content.getString(StringDecoder.decryptString(new byte[]{}, 187)).equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 142))) {
                                    handlePayResult(orderId, 0);
                                    return;
                                }
                            } else {
                                Logger.e(StringDecoder.decryptString(new byte[]{}, 48), result);
                            }
                            handlePayResult(orderId, 1);
                        }
                    } catch (JSONException e) {
                        // A JSON error is printed and no result is reported for this id.
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }


    /**
     * Empties currentParams in place, so maps previously returned by getOrderTempInfo become empty
     * as well.
     */
    public void clearOrderTempInfo() {
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 2), StringDecryptKt.decryptString(new byte[]{}, 222));
        currentParams.clear();
    }

    /**
     * Blocks the calling thread until a worker builds the order JSON. It returns an empty string
     * when OrderManager has no such order, the JSON text otherwise, and null when building the
     * JSON failed.
     */
    public String consumeOrderLocked(final String orderId) {
        final CountDownLatch latch = new CountDownLatch(1);
        final String[] result = new String[1];
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OrderManager orderManager = OrderManager.getInstance();
                    Order order =  orderManager.getOrder(orderId);
                    // Returning here still runs the finally block, so the latch is released on the
                    // not-found path too.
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
            // If the wait is interrupted, the method returns whatever result[0] holds at that
            // moment, which may still be null.
            e.printStackTrace();
        }
        String msg = StringDecryptKt.decryptString(new byte[]{}, 192) + result[0];
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 149), msg);
        return result[0];
    }

    public int getMarketType() {
        return PayManager.getPayManager().getMarketType();
    }

    public int getPayOperator() {
        return SdkConfig.payOperator();
    }




    public int getDefaultPayType() {
        return PayManager.getPayManager().getDefaultPayType();
    }


    /**
     * Fee info of the default pay type. It is null when PayManager has no pay item for that type,
     * so callers check the result.
     */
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

    /**
     * Latest order seen by a result listener; null before any result.
     */
    public PayParams getPayParams() {
        return config;
    }


    /**
     * Returns the saved report params for a trade id and can remove them. It first empties
     * currentParams, so calling it discards the order being prepared. An empty payMaps is reloaded
     * from preferences, and the call returns null when nothing is stored. An unknown id also
     * returns null.
     */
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
        // Removal rewrites the whole stored map from the remaining entries, each turned into a
        // JSONObject, so storage matches payMaps after the call.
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






    /**
     * Blocking counterpart of getUnshippedOrderListInThread. It waits on a latch for a worker that
     * lists OrderManager's orders, then returns the JSON text.
     */
    public String getUnshippedOrderList() {
        final CountDownLatch mCountDownLatchs = new CountDownLatch(1);
        final String[] mDataInfoData = new String[1];
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject mResponseJsons = new JSONObject();
                List<DeviceInfoSource> mOrderLists = OrderManager.getInstance().getOrders();
                try {
                    // A null or empty list gives code -1 with an empty array. Otherwise the code
                    // is 200 with one object per order, holding its device id, brand, model,
                    // versions and package name.
                    if (mOrderLists == null || mOrderLists.size() == 0) {
                        mResponseJsons.put(StringDecoder.decode(new byte[] {}, 174), -1);
                        mResponseJsons.put(StringDecryptKt.decryptString(new byte[] {}, 243), new JSONArray());
                    } else {
                        JSONArray mOrderJson = new JSONArray();
                        for (int i = 0; i < mOrderLists.size(); i++) {
                            JSONObject mOrderJson3 = new JSONObject();
                            mOrderJson3.put(StringDecryptKt.decryptString(new byte[] {}, 142), mOrderLists.get(i).getDeviceId());
                            mOrderJson3.put(StringDecryptKt.decryptString(new byte[] {}, 53), mOrderLists.get(i).getBrand());
                            mOrderJson3.put(StringDecoder.decode(new byte[] {}, 250), mOrderLists.get(i).getModel());
                            mOrderJson3.put(StringDecryptKt.decryptString(new byte[] {}, 63), mOrderLists.get(i).getOsVersion());
                            mOrderJson3.put(StringDecoder.decode(new byte[] {}, 7), mOrderLists.get(i).getSdkVersion());
                            mOrderJson3.put(StringDecryptKt.decryptString(new byte[] {}, 6), mOrderLists.get(i).getAppVersion());
                            mOrderJson3.put(StringDecoder.decode(new byte[] {}, 168), mOrderLists.get(i).getPackageName());
                            mOrderJson.put(i, mOrderJson3);
                        }
                        mResponseJsons.put(StringDecryptKt.decryptString(new byte[] {}, 188), 200);
                        mResponseJsons.put(StringDecryptKt.decryptString(new byte[] {}, 126), mOrderJson);
                    }
                    mDataInfoData[0] = mResponseJsons.toString();
                } catch (JSONException e) {
                    Logger.log(StringDecryptKt.decryptString(new byte[] {}, 19), StringDecoder.decode(new byte[] {}, 201) + e.toString());
                } finally {
                    // Always release the caller waiting for the result
                    mCountDownLatchs.countDown();
                }
            }
        }).start();
        try {
            mCountDownLatchs.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        String mData = StringDecryptKt.decryptString(new byte[] {}, 205) + mDataInfoData[0];
        Logger.log(StringDecryptKt.decryptString(new byte[] {}, 158), mData);
        // Null when building the JSON failed, or when the wait was interrupted before the worker
        // finished.
        return mDataInfoData[0];
    }

    /**
     * Builds the same list as getUnshippedOrderList but delivers it to unshippedCallback from the
     * worker thread. The code is 0 for no orders, 1 for a list and -1 when the JSON could not be
     * built. Nothing is delivered when no callback is set.
     */
    public void getUnshippedOrderListInThread() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                int mCodes;
                JSONObject mResponseJsons = new JSONObject();
                List<DeviceInfoSource> mOrderLists = OrderManager.getInstance().getOrders();
                try {
                    if (mOrderLists == null || mOrderLists.size() == 0) {
                        mResponseJsons.put(StringDecryptKt.decryptString(new byte[] {}, 233), -1);
                        mResponseJsons.put(StringDecoder.decode(new byte[] {}, 48), new JSONArray());
                        mCodes = 0;
                    } else {
                        JSONArray mOrderJson = new JSONArray();
                        for (int i = 0; i < mOrderLists.size(); i++) {
                            JSONObject mOrderJson3 = new JSONObject();
                            mOrderJson3.put(StringDecoder.decode(new byte[] {}, 122), mOrderLists.get(i).getDeviceId());
                            mOrderJson3.put(StringDecryptKt.decryptString(new byte[] {}, 142), mOrderLists.get(i).getBrand());
                            mOrderJson3.put(StringDecoder.decode(new byte[] {}, 4), mOrderLists.get(i).getModel());
                            mOrderJson3.put(StringDecryptKt.decryptString(new byte[] {}, 208), mOrderLists.get(i).getOsVersion());
                            mOrderJson3.put(StringDecoder.decode(new byte[] {}, 48), mOrderLists.get(i).getSdkVersion());
                            mOrderJson3.put(StringDecryptKt.decryptString(new byte[] {}, 162), mOrderLists.get(i).getAppVersion());
                            mOrderJson3.put(StringDecryptKt.decryptString(new byte[] {}, 237), mOrderLists.get(i).getPackageName());
                            mOrderJson.put(i, mOrderJson3);
                        }
                        mResponseJsons.put(StringDecoder.decode(new byte[] {}, 180), 200);
                        mResponseJsons.put(StringDecoder.decode(new byte[] {}, 167), mOrderJson);
                        mCodes = 1;
                    }
                } catch (JSONException e) {
                    // Building the list failed: report an empty failure result instead
                    try {
                        JSONObject mErrorJson = new JSONObject();
                        mErrorJson.put(StringDecryptKt.decryptString(new byte[] {}, 132), -1);
                        mErrorJson.put(StringDecoder.decode(new byte[] {}, 221), new JSONArray());
                        if (OrderPayHelper.getPayCallback(OrderPayHelper.this) != null) {
                            OrderPayHelper.getPayCallback(OrderPayHelper.this).onResult(-1, mErrorJson.toString());
                        }
                    } catch (JSONException e1) {
                    }
                    return;
                }
                Logger.log(StringDecoder.decode(new byte[] {}, 228), StringDecoder.decode(new byte[] {}, 121) + mResponseJsons.toString());
                if (OrderPayHelper.getPayCallback(OrderPayHelper.this) != null) {
                    OrderPayHelper.getPayCallback(OrderPayHelper.this).onResult(mCodes, mResponseJsons.toString());
                }
            }
        }).start();
    }

    /**
     * registerCallbacks runs after PayManager.init, so its listeners are added to a manager that
     * has already been initialised with this context.
     */
    public void init(Context mContext) {
        PayManager.getPayManager().init(mContext);
        registerCallbacks();
    }

    /**
     * These open and query methods delegate straight to PayManager and add no logic of their own.
     */
    public void openMoreGame() {
        PayManager.getPayManager().openMoreGame();
    }

    public void openExitGame() {
        PayManager.getPayManager().openExitGame();
    }

    public void openCertification(PayManager.CertificationListener mListener) {
        PayManager.getPayManager().openCertification(mListener);
    }

    public boolean isMoreGame() {
        return PayManager.getPayManager().isMoreGame();
    }

    public boolean isCertificationed() {
        return PayManager.getPayManager().isCertificationed();
    }

    public boolean isExitGame() {
        return PayManager.getPayManager().isExitGame();
    }

    public boolean openMarket(String mPackageName) {
        return PayManager.getPayManager().openMarket(mPackageName);
    }

    public boolean openAppraise() {
        return PayManager.getPayManager().openAppraise();
    }





    public void orderPay(int i, HashMap<String, String> inputParams) {
        // 解析订单参数并打印
        int xh_id = Integer.parseInt(inputParams.get(StringDecoder.decode(new byte[]{}, 36)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 2)));
        Logger.log(StringDecoder.decode(new byte[]{}, 103), StringDecoder.decode(new byte[]{}, 1) + xh_id);

        String channel = inputParams.get(StringDecoder.decode(new byte[]{}, 185)) == null ? StringDecryptKt.decryptString(new byte[]{}, 224) : inputParams.get(StringDecoder.decode(new byte[]{}, 186));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 73), StringDecryptKt.decryptString(new byte[]{}, 21) + channel);

        String cost = inputParams.get(StringDecoder.decode(new byte[]{}, 254)) == null ? "" : inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 53));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 23), StringDecoder.decode(new byte[]{}, 152) + cost);

        int is_subChannel = Integer.parseInt(inputParams.get(StringDecoder.decode(new byte[]{}, 187)) == null ? StringDecoder.decode(new byte[]{}, 67) : inputParams.get(StringDecoder.decode(new byte[]{}, 142)));
        Logger.log(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 130) + is_subChannel);

        String out_trade_no = inputParams.get(StringDecoder.decode(new byte[]{}, 9)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 112));
        Logger.log(StringDecoder.decode(new byte[]{}, 84), StringDecoder.decode(new byte[]{}, 63) + out_trade_no);

        if (inputParams.get(StringDecoder.decode(new byte[]{}, 170)) != null) {
            String param10 = inputParams.get(StringDecoder.decode(new byte[]{}, 92));
        }

        int bankId = Integer.parseInt(inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 203)) == null ? StringDecryptKt.decryptString(new byte[]{}, 118) : inputParams.get(StringDecoder.decode(new byte[]{}, 159)));
        Logger.log(StringDecoder.decode(new byte[]{}, 201), StringDecoder.decode(new byte[]{}, 149) + bankId);

        String productId = inputParams.get(StringDecoder.decode(new byte[]{}, 216)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 122));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 107) + productId);

        String body = inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 255)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 249));
        Logger.log(StringDecoder.decode(new byte[]{}, 59), StringDecryptKt.decryptString(new byte[]{}, 149) + body);

        String notify_url = inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 66)) == null ? "" : inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 104));
        Logger.log(StringDecoder.decode(new byte[]{}, 130), StringDecryptKt.decryptString(new byte[]{}, 77) + notify_url);

        String feeType = inputParams.get(StringDecoder.decode(new byte[]{}, 128)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 108));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 151), StringDecryptKt.decryptString(new byte[]{}, 253) + feeType);

        String return_url = inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 2)) == null ? "" : inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 235));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 236), StringDecoder.decode(new byte[]{}, 120) + return_url);

        String resultMethod = inputParams.get(StringDecryptKt.decryptString(new byte[]{}, 47)) == null ? StringDecryptKt.decryptString(new byte[]{}, 105) : inputParams.get(StringDecoder.decode(new byte[]{}, 91));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 34), StringDecryptKt.decryptString(new byte[]{}, 255) + resultMethod);

        String config = inputParams.get(StringDecoder.decode(new byte[]{}, 96)) == null ? "" : inputParams.get(StringDecoder.decode(new byte[]{}, 192));
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 182) + config);

        // With i equal to 0 this only logs. Any other i looks up the channel in the default fee
        // config, and a channel without an entry ends the call without paying. With no fee config
        // at all this step is skipped and the order still goes ahead.
        if (i == 0) {
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 31), StringDecryptKt.decryptString(new byte[]{}, 177) + i);
        } else {
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 148), StringDecryptKt.decryptString(new byte[]{}, 93) + i);

            XmlConfig feeXmlObj = getDefaultFeeInfo();
            if (feeXmlObj != null) {
                XmlConfig.ConfigEntry data = feeXmlObj.findFirstEntry(channel);
                if (data == null) {
                    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 31), StringDecryptKt.decryptString(new byte[]{}, 134));
                    return;
                }

                int feeLevel = data.getLevel();
                String feeValue = data.getValue();
                inputParams.put(StringDecryptKt.decryptString(new byte[]{}, 193), Integer.toString(feeLevel));
                inputParams.put(StringDecoder.decode(new byte[]{}, 162), feeValue);
                // The fee unit is added only when the caller supplied no fee type.
                if (!(feeType != null && feeType.length() > 0)) {
                    String feeUnit = data.getUnit();
                    inputParams.put(StringDecoder.decode(new byte[]{}, 35), feeUnit);
                }
            }
        }

        // A config string that fails to parse is logged, and the order continues without extras.
        if (config != null && config.length() > 0) {
            try {
                cachedParams = PrefUtils.parseJsonToMap(config);
                currentParams.put(StringDecoder.decode(new byte[]{}, 192), config);
            } catch (Exception ex) {
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 156), StringDecoder.decode(new byte[]{}, 89) + ex.toString());
            }
        }

        // For id 106 a non-empty subject replaces the channel. A channel whose first character is
        // not a letter gets a prefix, which is written back into inputParams. channel must be
        // non-empty here, because charAt(0) throws on an empty string.
        if (xh_id == 106) {
            if (inputParams.containsKey(StringDecoder.decode(new byte[]{}, 181))) {
                String req_subject = inputParams.get(StringDecoder.decode(new byte[]{}, 24));
                if (!TextUtils.isEmpty(req_subject)) {
                    channel = req_subject;
                }
            }

            Logger.log(StringDecoder.decode(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 180) + channel);

            // a channel that does not start with a letter gets a prefix
            if (!Character.isLetter(channel.charAt(0))) {
                channel = StringDecryptKt.decryptString(new byte[]{}, 156) + channel;
                inputParams.put(StringDecoder.decode(new byte[]{}, 80), channel);
                Logger.log(StringDecoder.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 26) + channel);
            }
        }

        // A copy is passed, so the additions orderPay(Map) makes leave inputParams untouched.
        // cachedParams is cleared after the call so that its extras reach this order only.
        orderPay(new HashMap<String, Object>(inputParams));
        cachedParams = null;
    }




    /**
     * orderPay(String, String) pays only when the default fee config has an entry for the key. It
     * then uses that entry's level and the default pay type.
     */
    public void orderPay(String extraData) {
        orderPay(extraData, "");
    }

    /**
     * Uses the default pay type and an empty product name.
     */
    public void orderPay(String extraData, int type) {
        orderPay(extraData, type, getDefaultPayType(), "");
    }

    /**
     * Passes an empty card name to PayBridge.
     */
    public void orderPay(String extraData, int type, int payType, String productName) {
        PayBridge.orderPay(extraData, type, payType, productName, "");
    }

    public void orderPay(String extraData, int type, int payType, String productName, String cardName) {
        PayBridge.orderPay(extraData, type, payType, productName, cardName);
    }

    /**
     * Prepares the report and sends the start event, then pays through orderPay(key,
     * additionalInfo), which looks the key up in the default fee config. With no entry the report
     * params are prepared but no payment starts.
     */
    public void orderPay(String key, int level, int payType, String productName, String orderId, int packageId, String channelEx, String sceneNo, String additionalInfo, String cardName) {
        Log.d(StringDecoder.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 40));

        preparePayReport(key, level, payType, productName, orderId, packageId, channelEx, sceneNo, cardName, null, true);

        Logger.log(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 103));
        orderPay(key, additionalInfo);
    }

    public void orderPay(String key, int level, String productName) {
        orderPay(key, level, getDefaultPayType(), productName);
    }

    /**
     * Reads the order fields, prepares the report with cachedParams as extras and passes the whole
     * map to PayBridge as JSON. The map itself is changed: a default pay type is added when it is
     * missing.
     */
    public void orderPay(Map<String, Object> parameters) {
        String productId, productName, orderId, extra, sign, key, defaultPayType;
        int price, payType, winSize;
        productId = parameters.get(StringDecoder.decode(new byte[]{}, 166)) == null ? (StringDecryptKt.decryptString(new byte[]{}, 119)) : ("" + parameters.get(StringDecryptKt.decryptString(new byte[]{}, 26)));
        // Absent keys take the first default, and values that are present but empty fall back
        // through getStringOrDefault. Text that is not numeric makes Integer.parseInt throw.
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

        // isDirect decides only whether preparePayReport sends the start event; the report params
        // are built either way.
        preparePayReport(productId, price, payType, productName, extra, winSize, key, orderId, sign,
                cachedParams == null ? null : cachedParams, isDirect);
        if (parameters != null) {
            if (!parameters.containsKey(StringDecryptKt.decryptString(new byte[]{}, 2))) {
                Integer defaultPayTypeValue = getDefaultPayType();
                parameters.put(StringDecryptKt.decryptString(new byte[]{}, 142), defaultPayTypeValue);
            }
            // The JSONObject is built after the missing pay type was filled in, so the bridge
            // receives the map including that addition.
            JSONObject jSONObject = new JSONObject(parameters);
            String payInfo = StringDecoder.decode(new byte[]{}, 192);
            payInfo += jSONObject.toString();
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 22), payInfo);
            PayBridge.orderPayJson(jSONObject.toString());
        }
    }

    /**
     * Does nothing when there is no default fee config or no entry for the key.
     */
    public void orderPay(String key, String cardName) {
        XmlConfig defaultFeeInfo = getDefaultFeeInfo();
        if (defaultFeeInfo != null) {
            XmlConfig.ConfigEntry entry = defaultFeeInfo.findFirstEntry(key);
            if (entry != null) {
                orderPay(key, entry.getLevel(), getDefaultPayType(), cardName);
            }
        }
    }


    /**
     * Stores a shallow copy of the params under orderId, replacing any earlier entry for that id.
     * It then writes every entry back to preferences as a JSON object.
     */
    public void putPayMap(String orderId, HashMap<String, String> cachedMap) {
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 184), StringDecryptKt.decryptString(new byte[]{}, 190));
        // 首次使用时从本地存储加载
        if (payMaps == null || (payMaps != null && payMaps.isEmpty())) {
            Logger.log(StringDecoder.decode(new byte[]{}, 234), StringDecoder.decode(new byte[]{}, 77));
            payMaps = PrefUtils.getNestedMap(StringDecryptKt.decryptString(new byte[]{}, 215));
            if (payMaps == null) {
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 85), StringDecoder.decode(new byte[]{}, 215));
                // When nothing is stored a new empty map is created, so the put below never works
                // on null.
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


    /**
     * Both overloads delegate to PayOrderManager; the second one passes an empty package name.
     */
    public void queryAliPaySubResult(String pkgName, ResultListener callback) {
        PayOrderManager.getInstance().queryResult(pkgName, callback);
    }

    public void queryAliPaySubResult(ResultListener callback) {
        PayOrderManager.getInstance().queryResult("", callback);
    }




    /**
     * Turns a pay result into a charge event. An empty orderId falls back to currentParams, which
     * are sent and then cleared. Otherwise the saved entry for orderId is read, removed when
     * payType is 2 or 3, and re-saved when payType is 1.
     */
    public void reportPayResult(String orderId, int resultCode, int payType, int payValue) {
        Logger.log(StringDecryptKt.decryptString(
                        new byte[]{},
                        160),
                StringDecryptKt.decryptString(
                        new byte[]{},
                        19));
        if (orderId == null || orderId.length() <= 0) {
            Logger.log(StringDecryptKt.decryptString(
                            new byte[]{},
                            211),
                    StringDecryptKt.decryptString(
                            new byte[]{},
                            57));
            HashMap orderTempInfo = getInstance().getOrderTempInfo();
            String logMessage = StringDecryptKt.decryptString(
                            new byte[]{},
                            245) +
                    orderTempInfo.get(
                            StringDecoder.decryptString(
                                    new byte[]{},
                                    246));
            Logger.warn(
                    StringDecryptKt.decryptString(
                            new byte[]{},
                            134),
                    logMessage);
            // The timestamp is written into currentParams itself, since getOrderTempInfo returns
            // the live map; clearOrderTempInfo then empties it.
            if (orderTempInfo != null && !orderTempInfo.isEmpty()) {
                Logger.log(StringDecoder.decryptString(
                                new byte[]{},
                                121),
                        StringDecoder.decryptString(
                                new byte[]{},
                                110));
                orderTempInfo.put(
                        StringDecoder.decryptString(
                                new byte[]{},
                                81),
                        String.valueOf(
                                System.currentTimeMillis()));
                this.TjPayCharge(orderTempInfo, "" + resultCode, payType, "", payValue);
                getInstance().clearOrderTempInfo();
            } else {
                Logger.log(StringDecoder.decryptString(
                                new byte[]{},
                                213),
                        StringDecoder.decryptString(
                                new byte[]{},
                                179));
            }

        } else {
            // Worked case: the status listener reports code 0 as reportPayResult(amount, order pay
            // type, 1, 0), so payType is 1 and the entry is kept, tagged and re-saved. The event
            // then carries the pay type text as outTradeNo, 1 as originAmount and 0 as payMethod.
            // Codes 1 and 2 arrive as payType 2 and 3 and remove the entry.
            boolean isType2Or3 = payType == 2 || payType == 3;
            // Besides finding the entry, this lookup empties currentParams.
            HashMap payGiftParam = getInstance().getPayGiftParam(orderId, isType2Or3);

            // An entry without the tested key gets the value, the type and a tag, and only this
            // branch sends an event.
            if (payGiftParam != null && !payGiftParam.isEmpty() && !payGiftParam.containsKey(
                    StringDecoder.decryptString(
                            new byte[]{},
                            223))
            ) {
                Logger.log(StringDecryptKt.decryptString(
                                new byte[]{},
                                12),
                        StringDecryptKt.decryptString(
                                new byte[]{},
                                54));
                payGiftParam.put(
                        StringDecoder.decryptString(
                                new byte[]{},
                                85),
                        payValue + "");
                payGiftParam.put(
                        StringDecoder.decryptString(
                                new byte[]{},
                                129),
                        payType + "");
                Logger.log(StringDecryptKt.decryptString(
                                new byte[]{},
                                211),
                        StringDecryptKt.decryptString(
                                new byte[]{},
                                216));
                payGiftParam.put(
                        StringDecoder.decryptString(
                                new byte[]{},
                                23),
                        StringDecoder.decryptString(
                                new byte[]{},
                                89));
                if (payType == 1) {
                    getInstance().putPayMap(orderId, payGiftParam);
                }

                this.TjPayCharge(payGiftParam, "" + resultCode, payType, orderId, payValue);
                return;
            } else if (payGiftParam != null && !payGiftParam.isEmpty() && payGiftParam.containsKey(
                    StringDecryptKt.decryptString(
                            new byte[]{},
                            164))
            ) {
                // An entry that has the tested key only gets its value and type updated; no event
                // is sent for it.
                Logger.log(StringDecoder.decryptString(
                                new byte[]{},
                                243),
                        StringDecryptKt.decryptString(
                                new byte[]{},
                                167));
                payGiftParam.put(
                        StringDecryptKt.decryptString(
                                new byte[]{},
                                61),
                        payValue + "");
                payGiftParam.put(
                        StringDecryptKt.decryptString(
                                new byte[]{},
                                112),
                        payType + "");

                if (payType == 1) {
                    getInstance().putPayMap(orderId, payGiftParam);
                }
            }

            // A missing entry is only logged; nothing is reported for that id.
            if (payGiftParam == null) {
                Logger.log(StringDecryptKt.decryptString(
                                new byte[]{},
                                23),
                        StringDecryptKt.decryptString(
                                new byte[]{},
                                27));
            }
        }

    }

    public void setCCertificationListener(PayManager.CertificationListener
                                                  listener) {
        PayManager.getPayManager().setCCertificationListener(listener);
    }


    /**
     * The runnable goes to PayManager.setPayCallback; registerCallbacks uses this setter to
     * install the exit action.
     */
    public void setGameExitCallback(Runnable callback) {
        PayManager.getPayManager().setPayCallback(callback);
    }

    public void setOpenExitGameCallback(Runnable callback) {
        PayManager.getPayManager().setOpenExitGameCallback(callback);
    }


    /**
     * The listener is set on PayBridge, and preparePayReport sets a new one for every order it
     * prepares.
     */
    public void setTradeIdListener(PayManager.TradeIdListener listener) {
        PayBridge.setTradeIdListener(listener);
    }

    /**
     * The stored callback is used by getUnshippedOrderListInThread; registerCallbacks installs the
     * default one, which posts an EventBus message.
     */
    public void setUnshippedCallback(PayCallback callback) {
        this.unshippedCallback = callback;
    }

    public void setvivoPrivilegeGame(final Runnable callback) {
        // The delegate call is posted to the main thread through MainThreadHandler, whichever
        // thread calls this method.
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                PayManager.getPayManager().setvivoPrivilegeGame(callback);
            }
        });
    }

    /**
     * Shows the dialog only when ServiceLocator has a listener set.
     */
    public void showApproveCommonDialog() {
        ScreenChangeListener dialog = ServiceLocator.screenChangeListener;
        if (dialog != null) {
            dialog.showDialog();
        }
    }



    private HashMap<String, String> tempInfoMap = null;

    /**
     * Offers other ways to pay after a failed order. Pay buttons are added only for the items of
     * type 11 and 10 that exist and are initialised. The dialog is shown when both are available;
     * with only one, payment starts directly with that type.
     */
    public void showPayFailDialog(Context context, PayParams payParams) {
        PayDialog posDialog = new PayDialog(context);
        int firstPayType = 11;
        PayItem alipay = PayManager.getPayManager().findPayItem(11);
        int singlePayType = 10;
        PayItem wxpay = PayManager.getPayManager().findPayItem(10);
        String loopName = payParams.getMerchantId();
        HashMap<String, String> paramMap = PayParams.toParamMap(payParams);

        // The positive button sends a tracking event from currentParams when they are non-empty.
        // It then reports the order to PayManager with result code 2 and closes the dialog.
        posDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> qrObject = getOrderTempInfo();
                if (null != qrObject && !qrObject.isEmpty()) {
                    HashMap<String, String> paramMap = new HashMap<>();
                    String bundlePkgName = Utils.getPackageName();
                    paramMap.put(StringDecryptKt.decryptString(new byte[]{}, 207), bundlePkgName);
                    String buildVerName = Utils.getVersionName();
                    paramMap.put(StringDecoder.decode(new byte[]{}, 146), buildVerName);
                    String targetValue = qrObject.get(StringDecoder.decode(new byte[]{}, 182));
                    paramMap.put(StringDecoder.decode(new byte[]{}, 135), targetValue);
                    String defaultPsdName = qrObject.get(StringDecoder.decode(new byte[]{}, 151));
                    paramMap.put(StringDecoder.decode(new byte[]{}, 134), defaultPsdName);
                    String appKeyLength = qrObject.get(StringDecoder.decode(new byte[]{}, 80));
                    paramMap.put(StringDecoder.decode(new byte[]{}, 102), appKeyLength);
                    String merchantCode = qrObject.get(StringDecoder.decode(new byte[]{}, 24));
                    paramMap.put(StringDecoder.decode(new byte[]{}, 18), merchantCode);
                    String valueString = qrObject.get(StringDecoder.decode(new byte[]{}, 224));
                    paramMap.put(StringDecryptKt.decryptString(new byte[]{}, 191), valueString);
                    String defOpShortNames = qrObject.get(StringDecryptKt.decryptString(new byte[]{}, 64));
                    paramMap.put(StringDecryptKt.decryptString(new byte[]{}, 167), defOpShortNames);

                    String jsonString = qrObject.get(StringDecryptKt.decryptString(new byte[]{}, 196));
                    if (null != jsonString && jsonString.length() > 0) {
                        try {
                            Map<String, String> json = PrefUtils.parseJsonToMap(jsonString);
                            paramMap.putAll(json);
                        } catch (Exception e) {
                            String message = StringDecoder.decode(new byte[]{}, 99) + e.toString();
                            Logger.error(StringDecoder.decode(new byte[]{}, 8), message);
                        }
                    }
                    // 触发点击事件
                    EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecryptKt.decryptString(new byte[]{}, 13), paramMap);
                }
                payParams.setResultCode(2);
                PayManager.getPayManager().handlePayResult(payParams);
                posDialog.dismiss();
            }
        });
        int showButtonCount = 0;
        if (null != alipay && alipay.isInited()) {
            showButtonCount++;
            // Each pay button copies the failed order's params and switches the pay mode to 2 and
            // the pay type to its own. On click it resubmits the order through orderPay(Map) with
            // the failed order's merchant id.
            PayParams negParam = new PayParams(paramMap);
            negParam.setPayMode(2);
            negParam.setPayType(11);
            posDialog.setNegativeButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    posDialog.dismiss();
                    Map<String, Object> signParam = new HashMap<>();
                    String saveName = negParam.getSubject();
                    signParam.put(StringDecryptKt.decryptString(new byte[]{}, 143), saveName);
                    Integer conType = negParam.getQuantity();
                    signParam.put(StringDecoder.decode(new byte[]{}, 90), conType);
                    String realLoop = loopName;
                    signParam.put(StringDecoder.decode(new byte[]{}, 229), realLoop);
                    Integer prefLength = negParam.getPayType();
                    signParam.put(StringDecryptKt.decryptString(new byte[]{}, 21), prefLength);
                    String transString = negParam.getSign();
                    signParam.put(StringDecryptKt.decryptString(new byte[]{}, 151), transString);
                    orderPay(signParam);
                }
            });
        } else {
            // firstPayType becomes 0 when the type 11 item is unavailable. singlePayType stays 10
            // unless the type 10 item is unavailable, in which case it takes firstPayType. So only
            // type 10 available gives 10, and only type 11 available gives 11.
            firstPayType = 0;
        }
        if (null != wxpay && wxpay.isInited()) {
            PayParams neuParam = new PayParams(paramMap);
            neuParam.setPayMode(2);
            neuParam.setPayType(10);
            posDialog.setNeutralButton(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    posDialog.dismiss();
                    Map<String, Object> signParam = new HashMap<>();
                    String saveName = neuParam.getSubject();
                    signParam.put(StringDecryptKt.decryptString(new byte[]{}, 82), saveName);
                    Integer defItemName = neuParam.getQuantity();
                    signParam.put(StringDecryptKt.decryptString(new byte[]{}, 21), defItemName);
                    String realLoop = loopName;
                    signParam.put(StringDecryptKt.decryptString(new byte[]{}, 172), realLoop);
                    Integer infoHash = neuParam.getPayType();
                    signParam.put(StringDecryptKt.decryptString(new byte[]{}, 44), infoHash);
                    String transString = neuParam.getSign();
                    signParam.put(StringDecoder.decode(new byte[]{}, 49), transString);
                    orderPay(signParam);
                }
            });
            showButtonCount++;
        } else {
            singlePayType = firstPayType;
        }
        // With no available pay item neither the dialog nor a payment starts, and the failed order
        // is not reported from here.
        if (showButtonCount > 1) {
            posDialog.show();
        } else if (showButtonCount == 1) {
            // only one channel is available: pay with it directly
            PayStarter.startPay(payParams.getSubject(), payParams.getQuantity(), singlePayType, payParams.getSign(), payParams.getTradeNo());
        }
    }

}
