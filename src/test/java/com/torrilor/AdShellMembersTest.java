package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.app.bridge2.SdkBridge;
import com.host.DetailActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.dual.DualAdView;
import ad.dual.NativeAdCardView;
import ad.dual.TemplateAdView;
import ad.interstitial.control.NativeAdManager;
import ad.interstitial.control.SplashAdLoader;
import ad.interstitial.control.VivoAdManager2;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import app.ad.view.NativeAdData;
import app.core.ad.impl.ServiceImpl;
import app.http.registry.AnalyticsService.AdPlatformConfig;
import app.http.registry.AnalyticsService.ServiceKey;
import app.http.registry.ServiceLocator;
import app.launcher.BannerAdHelper;
import app.util.crypto.StringDecryptKt;

/** The facade's ad shell members, through the hub, a channel in the vivo channel's place and the native ad views. */
@RunWith(RobolectricTestRunner.class)
public class AdShellMembersTest {
    /** Keeps what the hub hands it; a message ad gets a native ad with its image at once. */
    static class MessageChannel extends AdShellTest.KeptChannel {
        @Override
        public void loadAndShowAD(AdParam adParam) {
            loaded.add(adParam);
            NativeAdData ad = new NativeAdData(AdManager2.getManager().getApplication(), adParam);
            ad.setTitle("A message");
            ad.setBigBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            adParam.markLoaded();
            adParam.setAdData(ad);
        }
    }

    private final MessageChannel channel = new MessageChannel();
    private final AdPlatformConfig registeredConfig = ServiceLocator.adPlatformConfig;
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void start() {
        AdShellTest.putChannel(channel);
        ServiceLocator.adPlatformConfig = new ServiceImpl();
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        UnityPlayer.messages.clear();
    }

