package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.auth.AuthDialogActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;

import app.pay.order.OrderManager;
import app.pay.order.PayParams;
import app.assets.secure.DeviceUtils;
import host.Start;

/** The account system, real-name, the pay part's order members and upload, as the game calls them. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void start() throws Exception {
        Start.startGameServer(Files.createTempDirectory("server").toFile());
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        UnityPlayer.messages.clear();
    }

    @After
    public void finish() {
        controller.pause().stop().destroy();
    }

    // the server answers on another thread: wait for the first message that starts with prefix
    private static String await(String prefix) throws InterruptedException {
        return await(prefix, "");
    }

    // the same, for a message that also ends with suffix
    private static String await(String prefix, String suffix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String message : UnityPlayer.messages) {
                if (message.startsWith(prefix) && message.endsWith(suffix)) {
                    // activities that other tests left running hear the same post: take each message once
                    UnityPlayer.messages.removeAll(Collections.singleton(message));
                    return message;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    private void register(String name, String password) {
        activity.gameSystemRegister(name, password, "13800000000", 1, 0, 1, 0, new HashMap<String, String>(),
                "Zhejiang", "Hangzhou", "u1");
    }

    @Test
    public void accountSystemRegistersThenLogsInAtTheAddressTheGameSets() throws Exception {
        activity.setAccountId("player-1");
        activity.setGameSystemUrl("", "");
        register("lin", "pw1");
        assertEquals("UnitySendMessage s213 s67 1001#s186#", await("UnitySendMessage s213 s67 1001#"));

        activity.setGameSystemUrl(DeviceUtils.getMetaDataValue(activity, "game_server"), "app-9");
        register("lin", "pw1");
        assertTrue(await("UnitySendMessage s213 s67 1001#").startsWith(
                "UnitySendMessage s213 s67 1001#s59#{\"status\":0,\"account\":{\"gameSysId\":1,\"accountName\":\"lin\""));
        activity.gameSystemLogin("lin", "wrong", "", 0, 0, 0, 0, "", "", "", "");
        assertTrue(await("UnitySendMessage s213 s67 1001#").startsWith("UnitySendMessage s213 s67 1001#s186#"));
        // the login with an open id logs into the same account
        activity.gameSystemLogin("lin", "pw1", "", "open-1", 0, 0, 0, 0, new HashMap<String, String>(), "", "", "");
        assertTrue(await("UnitySendMessage s213 s67 1001#").contains("{\"gameSysId\":1,"));

        activity.gameSystemReport("1", 12, 3, 8, "", "lin", "sword");
        assertTrue(await("UnitySendMessage s213 s67 2001#").startsWith("UnitySendMessage s213 s67 2001#s59#"));
        activity.getAccountLevel();
        assertEquals("UnitySendMessage s71 s174 8", await("UnitySendMessage s71 s174"));
        assertNull(await("UnitySendMessage s71 s174"));
    }

    @Test
    public void accountSystemAddressThatIsNoUrlFailsAtOnce() throws Exception {
        activity.setGameSystemUrl("not a url", "app-9");
        activity.gameSystemQuery("1");
        assertEquals("UnitySendMessage s213 s67 1002#s186#", await("UnitySendMessage s213 s67 1002#"));
    }

    @Test
    public void userDataIsKeptForThePlayerAndGoneWithTheAccount() throws Exception {
        activity.setAccountId("player-2");
        activity.reportUserData("coins=5");
        assertEquals("UnitySendMessage s213 s67 reportUserData#s59#{\"status\":0}", await("UnitySendMessage s213 s67 reportUserData#"));
        activity.getReportUserData();
        assertEquals("UnitySendMessage s213 s67 getReportUserData#s59#{\"status\":0,\"data\":\"coins=5\"}",
                await("UnitySendMessage s213 s67 getReportUserData#"));

        activity.setGameSystemUrl(DeviceUtils.getMetaDataValue(activity, "game_server"), "app-9");
        register("mei", "pw2");
        await("UnitySendMessage s213 s67 1001#");
        activity.closeAccount();
        assertTrue(await("UnitySendMessage s213 s67 closeAccount#").startsWith("UnitySendMessage s213 s67 closeAccount#s59#"));
        activity.getReportUserData();
        assertEquals("UnitySendMessage s213 s67 getReportUserData#s186#{\"status\":1,\"data\":\"\"}",
                await("UnitySendMessage s213 s67 getReportUserData#"));
    }

    @Test
    public void realNameNoticeShowsUntilACertificationPasses() throws Exception {
        activity.setAuthForceClose(false);
        activity.openAuth();
        shadowOf(Looper.getMainLooper()).idle();
        // the sign-in stand-in's real-name query fails: the game hears it and the notice opens
        assertEquals("UnitySendMessage s140 s174 s141s99", await("UnitySendMessage s140"));
        Intent notice = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthDialogActivity.class.getName(), notice.getComponent().getClassName());

        activity.certification("Wang Fang", "11010519491231002X");
        assertEquals("UnitySendMessage s54 s80 1s238{\"status\":0}s630", await("UnitySendMessage s54"));
        assertEquals(1, activity.authState());
        activity.openAuth();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void idCardNumberNeedsItsCheckCode() {
        assertTrue(activity.identityCardVerification("11010519491231002X"));
        assertTrue(activity.identityCardVerification("11010519491231002x"));
        assertFalse(activity.identityCardVerification("110105194912310021"));
        assertFalse(activity.identityCardVerification("1101051949123100"));
        assertFalse(activity.identityCardVerification(null));

        activity.certification("Wang Fang", "110105194912310021");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s140 s174 s141s99"));
    }

    @Test
    public void forceCloseKeepsTheNoticeShut() throws Exception {
        AuthDialogActivity notice = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();
        activity.setAuthForceClose(true);
        assertTrue(notice.isFinishing());
        activity.setAuthForceClose(false);
    }

    @Test
    public void shippedOrderLeavesTheLostOrders() throws Exception {
        PayParams paid = new PayParams();
        paid.setCallbackUrl("paid-7");
        paid.setResultCode(0);
        OrderManager.getInstance().addOrder(paid);

        activity.getOrderData("paid-7");
        assertTrue(await("UnitySendMessage s11 s95 s2311s228{").contains("paid-7"));
        activity.getOrderData("nope");
        assertEquals("UnitySendMessage s11 s95 s2310s228", await("UnitySendMessage s11 s95"));

        activity.updateOrderState("nope");
        activity.getLostOrderData();
        assertTrue(await("UnitySendMessage s11 s95").startsWith("UnitySendMessage s11 s95 s2311s228"));

        activity.updateOrderStateV3("paid-7");
        for (app.sdk.pay.model.DeviceInfoSource order : OrderManager.getInstance().getOrders()) {
            assertFalse(order.getOrderId().equals("paid-7"));
        }
    }

    @Test
    public void replenishmentHandsEachUnshippedOrderOnAsPaid() throws Exception {
        PayParams paid = new PayParams();
        paid.setCallbackUrl("paid-8");
        paid.setResultCode(0);
        OrderManager.getInstance().addOrder(paid);

        activity.replenishmentPayOrder();
        assertEquals("UnitySendMessage s44 s98 s192paid-8", await("UnitySendMessage s44 s98", "s192paid-8"));

        activity.setConsumeOrderSwitch(true);
        activity.consumePayOrder("paid-8");
        for (app.sdk.pay.model.DeviceInfoSource order : OrderManager.getInstance().getOrders()) {
            assertFalse(order.getOrderId().equals("paid-8"));
        }
    }

    @Test
    public void uploadSendsTheFileAndTheGameHearsWhetherItWasKept() throws Exception {
        activity.setAccountId("player-3");
        activity.setALiYunUpData("");
        File file = File.createTempFile("note", ".txt");
        Files.write(file.toPath(), "hello".getBytes("UTF-8"));
        activity.upLoadFile(file.getPath(), "log");
        assertEquals("UnitySendMessage s225 s9 trues159" + file.getPath(), await("UnitySendMessage s225"));

        activity.upLoadFile(file.getPath() + ".gone", "log");
        assertEquals("UnitySendMessage s225 s9 falses159" + file.getPath() + ".gone", await("UnitySendMessage s225"));

        activity.setALiYunUpData("http://localhost:1/");
        activity.upLoadFile(file.getPath(), "log");
        assertEquals("UnitySendMessage s225 s9 falses159" + file.getPath(), await("UnitySendMessage s225"));
    }

    @Test
    public void initCallbackGivesBackNoResultBeforeOneIsKept() throws Exception {
        activity.ohayooSetInitCallback();
        assertEquals("UnitySendMessage s195 s98 ", await("UnitySendMessage s195"));
    }
}
