package app.pay.order;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import app.cdkey.ResultDispatcher.ResultListener;
import app.message.SingletonBase;

/**
 * The pay orders kept on this device: named groups of order ids (the ones that were handled or
 * reported), kept in the preferences across starts.
 */
public class PayOrderManager extends SingletonBase {
    private static final String PREFS = "pay_orders";
    private SharedPreferences prefs;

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
