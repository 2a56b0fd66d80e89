package app.pay.order;

import app.message.SingletonBase;
import app.sdk.pay.callback.IapListener;
import app.sdk.pay.model.DeviceInfoSource;

/**
 * An in-app store's client, which confirms a charged order. This build has no store client, so it
 * is never ready and confirms nothing.
 */
public class IapManager extends SingletonBase {
    private boolean ready;

    public static IapManager getInstance() {
        return (IapManager) SingletonBase.getInstance(IapManager.class);
    }

    public boolean isReady() {
        return ready;
    }

    public void queryOrder(String tradeNo, IapListener listener) {
        if (ready) {
            listener.onIapAction(OrderManager.getInstance(), new DeviceInfoSource(tradeNo));
        }
    }
}
