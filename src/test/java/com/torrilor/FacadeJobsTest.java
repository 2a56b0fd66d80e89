package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Vibrator;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppTask;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.cdkey.AdManager2;

@RunWith(RobolectricTestRunner.class)
public class FacadeJobsTest {

    private UnityGameActivity start() {
        return Robolectric.buildActivity(UnityGameActivity.class).setup().get();
    }

    @Test
    public void deviceFactsAnswerTheGame() {
        UnityGameActivity activity = start();
        BatteryManager battery = (BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE);
        shadowOf(battery).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        ActivityManager.RecentTaskInfo task = new ActivityManager.RecentTaskInfo();
        task.baseActivity = new ComponentName(activity, UnityGameActivity.class);
        task.topActivity = new ComponentName(activity, "com.page.PageActivity");
        ActivityManager.AppTask appTask = ShadowAppTask.newInstance();
        shadowOf(appTask).setTaskInfo(task);
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Arrays.asList(appTask, appTask));

        assertEquals("com.xd.mjycmj.vivo", activity.getPkgName());
        assertEquals(57, activity.getCurBatteryLev());
        assertEquals(0, activity.getChargeStatus());
        shadowOf(battery).setIsCharging(true);
        assertEquals(1, activity.getChargeStatus());
        assertEquals("[\"com.torrilor.UnityGameActivity\",\"com.page.PageActivity\"]", activity.getTasksActvitys());
        assertEquals(activity.getLsn(), activity.getLsn());
    }

    @Test
    public void theLogGoesToLogcatInPiecesOfAtMost3000Characters() {
        UnityGameActivity activity = start();
        activity.setLogFlag(true);
        ShadowLog.clear();
        char[] text = new char[3500];
        Arrays.fill(text, '#');
        Logger.i("long", new String(text));

        List<Integer> pieces = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains("#")) {
                pieces.add(item.msg.length() - item.msg.replace("#", "").length());
            }
        }
        assertEquals(Arrays.asList(3000, 500), pieces);
    }

    @Test
    public void deviceIdComesAfterTheFirstTryHasWaitedAndStaysTheSame() throws Exception {
        UnityGameActivity activity = start();
        activity.getUuid();
        Thread.sleep(1600);

        String uuid = activity.getUuid();
        assertEquals(36, uuid.length());
        assertEquals(uuid, activity.getUuid());
    }

    @Test
    public void deepLinkExtrasReachTheGame() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnityGameActivity.class)
                .putExtra("from", "push");
        UnityGameActivity activity = Robolectric.buildActivity(UnityGameActivity.class, intent).setup().get();

        assertEquals("push", activity.getNativeData("from"));
        assertEquals("", activity.getNativeData("none"));
        assertEquals("{\"from\":\"push\"}", activity.getLaunchOption());
    }

    @Test
    public void screenSafeRectIsTheWindow() throws Exception {
        UnityGameActivity activity = start();

        assertFalse(activity.checkHasCutout());
        assertTrue(new JSONObject(activity.getScreenSafeRect()).getInt("right") > 0);
    }

    @Test
    public void feedbackShowsAndVibrates() {
        UnityGameActivity activity = start();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);

        activity.showToast("hello");
        activity.shockPhoneTime(0);
        assertFalse(shadowOf(vibrator).isVibrating());
        activity.shockPhoneTime(300);

        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void notificationShowsWhenItsAlarmFiresAndStartsTheGameWithItsExtras() {
        UnityGameActivity activity = start();
        HashMap<String, String> extra = new HashMap<>();
        extra.put("from", "push");

        activity.notifyNotification(7, "Energy is full", 60000, 0, extra);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        Intent fired = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        new AdManager2.NotificationReceiver().onReceive(activity.getApplication(), fired);

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(7);
        assertEquals("Energy is full", shadowOf(notification).getContentText());
        Intent launch = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("push", launch.getStringExtra("from"));
    }

    @Test
    public void permissionsAreCheckedAskedAndAnswered() {
        UnityGameActivity activity = start();
        Application app = activity.getApplication();
        assertFalse(activity.grantedPermission(Manifest.permission.READ_PHONE_STATE));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(activity.grantedPermission(Manifest.permission.READ_PHONE_STATE));

        activity.requestPermissions("android.permission.CAMERA, android.permission.READ_PHONE_STATE");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);

        UnityPlayer.messages.clear();
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        assertEquals("UnitySendMessage s223 s173 {\"s155\":5,\"s74\":3,\"s45\":[]}", UnityPlayer.messages.get(0));
    }

    @Test
    public void linksOpenTheirPages() {
        UnityGameActivity activity = start();

        activity.openUrl("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.openUrl("https://example.com/page");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/page", page.getDataString());

        assertEquals(0, activity.openDeepLink(""));
        activity.openMarketPlus("com.example.game", "com.example.store");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", market.getDataString());
        assertEquals("com.example.store", market.getPackage());
    }

    @Test
    public void keysFollowTheGameAcrossPauseAndComeBackAfterTheDelay() {
        ActivityController<UnityGameActivity> controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        UnityGameActivity activity = controller.get();

        activity.setKeyEnable(false);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(activity.getKeyEnable());

        activity.setKeyEnable(true);
        controller.pause();
        assertFalse(activity.getKeyEnable());
        controller.resume();
        assertFalse(activity.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void modulesArePresentOnlyWhenTheirClassIs() {
        UnityGameActivity activity = start();

        assertTrue(activity.isExistModule("com.torrilor.UnityGameActivity"));
        assertFalse(activity.isExistModule("com.example.Missing"));
    }

    @Test
    public void theGamesAccountCallbackGetsTheStoredUserIdAfterTheDelay() {
        UnityGameActivity activity = start();
        KvStore.putString("s107", "vivo-7"); // the account's id as the last login kept it
        String[] got = new String[1];
        activity.registerBoxCallback(userId -> got[0] = userId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(got[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("vivo-7", got[0]);
    }

    @Test
    public void socialLoginWithNoPlugInLoadedTellsTheGameItFailed() {
        UnityGameActivity activity = start();
        UnityPlayer.messages.clear();
        activity.login(1);
        activity.loginAndGetUserInfo(1);
        shadowOf(Looper.getMainLooper()).idle();
        // earlier tests' activities stay subscribed to the same events
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s15 s90 s114"));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s40 s92 s146"));
        assertFalse(activity.isSupportSocialAgent(1));
    }
}
