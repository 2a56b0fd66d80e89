package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.android.hgj.inapp.IInApp;
import com.sdk.pay.channel.PayItem;
import com.solteFen.o.pay.VivoPayHelper;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.client.GameCenterSdkClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.pay.order.OrderManager;
import app.pay.order.PayManager;
import app.pay.order.PayParams;

@RunWith(RobolectricTestRunner.class)
public class VivoPayChannelTest {

    /** The host's context, which marks the game as in-app: the vivo channel sets itself up only for it. */
    static class HostContext extends ContextWrapper implements IInApp {
        HostContext(android.content.Context base) {
            super(base);
        }
    }

    private ActivityController<UnityGameActivity> controller;
    private VivoPayHelper channel;

    // PayManager makes each channel of its pay config by class name
    private UnityGameActivity start(boolean setUp) throws Exception {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        channel = (VivoPayHelper) Class.forName("com.solteFen.o.pay.VivoPayHelper").newInstance();
        PayManager.getPayManager().payItems.add(channel);
        if (setUp) {
            channel.init(new HostContext(controller.get()));
            shadowOf(Looper.getMainLooper()).idle();
        }
        UnityPlayer.messages.clear();
        return controller.get();
    }

    @After
    public void finish() {
        PayManager manager = PayManager.getPayManager();
        manager.payItems.remove(channel);
        manager.setOpenExitGameCallback(null);
        manager.setPrivilegeReadyCallback(null);
        manager.setKillProcessCallback(null);
        channel.scheduler.shutdownNow();
        GameCenterManager.getInstance().releaseContext();
        controller.pause().stop().destroy();
    }

    private static PayParams gameOrder(String orderId) {
        PayParams order = new PayParams();
        order.setCallbackUrl(orderId);
        order.setQuantity(600);
        order.setPayType(107);
        order.setPayMode(1);
        return order;
    }

    @Test
    public void orderToTheVivoChannelBeforeItIsSetUpFails() throws Exception {
        UnityGameActivity activity = start(false);
        activity.orderPay(600, 107);
        shadowOf(Looper.getMainLooper()).idle();

        // PayManager sets the channel up with the Application, which is not the host: no fee table, no vivo setup
        assertFalse(channel.isInited());
        assertEquals(1, PayJobsTest.payResults().size());
        String orderId = PayJobsTest.payResults().get(0).substring("UnitySendMessage s44 s98 s192".length());
        assertEquals(1, OrderManager.getInstance().findOrder(orderId).getResultCode());
    }

    @Test
    public void unpaidAnswerOfTheGameCentreAppReachesTheGameAsCancelled() throws Exception {
        UnionSdkJoinTest.installGameCentre();
        UnityGameActivity activity = start(true);
        PayParams order = gameOrder("vivo-1");
        channel.currentOrder = order;

        // the channel's pay through the SDK's game-centre client (past the SDK's start) to the app's service
        GameCenterSdkClient client = UnionSdkJoinTest.gameCentreClient(activity, 0, new ArrayList<String>());
        client.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo("vivo-1").setOrderAmount("600").build(), channel.payCallback);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, order.getResultCode());
        assertEquals(1, PayJobsTest.payResults().size());
        assertFalse(channel.payInProgress);

        // a failure that comes without the order's result info still reaches the game
        PayParams bare = gameOrder("vivo-2");
        channel.currentOrder = bare;
        channel.payCallback.onVivoPayResult(-2, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bare.getResultCode());
        assertEquals(2, PayJobsTest.payResults().size());
    }

    @Test
    public void payPageResultSetsTheOrdersCode() throws Exception {
        UnityGameActivity activity = start(true);
        // the pay page answers in a bundle: paid, cancelled (its cancel message) or failed
        int[] expected = {0, 2, 1};
        boolean[] paid = {true, false, false};
        String[] message = {"", "s25", "other"};
        for (int i = 0; i < expected.length; i++) {
            PayParams order = gameOrder("page-" + i);
            channel.currentOrder = order;
            Bundle bundle = new Bundle();
            bundle.putBoolean("s13", paid[i]);
            bundle.putString("s70", message[i]);
            activity.onActivityResult(10086, 0, new Intent().putExtra("s68", bundle));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(expected[i], order.getResultCode());
        }

        // the player backs out of the pay page, which then gives no answer: cancelled
        PayParams left = gameOrder("page-none");
        channel.currentOrder = left;
        activity.onActivityResult(10086, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, left.getResultCode());
    }
}
