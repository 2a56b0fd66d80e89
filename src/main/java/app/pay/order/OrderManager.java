package app.pay.order;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import app.message.SingletonBase;
import app.pay.order.manager.Order;
import app.sdk.pay.model.DeviceInfoSource;

/**
 * The orders started in this run, by order id: PayBridge and PayStarter add each one; a paid one
 * that the game has not taken yet is unshipped.
 */
public class OrderManager extends SingletonBase {
    private static final String CURRENCY = "CNY";
    private final LinkedHashMap<String, PayParams> orders = new LinkedHashMap<>();
    // the paid orders that the game has shipped
    private final HashSet<String> shipped = new HashSet<>();

    public static OrderManager getInstance() {
        return (OrderManager) SingletonBase.getInstance(OrderManager.class);
    }

    public synchronized void addOrder(PayParams params) {
        orders.put(params.getCallbackUrl(), params);
    }

    public synchronized PayParams findOrder(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    /** Whether the newest order in the book was paid. */
    public synchronized boolean isSuccess() {
        PayParams newest = null;
        for (PayParams params : orders.values()) {
            newest = params;
        }
        return newest != null && newest.getResultCode() == 0;
    }

    /** The order's fields as JSON, or "" for an order not started here. */
    public synchronized String queryOrder(String orderId) {
        PayParams params = findOrder(orderId);
        return params == null ? "" : new JSONObject(PayParams.toParamMap(params)).toString();
    }

    public synchronized Order getOrder(String orderId) {
        PayParams params = findOrder(orderId);
        if (params == null) {
            return null;
        }
        return new Order(orderId, params.getSubject(), params.getQuantity(), CURRENCY, params.getResultCode());
    }

    /** Marks a paid order shipped; false for an order not started here or not paid. */
    public synchronized boolean ship(String orderId) {
        PayParams params = findOrder(orderId);
        return params != null && params.getResultCode() == 0 && shipped.add(orderId);
    }

    /** The paid orders not yet shipped, each with the device it was paid on. */
    public synchronized List<DeviceInfoSource> getOrders() {
        List<DeviceInfoSource> list = new ArrayList<>();
        for (PayParams params : orders.values()) {
            if (params.getResultCode() == 0 && !shipped.contains(params.getCallbackUrl())) {
                list.add(new DeviceInfoSource(params.getCallbackUrl()));
            }
        }
        return list;
    }
}
