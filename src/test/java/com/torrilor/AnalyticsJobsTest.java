package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.OO.Oo.analytics.EventDispatcher;
import com.jalravia.SolarEngineTracker;
import com.reyun.solar.engine.SolarEngineManager;
import com.talmetec.bridge.UmengAnalytics;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.analytics.AnalyticsManager2;
import app.analytics.bridge.AnalyticsTracker;
import app.events.dispatch.EventHub;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    private UnityGameActivity start() {
        return Robolectric.buildActivity(UnityGameActivity.class).setup().get();
    }

    /** The dispatcher's loaded plug-ins, where a test adds its own. */
    @SuppressWarnings("unchecked")
    private static List<AnalyticsTracker> plugIns() throws Exception {
        Field plugins = EventDispatcher.class.getDeclaredField("plugins");
        plugins.setAccessible(true);
        return (List<AnalyticsTracker>) plugins.get(EventDispatcher.getInstance());
    }

    @Test
    public void theGamesEventsReachTheKeyBehaviourHandlers() throws Exception {
        UnityGameActivity activity = start();
        List<String> heard = new ArrayList<>();
        AnalyticsManager2.shared().registerCallback("test", (event, extra) -> {
            synchronized (heard) {
                heard.add(event + " " + extra);
            }
        });

        activity.TJCustomEvent("level_up");
        HashMap<String, String> values = new HashMap<>();
        values.put("item", "sword");
        activity.TJCustomEvent("shop", values);
        for (int i = 0; i < 50 && !heard.contains("test shop"); i++) {
            Thread.sleep(20);
        }

        assertTrue(heard.contains("test level_up"));
        assertTrue(heard.contains("test shop"));
    }

    @Test
    public void aChargeResultReachesTheKeyBehaviourHandlers() throws Exception {
        UnityGameActivity activity = start();
        List<String> heard = new ArrayList<>();
        AnalyticsManager2.shared().registerCallback("charge", (event, extra) -> {
            synchronized (heard) {
                // the policy config that the start asks for answers with s76, or s185 when no server answers
                if (!"s76".equals(String.valueOf(extra)) && !"s185".equals(String.valueOf(extra))) {
                    heard.add(event);
                }
            }
        });

        activity.TJChargeResult("trade-7");
        for (int i = 0; i < 50 && heard.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(200);

        assertEquals(1, heard.size());
    }

    @Test
    public void theGamesPayAndLevelCallsReachThePlugIns() throws Exception {
        UnityGameActivity activity = start();
        List<AnalyticsTracker> loaded = plugIns();
        UmengAnalytics umeng = new UmengAnalytics();
        loaded.add(umeng);
        MobclickAgent.calls.clear();
        try {
            activity.TJPay(6, 60, 5);
            activity.TJProfileSignIn("u1", "vivo");
            activity.onPageStart("main");
        } finally {
            loaded.remove(umeng);
        }

        // the policy config that the start asks for reports its answer as events, at its own time
        MobclickAgent.calls.removeIf(call -> call.startsWith("onEventObject"));
        assertEquals(Arrays.asList("game pay 6.0 60.0 25", "onProfileSignIn vivo u1", "onPageStart main"),
                MobclickAgent.calls);
    }

    @Test
    public void anEventQueuedWhileABatchIsSentGoesOutAfterIt() throws Exception {
        UnityGameActivity activity = start();
        List<AnalyticsTracker> loaded = plugIns();
        CountDownLatch sending = new CountDownLatch(1);
        CountDownLatch queued = new CountDownLatch(1);
        List<String> sent = Collections.synchronizedList(new ArrayList<>());
        UmengAnalytics plugIn = new UmengAnalytics() {
            @Override
            public void event(Context context, String eventId, HashMap<String, String> attributes) {
                if ("slow_first".equals(eventId)) {
                    sending.countDown();
                    try {
                        queued.await(2, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                sent.add(eventId);
            }
        };
        loaded.add(plugIn);
        try {
            activity.TJCustomEvent("slow_first", new HashMap<>());
            assertTrue(sending.await(2, TimeUnit.SECONDS));
            activity.TJCustomEvent("slow_second", new HashMap<>());
            queued.countDown();
            for (int i = 0; i < 50 && !sent.contains("slow_second"); i++) {
                Thread.sleep(20);
            }
        } finally {
            loaded.remove(plugIn);
        }

        assertTrue(sent.contains("slow_second"));
    }

    @Test
    public void umengPayTypesMoveIntoItsRanges() {
        UmengAnalytics umeng = new UmengAnalytics();
        MobclickAgent.calls.clear();

        umeng.pay(1, 10, 29);
        umeng.pay(1, 10, 120);
        umeng.pay(1, 10, 30);
        umeng.pay(1, 10, 0);

        assertEquals(Arrays.asList("game pay 1.0 10.0 49", "game pay 1.0 10.0 70", "game pay 1.0 10.0 1",
                "game pay 1.0 10.0 1"), MobclickAgent.calls);
    }

    @Test
    public void keyEventsWaitForTheHubsStartAndListenersHearIt() {
        EventHub hub = new EventHub();
        List<String> heard = new ArrayList<>();
        hub.addListener(value -> heard.add("start [" + value + "]"));
        hub.bindHandler("solar", (event, extra) -> heard.add(event + " " + extra));

        hub.dispatchEvent("first", null);
        assertTrue(heard.isEmpty());
        hub.dispatchStart();
        hub.dispatchEvent("second", new HashMap<>());
        hub.addListener(value -> heard.add("late [" + value + "]"));

        assertEquals(Arrays.asList("start []", "solar first", "solar second", "late []"), heard);
    }

    @Test
    public void solarEngineStartsWithTheChannelWhenTheHubHasStarted() {
        start();
        SolarEngineTracker tracker = new SolarEngineTracker();

        assertTrue(tracker.init(RuntimeEnvironment.getApplication()));

        assertTrue(tracker.isInited);
        assertEquals("vivo", SolarEngineManager.getInstance().channel);
    }
    @Test
    public void theGamesReportsReachTheKeyBehaviourHandlers() throws Exception {
        UnityGameActivity activity = start();
        List<String> heard = new ArrayList<>();
        AnalyticsManager2.shared().registerCallback("reports", (handler, event) -> {
            synchronized (heard) {
                heard.add(event);
            }
        });

        activity.setSceneName("Forest");
        activity.setNodeInfo("boss_1");
        activity.setTrackArtifact("sword");
        activity.reportBalance(120, 3400);
        activity.exposure("banner", "sub7");
        activity.reportAbTestAction("open_shop");
        for (int i = 0; i < 50 && !heard.contains("ab_test_action"); i++) {
            Thread.sleep(20);
        }

        assertTrue(heard.containsAll(Arrays.asList("scene", "node_info", "track_artifact", "balance", "exposure",
                "ab_test_action")));
    }

    @Test
    public void theSceneAndNodeTheGameHasNotGivenAreAskedFor() throws Exception {
        UnityGameActivity activity = start();
        List<String> heard = new ArrayList<>();
        AnalyticsManager2.shared().registerCallback("nodes", (handler, event) -> {
            synchronized (heard) {
                heard.add(event);
            }
        });
        activity.setSceneName("");
        activity.setNodeInfo("");
        UnityPlayer.messages.clear();

        assertEquals("{\"node\":\"\",\"scene\":\"\"}", activity.getAutoNodeInfo());
        // code 9 asks for the scene, code 18 for the node
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s89 s31 "));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s233 s153 "));

        activity.setSceneName("Forest");
        activity.setNodeInfo("boss_1");
        UnityPlayer.messages.clear();
        assertEquals("{\"node\":\"boss_1\",\"scene\":\"Forest\"}", activity.getAutoNodeInfo());
        assertTrue(UnityPlayer.messages.isEmpty());
        // the reports are through before the next test's handlers listen
        for (int i = 0; i < 50 && Collections.frequency(heard, "node_info") < 2; i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void theParameterAndRealTimeRecordsGoToThePlugIns() throws Exception {
        UnityGameActivity activity = start();
        List<AnalyticsTracker> loaded = plugIns();
        List<String> heard = new ArrayList<>();
        UmengAnalytics plugIn = new UmengAnalytics() {
            @Override
            public void trackCustomParameter(String event) {
                heard.add("parameter " + event);
            }

            @Override
            public void realTimeUpload(String event, HashMap<String, Object> map) {
                heard.add("record " + event + " " + map);
            }
        };
        loaded.add(plugIn);
        try {
            activity.setTjParameter("tj-key");
            activity.kafkaReport(2, "level 5");
        } finally {
            loaded.remove(plugIn);
        }

        assertEquals(Arrays.asList("parameter tj-key", "record 2 {data=level 5}"), heard);
    }
}
