package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.bridge2.SdkBridge;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.interstitial.control.VivoAdManager2;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import ad.manager.layout.BaseAdAdapter;
import ad.manager.layout.NativeAdManager;
import ad.manager.layout.ResponseParams;
import app.core.ad.impl.ServiceImpl;
import app.http.registry.AnalyticsService.AdPlatformConfig;
import app.http.registry.AnalyticsService.ServiceKey;
import app.http.registry.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class AdShellTest {
    /** A channel for the stand-in engine's "vivo" platform that keeps what the hub hands it. */
    static class KeptChannel extends BaseAdAdapter {
        final List<AdParam> loaded = new ArrayList<>();
        final List<AdParam> closed = new ArrayList<>();
        final List<ResponseParams> sources = new ArrayList<>();

        @Override
        public String getName() {
            return "vivo";
        }

        @Override
        public void checkAD(AdParam adParam) {
        }

        @Override
        public void loadAD(AdParam adParam) {
            loaded.add(adParam);
        }

        @Override
        public void closeAD(AdParam adParam) {
            closed.add(adParam);
        }

        @Override
        public void loadAdSource(ResponseParams resp) {
            sources.add(resp);
        }
    }

    private final KeptChannel channel = new KeptChannel();
    private final AdPlatformConfig registeredConfig = ServiceLocator.adPlatformConfig;
    private ActivityController<UnityGameActivity> controller;

    // the hub knows its channels by platform name; the test's channel takes the vivo channel's place
    @SuppressWarnings("unchecked")
    static void putChannel(BaseAdAdapter adapter) {
        try {
            java.lang.reflect.Field field = AdManager2.class.getDeclaredField("channels");
            field.setAccessible(true);
            ((java.util.Map<String, BaseAdAdapter>) field.get(AdManager2.getManager())).put("vivo", adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private UnityGameActivity start() {
        putChannel(channel);
        ServiceLocator.adPlatformConfig = new ServiceImpl();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        return controller.get();
    }

    @After
    public void stop() {
        putChannel(VivoAdManager2.getInstance());
        ServiceLocator.adPlatformConfig = registeredConfig;
        controller.pause().stop().destroy();
    }

    @Test
    public void openAdHandsTheEnginesSlotForTheCodeToItsPlatformsChannel() {
        UnityGameActivity activity = start();
        activity.openAd("1001");
        activity.openAd("");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, channel.loaded.size());
        AdParam slot = channel.loaded.get(0);
        assertEquals("1001", slot.getKey());
        assertEquals(slot, AdManager2.getManager().getAdInfoById(slot.getId()));
    }

    @Test
    public void openAdWithASizeAsksTheEngineForASlotOfThatSize() throws Exception {
        UnityGameActivity activity = start();
        activity.openAd("1301", 300, 200, 10, 20);
        activity.openAd("", 300, 200, 10, 20);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, channel.loaded.size());
        org.json.JSONObject order = new org.json.JSONObject(channel.loaded.get(0).getContent());
        assertEquals("1301", channel.loaded.get(0).getKey());
        assertEquals(300, order.getInt("width"));
        assertEquals(200, order.getInt("height"));
    }

    @Test
    public void closeAdClosesTheCodesSlotsAndEmptiesItsLayout() {
        UnityGameActivity activity = start();
        activity.openAd("1001");
        ViewGroup layout = AdManager2.getManager().getAdLayout("1001");
        AdManager2.getManager().addViewToLayout(new View(activity), "1001");
        activity.closeAd("1001");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(channel.loaded, channel.closed);
        assertEquals(0, layout.getChildCount());
    }

    @Test
    public void aClickAndACloseComeBackToTheGame() throws Exception {
        start();
        UnityPlayer.messages.clear();
        AdParam slot = new AdParam(new JSONObject("{\"id\":7,\"key\":\"2002\",\"type\":\"plain\"}"));
        NativeAdManager.getInstance().handleClick(slot);
        slot.setStatus(AdParam.STATUS_CLOSED);
        NativeAdManager.getInstance().notifyStatusOf(slot);
        shadowOf(Looper.getMainLooper()).idle();

        // activities that other tests left started get the events too
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s57 s160 2002"));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s233 s187 s177"));
    }

    @Test
    public void settingsTheEngineRecordsShapeTheNextOrderOfTheirSdk() {
        start();
        assertEquals(1, SdkBridge.checkAndRecord("vivo", "{\"type\":\"rewarded\"}"));
        assertEquals(0, SdkBridge.checkAndRecord("vivo2", "no settings"));
        NativeAdManager.getInstance().requestAdByKey("3003");

        assertEquals("rewarded", channel.loaded.get(0).getType());
    }

    @Test
    public void anOrderFromTheEngineIsReportedAsHavingAnAdAndLoaded() {
        start();
        ServiceKey registered = ServiceLocator.serviceKey;
        List<HashMap<String, String>> events = new ArrayList<>();
        ServiceLocator.serviceKey = (ServiceKey) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServiceKey.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onEvent")) {
                        events.add((HashMap<String, String>) args[2]);
                    }
                    return null;
                });
        try {
            SdkBridge.reportAdEventsDelayed("[{\"id\":40,\"key\":\"4004\",\"adId\":\"p-4004\",\"platform\":\"vivo\"}]");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            ServiceLocator.serviceKey = registered;
        }

        assertEquals("p-4004", events.get(0).get("s101"));
        assertEquals("1", events.get(0).get("s0"));
        assertEquals("4004", channel.loaded.get(0).getKey());
        assertTrue(AdManager2.getManager().getAdInfoById(40) != null);
    }

    @Test
    public void theEnginesSettingsStartTheChannelOfTheirPlatform() {
        start();
        assertEquals(1, SdkBridge.submitRequest("{\"platform\":\"vivo\",\"uid\":\"app-1\"}"));
        assertEquals(0, SdkBridge.submitRequest("{\"platform\":\"other\"}"));
        assertEquals(0, SdkBridge.submitRequest("no settings"));

        assertEquals(1, channel.sources.size());
        assertEquals("app-1", channel.sources.get(0).getUid());
    }
}
