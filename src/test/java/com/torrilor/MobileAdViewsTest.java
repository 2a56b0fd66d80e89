package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.unity3d.player.UnityPlayer;
import com.vivo.ad.model.AdConfigInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.unified.base.view.bridge.AdWebView;
import com.vivo.mobilead.unified.base.view.bridge.JsBridge;
import com.vivo.mobilead.unified.base.view.overlay.AdInfoView;
import com.vivo.mobilead.unified.base.view.overlay.BaseAdView;
import com.vivo.mobilead.unified.base.view.overlay.DialogBannerView;
import com.vivo.mobilead.unified.base.view.overlay.DialogView;
import com.vivo.mobilead.unified.base.view.overlay.SuperBannerView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import ad.dual.TemplateAdView;
import ad.interstitial.control.NativeAdManager;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.ad.view.NativeAdData;

/** The vivo ad SDK's own views: clicks recorded with their position, H5 ads, banner, dialog and reward overlays. */
@RunWith(RobolectricTestRunner.class)
public class MobileAdViewsTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;
    private FrameLayout hostLayout;

    private final AdViewHost2 host = new AdViewHost2() {
        @Override
        public void addADView(View v, String adKey) {
            hostLayout.addView(v);
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public ViewGroup getParent() {
            return hostLayout;
        }
    };

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        hostLayout = new FrameLayout(activity);
        activity.addContentView(hostLayout, new ViewGroup.LayoutParams(100, 100));
        UnityPlayer.messages.clear();
        ShadowLog.clear();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void aTapOnANativeAdIsRecordedWithItsPositionAndReachesTheGame() throws Exception {
        NativeAdManager natives = new NativeAdManager();
        AdParam ad = new AdParam(new JSONObject("{\"id\":21,\"key\":\"9021\",\"adId\":\"p-9021\",\"type\":\"plain\"}"));
        natives.loadNativeAD(ad);
        idle();
        NativeAdData data = (NativeAdData) ad.getAdData();
        data.setBigBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        TemplateAdView view = new TemplateAdView(activity, data);
        view.renderAd(host);
        idle();

        tap(view.getChildAt(0), 12, 7);

        assertTrue(logged("click at 12,7 (12,7 in the view)"));
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s57 s160 9021"));
    }

    private AdWebView loadH5Ad(String adsData) {
        AdWebView web = new AdWebView(activity, false);
        AdModel ad = new AdModel("h5-1", "H5", new AdConfigInfo(true, -1),
                new AdModel.WebInfo("http://localhost:8718/files/ad.html", adsData));
        web.loadAd(ad, "slot-1");
        return web;
    }

    private static JSONObject answer(AdWebView web) throws Exception {
        idle();
        String script = ((ShadowWebView) shadowOf(web)).getLastEvaluatedJavascript();
        return new JSONObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
    }

    @Test
    public void anH5AdLoadsItsPageAndAnswersTheAdsDataCallWithItsData() throws Exception {
        AdWebView web = loadH5Ad("{\"title\":\"Ad h5-1\"}");
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://localhost:8718/files/ad.html", shadow.getLastLoadedUrl());
        assertTrue(web.isCookieAccess);

        JsBridge bridge = (JsBridge) shadow.getJavascriptInterface("s155");
        bridge.getAdsData("{\"s20\":\"cb-7\"}");

        JSONObject answer = answer(web);
        assertEquals("cb-7", answer.getString("callback"));
        assertEquals(0, answer.getInt("code"));
        assertEquals("Ad h5-1", answer.getJSONObject("data").getJSONObject("s16").getString("title"));
        shadow.getWebViewClient().onPageFinished(web, "http://localhost:8718/files/ad.html");
        assertTrue(web.isReady());
    }

    @Test
    public void adsDataThatIsNotJsonIsAnsweredAsAFailureAndMarksTheAdBroken() throws Exception {
        AdWebView web = loadH5Ad("not json");
        JsBridge bridge = (JsBridge) ((ShadowWebView) shadowOf(web)).getJavascriptInterface("s155");
        bridge.getAdsData("{\"s20\":\"cb-8\"}");

        JSONObject answer = answer(web);
        assertEquals("cb-8", answer.getString("callback"));
        assertEquals(1, answer.getInt("code"));
        assertTrue(web.hasError());
        assertFalse(web.isReady());
    }

    @Test
    public void aPageThatAsksForVideoStatesHearsEachStateOfTheVideo() throws Exception {
        AdWebView web = loadH5Ad("{}");
        JsBridge bridge = (JsBridge) ((ShadowWebView) shadowOf(web)).getJavascriptInterface("s155");
        bridge.registerVideoStateChange("{\"s20\":\"video\"}");

        web.onVideoProgress(1500, 3000);
        JSONObject playing = answer(web);
        assertEquals("video", playing.getString("callback"));
        assertEquals(1, playing.getJSONObject("data").getInt("state"));
        assertEquals(1500, playing.getJSONObject("data").getLong("position"));

        web.onVideoCompletion();
        assertEquals(3, answer(web).getJSONObject("data").getInt("state"));
    }

    private static final class Events implements BaseAdView.ShowCallback {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onShow() {
            seen.add("show");
        }

        @Override
        public void onShowClick(AdItem adItem, int scene) {
            seen.add("click " + adItem.rawX + "," + adItem.rawY + " scene " + scene);
        }

        @Override
        public void onBgClick(AdItem adItem, int scene) {
            seen.add("background " + adItem.rawX + "," + adItem.rawY + " scene " + scene);
        }

        @Override
        public void onClose() {
            seen.add("close");
        }
    }

    private <T extends BaseAdView> T showOverlay(T view, Events events, String title) {
        view.setShowCallback(events);
        view.bindAd(new AdModel("o-1", title, new AdConfigInfo(false, -1), null), null, null, 5, 0, false);
        view.initView();
        hostLayout.addView(view);
        idle();
        view.show();
        return view;
    }

    private static View closeButton(BaseAdView view) {
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof AdInfoView) {
                return ((AdInfoView) view.getChildAt(i)).getCloseView();
            }
        }
        return null;
    }

    @Test
    public void aDialogAdShowsItsDialogTakesAButtonTapAndClosesOnceCountedDown() {
        Events events = new Events();
        DialogBannerView ad = showOverlay(new DialogBannerView(activity), events, "Dialog ad");
        DialogView dialog = ad.findViewById(BaseAdView.DIALOG_VIEW_ID);
        assertEquals("Dialog ad", ((TextView) ((ViewGroup) dialog.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals(View.GONE, closeButton(ad).getVisibility());

        tap(dialog.getButton(), 6, 4);
        ad.updateTime(2000);
        assertEquals(View.GONE, closeButton(ad).getVisibility());
        ad.updateTime(5000);
        tap(dialog.getButton(), 8, 2);
        closeButton(ad).performClick();

        assertEquals(List.of("show", "click 6,4 scene 0", "click 8,2 scene 3", "close"), events.seen);
        assertEquals(View.GONE, dialog.getVisibility());
    }

    @Test
    public void aBannerAdTakesABackgroundTapWithItsPositionAndCloses() {
        Events events = new Events();
        SuperBannerView ad = showOverlay(new SuperBannerView(activity), events, "Banner ad");
        View banner = ad.findViewById(BaseAdView.DIALOG_VIEW_ID);

        tap(banner, 30, 9);
        ad.updateTime(5000);
        closeButton(ad).performClick();
        closeButton(ad).performClick();

        assertEquals(List.of("show", "background 30,9 scene 4", "close"), events.seen);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
