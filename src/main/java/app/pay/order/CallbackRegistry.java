package app.pay.order;

import org.greenrobot.eventbus.EventBus;

import app.assets.secure.Logger;
import app.message.SingletonBase;
import platform.channel.pay.order.PayEvent;

/** Passes the pay channel's login and pay steps on: to the log, and to the EventBus subscribers. */
public class CallbackRegistry extends SingletonBase {
    private static final String TAG = "CallbackRegistry";

    public static CallbackRegistry getInstance() {
        return (CallbackRegistry) SingletonBase.getInstance(CallbackRegistry.class);
    }

    public void onStateChanged(PayEvent event) {
        Logger.d(TAG, "pay step " + event);
    }

    public void dispatch(PayEvent event) {
        EventBus.getDefault().post(event);
    }
}
