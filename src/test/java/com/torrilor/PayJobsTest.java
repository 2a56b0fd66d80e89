package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.pay.order.OrderManager;
import app.pay.order.OrderPayHelper;
import app.pay.order.PayManager;
import app.pay.order.PayParams;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

    private ActivityController<UnityGameActivity> controller;

    private UnityGameActivity start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityPlayer.messages.clear();
        return controller.get();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    // activities that other tests left running hear the same EventBus post: count each message once
    static List<String> payResults() {
        Set<String> results = new LinkedHashSet<>();
        for (String message : UnityPlayer.messages) {
            if (message.startsWith("UnitySendMessage s44 s98 ")) {
                results.add(message);
            }
        }
        return new ArrayList<>(results);
    }

    @Test
    public void orderWithNoPayChannelReachesTheGameAsFailed() {
        UnityGameActivity activity = start();
        activity.orderPay(600);
        shadowOf(Looper.getMainLooper()).idle();

        // no pay channel is loaded, so PayManager fails the order (code 1) and the game hears it
        assertEquals(1, payResults().size());
        String orderId = payResults().get(0).substring("UnitySendMessage s44 s98 s192".length());
        PayParams order = OrderManager.getInstance().findOrder(orderId);
        assertEquals(1, order.getResultCode());
        assertEquals(600, order.getQuantity());
    }

    @Test
    public void unshippedOrdersAreThePaidOnes() throws Exception {
        UnityGameActivity activity = start();
        assertEquals("{\"s174\":-1,\"s243\":[]}", activity.getUnshippedOrderList());
        activity.getUnshippedOrderListInThread();
        String answer = "UnitySendMessage s11 s95 s2310s228{\"s233\":-1,\"s48\":[]}";
        for (int i = 0; i < 250 && !UnityPlayer.messages.contains(answer); i++) { // the list comes from another thread
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(UnityPlayer.messages.contains(answer));

        PayParams paid = new PayParams();
        paid.setCallbackUrl("paid-1");
        paid.setResultCode(0);
        OrderManager.getInstance().addOrder(paid);
        PayParams failed = new PayParams();
        failed.setCallbackUrl("failed-1");
        failed.setResultCode(1);
        OrderManager.getInstance().addOrder(failed);

        String list = activity.getUnshippedOrderList();
        assertTrue(list.startsWith("{\"s188\":200,\"s126\":[{"));
        assertTrue(list.contains("\"s168\":\"com.xd.mjycmj.vivo\""));
        assertFalse(list.contains("},{"));
    }

    @Test
    public void payReportWithoutOrderIdSendsThePayStartOnce() {
        UnityGameActivity activity = start();
        activity.orderPay("p9", 107, "Gem", "100 gems", 600, "cp-1", "u1", "x", "c");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("p9", OrderPayHelper.getInstance().getOrderTempInfo().get("s109"));

        activity.TJPayCharge("", 1, 0);

        assertTrue(OrderPayHelper.getInstance().getOrderTempInfo().isEmpty());
    }

    @Test
    public void payFailDialogOffersOnlyReadyChannels() {
        UnityGameActivity activity = start();
        activity.showPayFailDialog();
        assertNull(ShadowDialog.getLatestDialog());

        activity.orderPay(600);
        shadowOf(Looper.getMainLooper()).idle();
        activity.showPayFailDialog();

        // neither Alipay (11) nor WeChat (10) is ready: no dialog and no new order
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(1, payResults().size());
    }

    @Test
    public void moreGamesRunsTheChannelsMoreGamesHook() {
        UnityGameActivity activity = start();
        List<String> ran = new ArrayList<>();
        PayManager.getPayManager().moreGameCallback = () -> ran.add("more games");
        activity.openMoreGame();
        shadowOf(Looper.getMainLooper()).idle();
        PayManager.getPayManager().moreGameCallback = null;

        assertEquals(1, ran.size());
    }

    @Test
    public void exitGameShowsTheExitDialogWhichStaysOnCancel() {
        UnityGameActivity activity = start();
        assertFalse(activity.isSupportExit());
        activity.openExitGame();
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(com.xd.mjycmj.vivo.R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
    }
}
