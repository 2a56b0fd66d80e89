/*
 * Declares a button press feedback type that implements OrderManager.ResultCallback and adds no
 * members.
 */
package ui.press.button;

import app.ads.sdk.ui.press.OrderManager;

public class ButtonPressFeedback implements OrderManager.ResultCallback {
}
