package app.pay.order;

import android.content.Context;
import android.view.View;

import com.directpay.PayStarter;
import com.pay.sdk.core.PayItem;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.OO.Oo.analytics.EventDispatcher;

import java.util.HashMap;
import java.util.Map;
import app.message.SingletonBase;
import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class OrderPayHelper extends SingletonBase {
    private HashMap<String, String> tempInfoMap = null;

    public void showPayFailDialog(Context context, PayParams payParams) {
        PayDialog posDialog = new PayDialog(context);
        int firstPayType = 11;
        PayItem alipay = PayManager.getPayManager().findPayItem(11);
        int singlePayType = 10;
        PayItem wxpay = PayManager.getPayManager().findPayItem(10);
        String loopName = payParams.getMerchantId();
        HashMap<String, String> paramMap = PayParams.toParamMap(payParams);

        posDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> qrObject = getOrderTempInfo();
                if (null != qrObject && !qrObject.isEmpty()) {
                    Map<String, Object> paramMap = new HashMap<>();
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
        if (showButtonCount > 1) {
            posDialog.show();
        } else if (showButtonCount == 1) {
            // only one channel is available: pay with it directly
            PayStarter.startPay(payParams.getSubject(), payParams.getQuantity(), singlePayType, payParams.getSign(), payParams.getTradeNo());
        }
    }

    public interface PayCallback {
        public void onResult(int status, String message);
    }
}
