package app.ads.sdk.ui.press.group;

import app.ads.sdk.ui.press.OrderManager;

/** A target that holds targets; TouchFeedback searches it from the top child down. */
public interface GroupTarget extends OrderManager {
    int getChildCount();

    OrderManager getChild(int index);
}