    @After
    public void stop() {
        AdShellTest.putChannel(VivoAdManager2.getInstance());
        ServiceLocator.adPlatformConfig = registeredConfig;
        BannerAdHelper.bannerInserted = false;
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private NativeAdData ad(int id, String key) throws Exception {
        NativeAdData data = new NativeAdData(activity, new AdParam(new JSONObject("{\"id\":" + id + ",\"key\":\"" + key
                + "\",\"adId\":\"p" + id + "\",\"type\":\"plain\",\"style\":1}")));
        data.setBigBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return data;
    }

    @Test
    public void aClosedGameScreensAdLayoutsGoWithIt() {
        AdManager2.getManager().getAdLayout("2002");
        ActivityController<UnityGameActivity> second = Robolectric.buildActivity(UnityGameActivity.class).setup();
        controller.pause().stop().destroy();
        controller = second;
        assertEquals(second.get(), AdManager2.getManager().getAdLayout("2002").getContext());
    }

    @Test
    public void aMessageAdShowsInItsLayoutAndItsCloseEndsItForTheGame() {
        activity.showMsgAD("2001", "place-1");
        idle();
        ViewGroup layout = AdManager2.getManager().getAdLayout("2001");
        assertTrue(layout.getChildAt(0) instanceof TemplateAdView);

        activity.closeMSGAD("2001");
        idle();
        assertEquals(0, layout.getChildCount());
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s11 s78 2001"));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s233 s187 s177"));
    }

    @Test
    public void aMessageAdTheEngineHasNoSlotForEndsAtOnceAndOnlyOnce() {
        activity.showMsgAD("", "place-1");
        idle();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s11 s78 "));
        // activities that other tests left started get the events too
        int answers = UnityPlayer.messages.size();
        activity.closeMSGAD("");
        idle();

        assertEquals(answers, UnityPlayer.messages.size());
        assertTrue(channel.loaded.isEmpty());
    }

    @Test
    public void sizedNativeAdsAskTheEngineForASlotOfTheirWidthHeightAndFormat() throws Exception {
        activity.openYsAd("3001", 300, 200, 0, 2);
        activity.openYsAd("3002", 320, 100, 10, 20, 4);
        idle();

        JSONObject first = new JSONObject(channel.loaded.get(0).getContent());
        JSONObject second = new JSONObject(channel.loaded.get(1).getContent());
        assertEquals(300, first.getInt("width"));
        assertEquals(0, first.getInt("height"));
        assertEquals(2, first.getInt("code"));
        assertEquals(100, second.getInt("height"));
        assertEquals(4, second.getInt("code"));
    }

    @Test
    public void anAutoPositionAdOpensAndClosesByItsCode() {
        activity.openAutoPos("4001");
        activity.closeAutoPos("4001");

        assertEquals("4001", channel.loaded.get(0).getKey());
        assertEquals(channel.loaded, channel.closed);
    }

    @Test
    public void anAdIsReadyOnceItsChannelHasLoadedIt() {
        activity.openAd("5001");
        assertFalse(activity.isAdReady("5001"));
        channel.loaded.get(0).markLoaded();

        assertTrue(activity.isAdReady("5001"));
        assertFalse(activity.isAdReady("5002"));
    }

    @Test
    public void theSlotsTheEngineGaveAnswerForTheirTypeAndPosition() throws Exception {
        activity.openAd("5101");

        assertTrue(activity.isAdTypeExist("plain"));
        assertFalse(activity.isAdTypeExist("video"));
        assertEquals("5101", new JSONObject(activity.getAdPositionParam("plain", "5101")).getString("key"));
        assertEquals("", activity.getAdPositionParam("plain", "5102"));
    }

    @Test
    public void anAdOpensByLevelOnlyWhenTheEngineKeepsSettingsForItsCode() {
        SdkBridge.checkAndRecord("5201", "{\"level\":3}");

        assertTrue(activity.isAdBeOpenInLevel("5201", 3));
        assertFalse(activity.isAdBeOpenInLevel("5202", 3));
    }

    @Test
    public void theOpenVideoCountFollowsTheFullScreenAdsShownAndClosed() throws Exception {
        AdParam video = new AdParam(new JSONObject("{\"id\":61,\"key\":\"5301\",\"type\":\"plain\",\"fullScreen\":true}"));
        video.reportShow();
        assertEquals(1, activity.getVideoLimitOpenNum());
        video.onClosed();
        assertEquals(0, activity.getVideoLimitOpenNum());
    }

    @Test
    public void theBannerHeightIsTheStripsOnceItIsInPlace() {
        assertEquals(0, activity.getBannerHeight("5401"));
        BannerAdHelper.bannerHeightDp = 50;
        BannerAdHelper.bannerInserted = true;

        assertEquals(BannerAdHelper.dpToPx(activity, 50), activity.getBannerHeight("5401"));
    }

    @Test
    public void aClickOrAnExposureOfTheGamesAdGoesToTheEngine() {
        activity.openAd("5501");
        int id = channel.loaded.get(0).getId();
        ShadowLog.clear();
        activity.xyxAdClickExposure(true, "5501");
        activity.xyxAdClickExposure(false, "5501");
        activity.xyxAdClickExposure(true, "5502");

        assertEquals(2, ShadowLog.getLogsForTag("PermissionChecker").size());
        assertEquals("click " + id, ShadowLog.getLogsForTag("PermissionChecker").get(0).msg);
        assertEquals("status " + id + " 1", ShadowLog.getLogsForTag("PermissionChecker").get(1).msg);
    }

    /** Has the vivo channel's native agent load the key's ad and shows it in a template view; the stats reports that come of it. */
    @SuppressWarnings("unchecked")
    private List<HashMap<String, String>> showVivoNativeAd(int id, String key) throws Exception {
        ServiceKey registered = ServiceLocator.serviceKey;
        List<HashMap<String, String>> reports = new ArrayList<>();
        ServiceLocator.serviceKey = (ServiceKey) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ServiceKey.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onEvent") && "s196".equals(args[1])) {
                        reports.add((HashMap<String, String>) args[2]);
                    }
                    return null;
                });
        try {
            AdParam slot = new AdParam(new JSONObject("{\"id\":" + id + ",\"key\":\"" + key + "\",\"adId\":\"p-" + key
                    + "\",\"type\":\"plain\"}"));
            new NativeAdManager().loadNativeAD(slot);
            idle();
            NativeAdData data = (NativeAdData) slot.getAdData();
            data.setBigBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            new TemplateAdView(activity, data).renderAd(AdManager2.getManager().createListener(slot));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            ServiceLocator.serviceKey = registered;
        }
        return reports;
    }

    @Test
    public void aNativeAdShownByTheVivoAgentTellsTheGameItStartedAndReportsNoStatsWithoutTheRemoteConfig() throws Exception {
        List<HashMap<String, String>> reports = showVivoNativeAd(71, "5601");

        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s193 s63 trues10plain"));
        assertTrue(reports.isEmpty());
    }

    @Test
    public void theRemoteConfigSwitchesOnTheReportOfTheShownNativeAdsItem() throws Exception {
        String switches = new JSONObject().put("s108", 1).put("s172", 1).toString();
        RemoteConfigTest.cacheConfig(activity, new JSONObject(),
                new JSONArray().put(new JSONObject().put("s93", "s8").put("s73", switches)).toString());
        List<HashMap<String, String>> reports = showVivoNativeAd(72, "5602");

        assertEquals(1, reports.size());
        assertEquals("Ad p-5602", reports.get(0).get("s100"));
        assertEquals("1", reports.get(0).get("s118"));
        assertEquals("s200", reports.get(0).get("s104"));
        assertEquals("s237", reports.get(0).get("s73"));
    }

    @Test
    public void aSplashOfNoSlotTellsTheGameItsEvents() {
        HashMap<String, String> settings = new HashMap<>();
        AdParam splash = new AdParam(settings);
        new SplashAdLoader().loadSplash("p-5701", splash, null);
        idle();
        ViewGroup layout = (ViewGroup) AdManager2.getManager().getAdLayout(StringDecryptKt.decryptString(new byte[]{}, 146));
        layout.getChildAt(layout.getChildCount() - 1).performClick();
        idle();

        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s68 s124 readys125p-5701"));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s68 s124 clicks125p-5701"));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s68 s124 closes125p-5701"));
    }

    @Test
    public void twoAdsOfADualOrderShowAsTwoCardsAndCloseTogether() throws Exception {
        String order = "[{\"id\":81,\"key\":\"5801\",\"type\":\"plain\",\"style\":1},"
                + "{\"id\":82,\"key\":\"5801\",\"type\":\"plain\",\"style\":2}]";
        AdManager2.getManager().parseAdInfos(order);
        for (int id = 81; id <= 82; id++) {
            AdParam slot = AdManager2.getManager().getAdInfoById(id);
            NativeAdData data = new NativeAdData(activity, slot);
            data.setBigBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
            slot.setAdData(data);
        }
        DualAdView dual = new DualAdView(activity, order);
        dual.onAdChanged(AdManager2.getManager().createListener(AdManager2.getManager().getAdInfoById(81)));

        assertEquals(2, dual.getChildCount());
        assertTrue(dual.getChildAt(0) instanceof NativeAdCardView);
        dual.onExposure();
        idle();
        assertNull(dual.getParent());
        assertEquals(AdParam.STATUS_CLOSED, AdManager2.getManager().getAdInfoById(82).getStatus());
    }

    @Test
    public void theDetailPageShowsTheSlotsNativeAdAndClosesWithoutOne() throws Exception {
        NativeAdData data = ad(91, "5901");
        AdManager2.getManager().parseAdInfos("[{\"id\":91,\"key\":\"5901\",\"type\":\"plain\"}]");
        AdManager2.getManager().getAdInfoById(91).setAdData(data);
        data.setBigBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        String idKey = StringDecryptKt.decryptString(new byte[]{}, 102);

        Activity page = Robolectric.buildActivity(DetailActivity.class,
                new Intent(activity, DetailActivity.class).putExtra(idKey, 91)).setup().get();
        Activity none = Robolectric.buildActivity(DetailActivity.class,
                new Intent(activity, DetailActivity.class).putExtra(idKey, 92)).setup().get();

        ViewGroup content = page.findViewById(android.R.id.content);
        assertTrue(((ViewGroup) content.getChildAt(0)).getChildAt(0) instanceof TemplateAdView);
        assertFalse(page.isFinishing());
        assertTrue(none.isFinishing());
    }
}
