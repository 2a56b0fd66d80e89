package app.pay.order;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import app.message.SingletonBase;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.OO.Oo.analytics.EventDispatcher;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.payment.PayCallbackRegistry;

import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayHelper extends SingletonBase {
    private HashMap<String, String> paramMap = null;
    private PayParams currentOrder;

    public interface PayCallback {
        void onResult(int resultCode, String msg);
    }

    public void TjPayCharge(HashMap<String, String> orderData, String outTradeNo, int originAmount, String descBody, int payMethod) {
        HashMap<String, String> eventData = new HashMap<>();
        eventData.put(StringDecoder.decode(new byte[0], 209), Utils.getAppId());
        eventData.put(StringDecoder.decode(new byte[0], 192), Utils.getChannelId());
        eventData.put(StringDecoder.decode(new byte[0], 116), (String) orderData.get(StringDecryptKt.decryptString(new byte[0], 79)));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 161), (String) orderData.get(StringDecoder.decode(new byte[0], 20)));
        eventData.put(StringDecoder.decode(new byte[0], 222), (String) orderData.get(StringDecoder.decode(new byte[0], 111)));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 220), (String) orderData.get(StringDecoder.decode(new byte[0], 98)));
        eventData.put(StringDecoder.decode(new byte[0], 109), "" + ((String) orderData.get(StringDecoder.decode(new byte[0], 30))));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 53), "" + ((String) orderData.get(StringDecryptKt.decryptString(new byte[0], 205))));
        eventData.put(StringDecoder.decode(new byte[0], 110), "" + ((String) orderData.get(StringDecoder.decode(new byte[0], 132))));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 160), "" + outTradeNo);
        eventData.put(StringDecoder.decode(new byte[0], 90), "" + originAmount);
        eventData.put(StringDecoder.decode(new byte[0], 16), descBody);
        eventData.put(StringDecoder.decode(new byte[0], 94), (String) orderData.get(StringDecoder.decode(new byte[0], 80)));
        eventData.put(StringDecryptKt.decryptString(new byte[0], 207), "" + payMethod);
        String extrasJson = (String) orderData.get(StringDecryptKt.decryptString(new byte[0], 240));
        if (extrasJson != null && extrasJson.length() > 0) {
            try {
                eventData.putAll(PrefUtils.parseJsonToMap(extrasJson));
            } catch (Exception e) {
                Logger.error(StringDecryptKt.decryptString(new byte[0], 14), StringDecoder.decode(new byte[0], 223) + e.toString());
            }
        }
        EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecoder.decode(new byte[0], 35), eventData);
    }

    public void addPayResultCallback(PayManager.PayStatusListener listener) {
        PayCallbackRegistry.register(listener);
    }

    public void addPaySubResultCallback(PayManager.SubResultCallback callback) {
        PayManager.getPayManager().addPaySubResultCallback(callback);
    }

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
        Logger.log(logTag, logMessage);
    }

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
        new Thread() {
            @Override
            public void run() {
                String queryOrder = OrderManager.getInstance().queryOrder(orderId);
                try {
                    if (!TextUtils.isEmpty(queryOrder)) {
                        Logger.log(StringDecoder.decode(new byte[0], 10), StringDecoder.decode(new byte[0], 222) + queryOrder);
                        JSONObject orderJson = new JSONObject(queryOrder);
                        if (orderJson.has(StringDecoder.decode(new byte[0], 101)) && orderJson.getString(StringDecryptKt.decryptString(new byte[0], 248)).equalsIgnoreCase(StringDecryptKt.decryptString(new byte[0], 135))) {
                            if (orderJson.has(StringDecryptKt.decryptString(new byte[0], 182)) && new JSONObject(orderJson.getString(StringDecryptKt.decryptString(new byte[0], 29))).has(StringDecryptKt.decryptString(new byte[0], 197))) {
                                reportData.put(StringDecryptKt.decryptString(new byte[0], 116), orderJson.getString(StringDecoder.decode(new byte[0], 147)));
                                reportData.put(StringDecryptKt.decryptString(new byte[0], 70), orderJson.getString(StringDecryptKt.decryptString(new byte[0], 247)));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecoder.decode(new byte[0], 103), reportData);
                    return;
                }
                EventDispatcher.getInstance().event(TrackingManager.getInstance().getContext(), StringDecoder.decode(new byte[0], 123), reportData);
            }
        }.start();
    }
}
