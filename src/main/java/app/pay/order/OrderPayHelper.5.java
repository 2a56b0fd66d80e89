package app.pay.order;

import android.content.Context;

import app.message.SingletonBase;
import app.core.common.util.log.AppLogger;
import app.sdk.pay.model.DeviceInfoSource;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPayHelper extends SingletonBase {

    private boolean enabled = true;
    private HashMap<String, String> cachedParams = null;
    private PayParams config;

    public interface PayCallback {

        void onResult(int code, String message);
    };

    public String getUnshippedOrderList() {
        final CountDownLatch mCountDownLatchs = new CountDownLatch(1);
        final String[] mDataInfoData = new String[1];
        new Thread(new Runnable() {

            @Override
            public void run() {
                JSONObject mResponseJsons = new JSONObject();
                List<DeviceInfoSource> mOrderLists = OrderManager.getInstance().getOrders();
                try {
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
                    AppLogger.log(StringDecryptKt.decryptString(new byte[] {}, 19), StringDecoder.decode(new byte[] {}, 201) + e.toString());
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
        AppLogger.log(StringDecryptKt.decryptString(new byte[] {}, 158), mData);
        return mDataInfoData[0];
    }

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
                        if (OrderPayHelper.getCallback(OrderPayHelper.this) != null) {
                            OrderPayHelper.getCallback(OrderPayHelper.this).onResult(-1, mErrorJson.toString());
                        }
                    } catch (JSONException e1) {
                    }
                    return;
                }
                AppLogger.log(StringDecoder.decode(new byte[] {}, 228), StringDecoder.decode(new byte[] {}, 121) + mResponseJsons.toString());
                if (OrderPayHelper.getCallback(OrderPayHelper.this) != null) {
                    OrderPayHelper.getCallback(OrderPayHelper.this).onResult(mCodes, mResponseJsons.toString());
                }
            }
        }).start();
    }

    public void init(Context mContext) {
        PayManager.getPayManager().init(mContext);
        registerCallbacks();
    }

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
}
