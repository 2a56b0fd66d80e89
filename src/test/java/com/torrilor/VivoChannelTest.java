package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import com.app.bridge2.SdkBridge;
import com.unity3d.player.UnityPlayer;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.xd.mjycmj.vivo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ad.dual.NativeAdView;
import ad.dual.TemplateAdView;
import ad.interstitial.control.BannerAdManager;
import ad.interstitial.control.FloatIconAdManager;
import ad.interstitial.control.InterstitialController;
import ad.interstitial.control.NativeAdManager;
import ad.interstitial.control.RewardAdHelper;
import ad.interstitial.control.SplashAdLoader;
import ad.interstitial.control.VivoNativeAdController;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import ads.vivo.VivoAdInitializer;
import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;

/** The vivo channel's helpers with the SDK's stand-ins: splash, floating icon, native, banner, interstitial, reward and message ads. */
@RunWith(RobolectricTestRunner.class)
public class VivoChannelTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;
    private FrameLayout hostLayout;

    private AdViewHost2 host;

    /** A host that puts the ad views into layout, over activity. */
    static AdViewHost2 hostIn(final Activity activity, final FrameLayout layout) {
        return new AdViewHost2() {
            @Override
            public void addADView(View v, String adKey) {
                layout.addView(v);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public ViewGroup getParent() {
                return layout;
            }
        };
    }

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        hostLayout = new FrameLayout(activity);
        activity.addContentView(hostLayout, new ViewGroup.LayoutParams(100, 100));
        host = hostIn(activity, hostLayout);
        UnityPlayer.messages.clear();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static AdParam slot(String json) throws Exception {
        return new AdParam(new JSONObject(json));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theEnginesSettingsStartTheVivoSdkWithTheirAppId() {
        SdkBridge.submitRequest("{\"platform\":\"vivo\"}");
        assertFalse(VivoAdInitializer.getInstance().isInitSuccess());

        assertEquals(1, SdkBridge.submitRequest("{\"platform\":\"vivo\",\"uid\":\"app-1\"}"));
        assertTrue(VivoAdInitializer.getInstance().isInitSuccess());
    }

    @Test
    public void aSplashShowsInItsHostAndATapIsAClickAndAClose() throws Exception {
        AdParam splash = slot("{\"id\":11,\"key\":\"6006\",\"adId\":\"p-6006\",\"type\":\"plain\"}");
        new SplashAdLoader().loadSplash("p-6006", splash, host);
        idle();

        assertEquals(1, hostLayout.getChildCount());
        hostLayout.getChildAt(0).performClick();
        idle();

        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s57 s160 6006"));
        assertEquals(AdParam.STATUS_CLOSED, splash.getStatus());
    }

    @Test
    public void aFloatingIconShowsAtItsPlaceOnceLoadedAndClosesOnALongPress() throws Exception {
        FloatIconAdManager icons = new FloatIconAdManager();
        AdParam icon = slot("{\"id\":12,\"key\":\"7007\",\"adId\":\"p-7007\",\"type\":\"plain\","
                + "\"extras\":{\"s7\":\"50\",\"s75\":\"60\",\"s81\":\"10\",\"s163\":\"20\"}}");
        icons.openIconAd(icon, host);
        ViewGroup content = activity.findViewById(android.R.id.content);
        int before = content.getChildCount();

        icons.loadIconAD(icon);
        idle();
        assertEquals(AdParam.STATUS_LOADED, icon.getStatus());
        icons.openIconAd(icon, host);
        assertEquals(before + 1, content.getChildCount());
        FrameLayout.LayoutParams place = (FrameLayout.LayoutParams) content.getChildAt(before).getLayoutParams();
        assertEquals(10, place.leftMargin);
        assertEquals(20, place.topMargin);

        content.getChildAt(before).performLongClick();
        idle();
        assertEquals(before, content.getChildCount());
        assertEquals(AdParam.STATUS_CLOSED, icon.getStatus());

        // once closed, the next icon loads
        AdParam next = slot("{\"id\":17,\"key\":\"7007\",\"adId\":\"p-7007\",\"type\":\"plain\"}");
        icons.loadIconAD(next);
        idle();
        assertEquals(AdParam.STATUS_LOADED, next.getStatus());
    }

    @Test
    public void aNativeAdComesWithItsTextsAndImageAndAnEmptyPlacementHasNone() throws Exception {
        NativeAdManager natives = new NativeAdManager();
        AdParam ad = slot("{\"id\":13,\"key\":\"8008\",\"adId\":\"p-8008\",\"type\":\"plain\"}");
        AdParam empty = slot("{\"id\":14,\"key\":\"8009\",\"adId\":\"\",\"type\":\"plain\"}");
        natives.loadNativeAD(ad);
        natives.loadNativeAD(empty);
        idle();

        NativeAdData data = (NativeAdData) ad.getAdData();
        assertEquals("Ad p-8008", data.getTitle());
        assertEquals(AdParam.STATUS_LOADED, ad.getStatus());
        assertNull(empty.getAdData());
    }

    @Test
    public void aNativeAdShowsInATemplateViewAndATapOnItReachesTheGame() throws Exception {
        NativeAdManager natives = new NativeAdManager();
        AdParam ad = slot("{\"id\":15,\"key\":\"9009\",\"adId\":\"p-9009\",\"type\":\"plain\"}");
        natives.loadNativeAD(ad);
        idle();
        NativeAdData data = (NativeAdData) ad.getAdData();
        data.setBigBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        TemplateAdView view = new TemplateAdView(activity, data);
        view.renderAd(host);
        idle();

        assertEquals(1, hostLayout.getChildCount());
        assertTrue(view.findViewById(R.id.fp8) instanceof ImageView);
        assertTrue(view.findViewById(R.id.wfy) instanceof ImageView);
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        container.performClick();
        idle();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s57 s160 9009"));
    }

    @Test
    public void aVideoAdRegisteredWithoutAParentTakesAPlainFirstView() throws Exception {
        NativeAdManager natives = new NativeAdManager();
        AdParam ad = slot("{\"id\":18,\"key\":\"9011\",\"adId\":\"p-9011\",\"type\":\"plain\"}");
        natives.loadNativeAD(ad);
        idle();
        NativeAdData data = (NativeAdData) ad.getAdData();
        data.setRenderType("s110"); // the video render type's hidden name
        NativeVideoView video = new NativeVideoView(activity);
        data.setMediaView(video);
        FrameLayout group = new FrameLayout(activity);
        View plain = new View(activity);
        plain.setId(R.id.wfy);
        group.addView(plain);

        data.registerView(new AdViewBinder(new AdViewBinder.Builder(group)), new java.util.ArrayList<View>(), null);
        video.getViewTreeObserver().dispatchOnGlobalLayout();
        assertTrue(group.getChildAt(0) instanceof ViewGroup);
    }

    @Test
    public void aNativeAdViewShowsTheAdsTextsAndImageOverItsMask() throws Exception {
        NativeAdManager natives = new NativeAdManager();
        AdParam ad = slot("{\"id\":16,\"key\":\"9010\",\"adId\":\"p-9010\",\"type\":\"plain\"}");
        natives.loadNativeAD(ad);
        idle();
        NativeAdData data = (NativeAdData) ad.getAdData();
        data.setBigBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));

        NativeAdView view = new NativeAdView(activity, data);

        ViewGroup texts = view.getTextLayout();
        assertEquals("Ad p-9010", ((TextView) texts.findViewById(R.id.tv_tittle)).getText().toString());
        assertEquals(data.getDesc(), ((TextView) texts.findViewById(R.id.tv_desc)).getText().toString());
        ViewGroup media = view.findViewById(R.id.zmi);
        assertEquals(3, media.getChildCount());
        assertTrue(media.getChildAt(2) == view.findViewById(R.id.fp8));

        // the loader's bitmap outlives the ad's close
        Bitmap loaded = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        NativeAdView.setBackgroundBitmap(view, loaded);
        view.onExposure();
        assertFalse(loaded.isRecycled());
    }

    @Test
    public void aBannerShowsAtTheBottomOfItsHostATapIsAClickAndTheChannelsCloseEndsIt() throws Exception {
        BannerAdManager banners = new BannerAdManager();
        AdParam banner = slot("{\"id\":31,\"key\":\"3001\",\"adId\":\"p-3001\",\"type\":\"plain\"}");
        banners.loadBanner(banner);
        idle();
        assertEquals(AdParam.STATUS_LOADED, banner.getStatus());

        banners.openBanner(banner, host);
        idle();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s193 s63 trues10plain"));
        hostLayout.getChildAt(0).performClick();
        idle();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s57 s160 3001"));

        banners.closeBanner(banner);
        idle();
        assertEquals(0, hostLayout.getChildCount());
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s233 s187 s177"));
    }

    @Test
    public void anInterstitialThatTimedOutDoesNotShowAndALongPressClosesOneThatShows() throws Exception {
        InterstitialController interstitials = new InterstitialController();
        AdParam ad = slot("{\"id\":32,\"key\":\"3002\",\"adId\":\"p-3002\",\"type\":\"plain\"}");
        interstitials.loadAd(ad);
        idle();
        interstitials.clearTimeOutAd(ad);
        interstitials.showInterstitial(ad, host);
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s193 s63 falses10plain"));

        interstitials.loadAd(ad);
        idle();
        interstitials.showInterstitial(ad, host);
        idle();
        hostLayout.getChildAt(0).performLongClick();
        idle();
        assertEquals(0, hostLayout.getChildCount());
        assertEquals(AdParam.STATUS_CLOSED, ad.getStatus());
    }

    @Test
    public void aRewardVideoKeepsTheBackKeyWhilePausedOrPlayingThenRewardsOnce() throws Exception {
        RewardAdHelper videos = new RewardAdHelper();
        AdParam video = slot("{\"id\":34,\"key\":\"3004\",\"adId\":\"p-3004\",\"type\":\"plain\",\"fullScreen\":true}");
        videos.loadAd(video);
        idle();
        videos.showAd(video, host);
        idle();
        assertTrue(videos.onBackPressed());

        videos.onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(videos.onBackPressed());
        videos.onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(videos.onBackPressed());
        hostLayout.getChildAt(0).performClick();
        idle();

        // each activity that tests left started hears each event: the close with the reward (state 0) comes once an activity
        long shows = UnityPlayer.messages.stream().filter(m -> m.endsWith("s63 trues10plain")).count();
        assertEquals(shows, UnityPlayer.messages.stream().filter(m -> m.contains("\"s20\":0")).count());
        assertTrue(shows > 0);
        assertEquals(0, hostLayout.getChildCount());
    }

    @Test
    public void aMessageAdIsMadeIntoATemplateViewAndANativeSplashStopsAtItsView() throws Exception {
        VivoNativeAdController natives = new VivoNativeAdController();
        AdParam message = slot("{\"id\":35,\"key\":\"3005\",\"adId\":\"p-3005\",\"type\":\"plain\"}");
        AdParam splash = slot("{\"id\":36,\"key\":\"3006\",\"adId\":\"p-3006\",\"type\":\"splash\",\"fullScreen\":true}");
        natives.loadMsg(message);
        natives.loadMsg(splash);
        idle();

        assertEquals(AdParam.STATUS_LOADED, message.getStatus());
        // the view waits for the ad's image, a file of this machine that the image loader (HTTP) does not fetch
        assertTrue(AdManager2.getManager().getNativeAds().getBaseNativeViewById(35) instanceof TemplateAdView);
        assertNull(AdManager2.getManager().getNativeAds().getBaseNativeViewById(36));

        natives.openSplash(splash, AdManager2.getManager().createListener(splash));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s193 s63 falses10splash"));
    }
}
