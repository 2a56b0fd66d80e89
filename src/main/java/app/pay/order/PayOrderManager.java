package app.pay.order;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.cdkey.ResultDispatcher.ResultListener;
import app.message.SingletonBase;
import app.sdk.pay.callback.IapListener;
import platform.channel.pay.order.PayOrder;

/**
 * The pay orders kept on this device: named groups of order ids (the ones that were handled or
 * reported), named values, and named books of paid orders that wait for the game to ship them
 * (order number to trade number), kept in the preferences across starts.
 */
public class PayOrderManager extends SingletonBase {
    private static final String PREFS = "pay_orders";
    private SharedPreferences prefs;
    private IapListener listener;

    public static PayOrderManager getInstance() {
        return (PayOrderManager) SingletonBase.getInstance(PayOrderManager.class);
    }

    public void init(Context context) {
        if (prefs == null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
    }

    public boolean containsEntry(String group, String orderId) {
        return prefs != null && prefs.getStringSet(group, new HashSet<String>()).contains(orderId);
    }

    public void putEntry(String group, String orderId) {
        if (prefs == null) {
            return;
        }
        Set<String> entries = new HashSet<>(prefs.getStringSet(group, new HashSet<String>()));
        entries.add(orderId);
        prefs.edit().putStringSet(group, entries).apply();
    }

    public void setListener(IapListener listener) {
        this.listener = listener;
    }

    public void putValue(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }

    private JSONObject book(String name) {
        try {
            return new JSONObject(prefs.getString(name, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Keeps a paid order in the named book until the game ships it. */
    public void addOrder(String name, PayOrder order) {
        if (prefs == null) {
            return;
        }
        JSONObject book = book(name);
        try {
            book.put(order.getOrderNumber(), order.getTransNo());
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(name, book.toString()).apply();
    }

    /** The paid order with this order number in the named book, or null. */
    public PayOrder findOrder(String name, String orderNumber) {
        if (prefs == null || orderNumber == null) {
            return null;
        }
        String transNo = book(name).optString(orderNumber, null);
        return transNo == null ? null : new PayOrder(orderNumber, transNo);
    }

    /** Takes the order with this trade number out of the named book. */
    public void removeOrder(String name, String transNo) {
        if (prefs == null) {
            return;
        }
        JSONObject book = book(name);
        JSONObject left = new JSONObject();
        java.util.Iterator<String> keys = book.keys();
        try {
            while (keys.hasNext()) {
                String orderNumber = keys.next();
                if (!book.getString(orderNumber).equals(transNo)) {
                    left.put(orderNumber, book.getString(orderNumber));
                }
            }
        } catch (JSONException e) {
            return;
        }
        prefs.edit().putString(name, left.toString()).apply();
    }

    /** Records that the order with this trade number was reported as shipped. */
    public void markOrderReported(String name, String transNo) {
        putEntry(name, transNo);
    }

    /** Answers whether the subscription orders of a package (all, for "") hold any order. */
    public void queryResult(String pkgName, ResultListener listener) {
        listener.onResponse(prefs != null && !prefs.getStringSet(pkgName, new HashSet<String>()).isEmpty());
    }

    /** The orders kept here need no server sync until a channel that listens for it is in the build. */
    public void syncOrders() {
    }

    public void onResume() {
        syncOrders();
    }

    public void onPause() {
    }
}
