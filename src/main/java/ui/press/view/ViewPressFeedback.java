/*
 * Declares a view press feedback type that implements OrderManager.ResultCallback and adds no
 * members.
 */
package ui.press.view;

import app.ads.sdk.ui.press.OrderManager;

public class ViewPressFeedback implements OrderManager.ResultCallback {
}
