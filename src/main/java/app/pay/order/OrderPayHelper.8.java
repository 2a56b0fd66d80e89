package app.pay.order;

import com.zntxqh.dxxtxf;

import java.util.HashMap;

import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.http.registry.AnalyticsService.ScreenChangeListener;
import app.http.registry.ServiceLocator;
import app.message.SingletonBase;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class OrderPayHelper extends SingletonBase {

    private PayCallback unshippedCallback = null;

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
            boolean isType2Or3 = payType == 2 || payType == 3;
            HashMap payGiftParam = getInstance().getPayGiftParam(orderId, isType2Or3);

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
        PayManager.getInstance().setCCertificationListener(listener);
    }


    public void setGameExitCallback(Runnable callback) {
        PayManager.getInstance().setPayCallback(callback);
    }

    public void setOpenExitGameCallback(Runnable callback) {
        PayManager.getInstance().setOpenExitGameCallback(callback);
    }


    public void setTradeIdListener(PayManager.TradeIdListener listener) {
        dxxtxf.setTradeIdListener(listener);
    }

    public void setUnshippedCallback(PayCallback callback) {
        this.unshippedCallback = callback;
    }

    public void setvivoPrivilegeGame(final Runnable callback) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                PayManager.getInstance().setvivoPrivilegeGame(callback);
            }
        });
    }

    public void showApproveCommonDialog() {
        ScreenChangeListener dialog = ServiceLocator.screenChangeListener;
        if (dialog != null) {
            dialog.showDialog();
        }
    }

    public interface PayCallback {
        void onResult(int i, String str);
    }
}
