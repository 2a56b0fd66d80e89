package app.ads.sdk.ui.press;

import ui.press.core.TouchInfo2;

public interface PressStateListener {
    void onPressStart(OrderManager target, TouchInfo2 info);

    void onPressEnd(OrderManager target, TouchInfo2 info);

    boolean canPress(OrderManager target, TouchInfo2 info);
}
