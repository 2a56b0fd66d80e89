package app.sdk.pay.callback;

import app.pay.order.OrderManager;
import app.sdk.pay.model.DeviceInfoSource;

/** Hears an in-app store's answer about an order: the order book and the order's record. */
public interface IapListener {
    void onIapAction(OrderManager orderManager, DeviceInfoSource deviceInfo);
}
