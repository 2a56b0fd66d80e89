package app.pay.order;

import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.OO.Oo.analytics.EventDispatcher;

import java.util.HashMap;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.message.SingletonBase;
import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import app.stats.TrackingManager;
import app.sdk.pay.callback.IapListener;
import app.sdk.pay.model.DeviceInfoSource;
import app.sdk.pay.model.OrderManager;

public class OrderPayHelper extends SingletonBase {
    private PayParams config;
    private boolean enabled = true;
    private HashMap<String, HashMap<String, String>> payMaps = new HashMap<>();
    private HashMap<String, String> currentParams = new HashMap<>();
    private HashMap<String, String> cachedParams = null;
    private PayCallback unshippedCallback = null;

    public interface PayCallback {
        void onResult(int p0, String p1);
    }

    // Reports the pay start event (optionally), prepares the report params and waits for the trade id.
    private void preparePayReport(String orderId, int type, int quantity, String merchantId, String subject, int rate,
            String callbackUrl, String tradeNo, String extra, HashMap<String, String> extraParams, boolean reportEvent) {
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
        if (reportEvent) {
            EventDispatcher.getInstance()
                    .event(TrackingManager.getInstance().getContext(),
                    StringDecoder.decryptString(new byte[]{}, 97), eventParams);
        }
        HashMap reportParams = currentParams = buildReportParams(orderId, type, quantity, merchantId, subject, rate, callbackUrl, tradeNo);
        String timestamp = String.valueOf(System.currentTimeMillis());
        reportParams.put(StringDecryptKt.decryptString(new byte[]{}, 115), timestamp);
        setTradeIdListener(new PayManager.TradeIdListener() {
            @Override
            public void onSuccess(PayParams payParams) {
                String tradeId = payParams.getTradeId();
                String tradeIdLog = StringDecryptKt.decryptString(new byte[]{}, 250) + tradeId;
                Logger.log(StringDecoder.decryptString(new byte[]{}, 223), tradeIdLog);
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
                        helper.putPayMap(tradeId, OrderPayHelper.getReportParams(helper));
                    }
                }
            }

            @Override
            public void onFailure() {}
        });
    }

    public static boolean setEnabled(OrderPayHelper helper, boolean enabled) {
        helper.enabled = enabled;
        return enabled;
    }

    public static PayCallback getPayCallback(OrderPayHelper helper) {
        return helper.unshippedCallback;
    }

    public static boolean isEnabled(OrderPayHelper helper) {
        return helper.enabled;
    }

    public static OrderPayHelper getInstance() {
        return (OrderPayHelper) SingletonBase.getInstance(OrderPayHelper.class);
    }

    public void TJChargeResult(String tradeNo) {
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
        String newRecords = payRecords + tradeNo;
        PrefUtils.putString2(StringDecoder.decryptString(new byte[]{}, 141),
                StringDecryptKt.decryptString(new byte[]{}, 148), newRecords);
        String recordLog = StringDecryptKt.decryptString(new byte[]{}, 19) + newRecords;
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 20), recordLog);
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
            getInstance().checkAndReportPayOnAccount(tradeNo);
        }
    }
}
