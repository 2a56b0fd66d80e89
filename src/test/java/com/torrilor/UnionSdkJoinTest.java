package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.vivo.plugin.aidl.GameCenterService;
import com.vivo.sdkplugin.mask.DataMasker;
import com.vivo.sdkplugin.order.MissOrderHelper;
import com.vivo.unionsdk.DeviceFlagManager;
import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.channel.ChannelInfoLoader;
import com.vivo.unionsdk.client.GameCenterSdkClient;
import com.vivo.unionsdk.client.UnionSdkImpl;
import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.init.queue.InitDispatcher;
import com.vivo.unionsdk.init.queue.MethodTask;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.plugin2.ConfigValidateTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnionSdkJoinTest {

    private ActivityController<UnityGameActivity> controller;

    private UnityGameActivity start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        return controller.get();
    }

    @After
    public void finish() {
        GameCenterManager.getInstance().releaseContext();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The game-centre client as ClientPolicyImpl makes it, started as the SDK's queue starts it. */
    private GameCenterSdkClient gameCentreClient(List<String> heard) {
        return gameCentreClient(heard, -1);
    }

    private GameCenterSdkClient gameCentreClient(List<String> heard, int appType) {
        return gameCentreClient(start(), appType, heard);
    }

    static GameCenterSdkClient gameCentreClient(Activity activity, int appType, List<String> heard) {
        GameCenterSdkClient client = new GameCenterSdkClient();
        VivoConfigInfo info = new VivoConfigInfo();
        info.setPassPrivacy(true);
        info.setAppType(appType);
        HashMap<String, String> params = new HashMap<>();
        info.appendToMap(params);
        client.initSdk(activity, "app", params, () -> heard.add("started"), null);
        // the connection binds the game-centre app's service after 100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return client;
    }

    /**
     * A vivo phone with an older game-centre app (version 500, which answers through the callbacks
     * the SDK registers) and its service. Under the stand-in decoder each of the SDK's version checks
     * names its own package: the app is installed under the names the connection (s252), the login
     * (s37) and the plain pay (s178) check, and at 5320 under the missed-order check's (s168).
     */
    static void installGameCentre() {
        ShadowBuild.setManufacturer("vivo");
        Application app = RuntimeEnvironment.getApplication();
        String[] names = {"s252", "s37", "s178", "s168"};
        int[] versions = {500, 500, 500, 5320};
        for (int i = 0; i < names.length; i++) {
            PackageInfo info = new PackageInfo();
            info.packageName = names[i];
            info.versionCode = versions[i];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = names[i];
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // the intent ServiceClient binds with: its action, package and component are hidden names
        ComponentName service = new ComponentName("s176", "s85");
        Intent bind = new Intent("s107").setPackage("s172").setComponent(service);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, new GameCenterService(app));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A client that records the name of each call it gets. */
    private static ISdkClient recordingClient(final List<String> calls) {
        return (ISdkClient) Proxy.newProxyInstance(ISdkClient.class.getClassLoader(), new Class[]{ISdkClient.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
    }

    private static VivoAccountCallback accountCallback(final List<String> heard) {
        return new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String openId, String name, String token) {
                heard.add("login " + openId + " " + name + " " + token);
            }

            @Override
            public void onVivoAccountLoginCancel() {
                heard.add("cancel");
            }

            @Override
            public void onVivoAccountLogout(int reason) {
                heard.add("logout " + reason);
            }
        };
    }

    @Test
    public void loginGoesToTheSdkWhoseStartStopsSoNoClientAnswers() {
        UnityGameActivity activity = start();
        List<String> heard = new ArrayList<>();

        // the calls the vivo channel makes: its account callback, then the login
        VivoUnionSDK.registerAccountCallback(activity, accountCallback(heard));
        VivoUnionSDK.login(activity);
        idle();

        // SdkInitManager's start stops at its hidden interface names (the stand-in decoder's "s22" is no
        // class name), so no client takes the calls
        assertNull(SdkInitManager.getSdkClient(SdkInitManager.getInstance()));
        assertEquals("[]", heard.toString());
        try {
            SdkInitManager.getInstance().initialize(activity, "", new VivoConfigInfo());
            fail();
        } catch (RuntimeException e) {
            assertEquals("s21", e.getMessage());
        }
    }

    @Test
    public void anInitResultAfterTheContextIsReleasedIsOnlyLogged() {
        gameCentreClient(new ArrayList<>());
        GameCenterManager.getInstance().releaseContext();
        GameCenterManager.getInstance().onInitResult(0);
    }

    @Test
    public void heldCallsReachTheClientInOrderAfterItsStart() throws Exception {
        start();
        List<String> calls = new ArrayList<>();
        InitDispatcher queue = new InitDispatcher();
        queue.enqueue(new MethodTask(ISdkClient.class.getMethod("login", Activity.class), new Object[]{null}));
        queue.enqueue(new MethodTask(ISdkClient.class.getMethod("exit", Activity.class, VivoExitCallback.class),
                new Object[]{null, null}));
        idle();
        assertEquals("[]", calls.toString());

        queue.start(recordingClient(calls), controller.get(), "app", new HashMap<String, String>(), null, null);
        idle();
        assertEquals("[initSdk, login, exit]", calls.toString());
    }

    @Test
    public void loginThroughTheGameCentreAppHearsTheAccountItKeeps() {
        installGameCentre();
        List<String> heard = new ArrayList<>();
        GameCenterSdkClient client = gameCentreClient(heard, 0);
        client.registerAccountCallback(controller.get(), accountCallback(heard));
        client.login(controller.get());
        idle();
        client.login(controller.get());
        idle();

        // the app's service logs in with the account it made on first use and kept, and again with the same
        // one; the SDK hands the game the masked name, the account id (none in the app's old callback), the token
        SharedPreferences kept = controller.get().getSharedPreferences("vivo_union_local_account", 0);
        String login = "login " + DataMasker.mask(kept.getString("userName", "")) + " null " + kept.getString("authToken", "");
        assertEquals(Arrays.asList("started", login, login), heard);
    }

    @Test
    public void orderThroughTheGameCentreAppIsAnsweredUnpaid() {
        installGameCentre();
        List<String> heard = new ArrayList<>();
        GameCenterSdkClient client = gameCentreClient(heard, 0);
        client.payV2(controller.get(), new VivoPayInfo.Builder().setCpOrderNo("o-1").setOrderAmount("600").build(),
                (code, result) -> heard.add("pay " + code + " " + result.getTransNo()));
        idle();

        // the app's pay page takes nothing: the order comes back with the SDK's code for no payment
        assertEquals("[started, pay -1 o-1]", heard.toString());
    }

    @Test
    public void missedOrderQueryGoesToTheGameCentreApp() {
        installGameCentre();
        GameCenterSdkClient client = gameCentreClient(new ArrayList<String>(), 0);
        ShadowLog.clear();
        client.registerOrderResultEventHandler(controller.get(), orders -> { });
        client.queryOrderResult("o-1");
        idle();

        // with an app that takes missed orders (5320 or later), MissOrderHelper asks the app for them
        List<String> sent = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.startsWith("command ")) {
                sent.add(item.msg.split(" ")[1]);
            }
        }
        assertEquals("[MissOrderHandlerCommand, QueryOrderCommand]", sent.toString());
    }

    @Test
    public void withoutTheGameCentreAppLoginWaitsBehindALoadingDialog() {
        List<String> heard = new ArrayList<>();
        GameCenterSdkClient client = gameCentreClient(heard);
        // the connection finds no game-centre app (state 3) and says so
        assertEquals("[started]", heard.toString());
        assertEquals("s88", ShadowToast.getTextOfLatestToast());

        client.registerAccountCallback(controller.get(), accountCallback(heard));
        client.login(controller.get());
        client.login(controller.get());
        idle();

        // GameCenterManager keeps the login until the connection is up, behind one loading dialog
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        assertEquals("[started]", heard.toString());
    }

    @Test
    public void orderWithoutTheGamesOrderNumberIsAnsweredUnpaid() {
        List<String> heard = new ArrayList<>();
        GameCenterSdkClient client = gameCentreClient(heard);
        VivoPayCallback callback = (code, result) -> heard.add("pay " + code + " " + result.getProductPrice());

        client.payForGame(controller.get(), new VivoPayInfo.Builder().setOrderAmount("600").build(), callback);
        // an order with its number waits, like the login, for the connection
        client.payV2(controller.get(), new VivoPayInfo.Builder().setCpOrderNo("o-1").setOrderAmount("600").build(), callback);
        idle();

        assertEquals("[started, pay -1 600]", heard.toString());
    }

    @Test
    public void exitThroughAnOlderGameCentreAppLetsTheGameLeave() {
        installGameCentre();
        final List<String> heard = new ArrayList<>();
        GameCenterSdkClient client = gameCentreClient(heard, 0);
        client.exit(controller.get(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                heard.add("stay");
            }

            @Override
            public void onExitConfirm() {
                heard.add("leave");
            }
        });
        idle();

        // only a game-centre app of version 600 or later asks; with an older one the SDK confirms at once
        assertEquals("[started, leave]", heard.toString());
    }

    @Test
    public void channelReadFromNowhereIsEmptyAndAConfirmedOneIsKept() throws Exception {
        List<String> heard = new ArrayList<>();
        GameCenterSdkClient client = gameCentreClient(heard);
        ChannelInfoCallback callback = channel -> heard.add("channel [" + channel + "]");
        client.getChannelInfo(callback);
        Thread.sleep(300);
        idle();
        // the APK here has no channel to read: the game hears an empty one
        assertEquals("[started, channel []]", heard.toString());

        // a channel the server confirmed before (type 1) is answered from the device's record
        DeviceFlagManager flags = DeviceFlagManager.getInstance(controller.get());
        flags.saveChannelInfo("ch-7");
        flags.setFlag(1);
        ChannelInfoLoader loader = ChannelInfoLoader.getInstance();
        loader.init(controller.get());
        loader.registerCallback(callback);
        idle();
        assertEquals("[started, channel [], channel [ch-7]]", heard.toString());
    }

    @Test
    public void aMissedOrderHandlerOutsideTheMainProcessIsLeftAlone() {
        UnionSdkImpl client = new UnionSdkImpl();
        HashMap<String, String> params = new HashMap<>();
        params.put("processName", "other");
        client.initSdk(start(), "app", params, () -> { }, null);
        client.registerOrderResultEventHandler(controller.get(), orders -> { });
        assertTrue(client.isNotMainProcess);
    }

    @Test
    public void theConfigCheckReportsItsMissingAsset() {
        try {
            new ConfigValidateTask(start()).doTask();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void missedOrdersInTheServersAnswerReachTheGamesHandler() {
        final List<String> heard = new ArrayList<>();
        MissOrderEventHandler handler = orders -> {
            for (OrderResultInfo order : orders) {
                heard.add(order.getCpOrderNumber() + "/" + order.getTransNo());
            }
        };
        MissOrderHelper helper = new MissOrderHelper(start(), handler);

        // the answer's keys are hidden; the stand-in decoder names them s232, s217 and s218
        helper.processOrders("[{\"s232\":\"o-1\",\"s217\":\"t-1\",\"s218\":\"o-1\"},"
                + "{\"s232\":\"o-2\",\"s217\":\"t-2\",\"s218\":\"o-2\"}]");
        helper.processOrders("[]");

        assertEquals("[o-1/t-1, o-2/t-2]", heard.toString());
        assertTrue(helper.containsAnyTransNo(Arrays.asList("t-2")));
    }
}
