package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.unity3d.player.UnityPlayer;
import com.vivo.ad.model.AdConfigInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.IContainer;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.event.EventData;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.AdContainer;
import com.vivo.mobilead.unified.base.template.widget.VideoPlayer;
import com.vivo.mobilead.unified.base.view.overlay.RewardVideoView;
import com.vivo.mobilead.unified.base.view.widget.RichTextView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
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
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import ad.dual.NativeAdView2;
import ad.dual.TemplateAdView;
import ad.interstitial.control.NativeAdManager;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.ad.view.NativeAdData;
import app.ads.sdk.ui.press.OrderManager;
import app.ads.sdk.ui.press.PressStateListener;
import ui.press.core.PressTarget;
import ui.press.core.TouchFeedback;
import ui.press.core.TouchInfo2;

/** The vivo ad SDK's own views: clicks recorded with their position, H5 ads, banner, dialog and reward overlays. */
@RunWith(RobolectricTestRunner.class)
public class MobileAdViewsTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;
    private FrameLayout hostLayout;

    private AdViewHost2 host;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        hostLayout = new FrameLayout(activity);
        activity.addContentView(hostLayout, new ViewGroup.LayoutParams(100, 100));
        host = VivoChannelTest.hostIn(activity, hostLayout);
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

    @Test
    public void aTemplateWhoseMaskColorIsNoColorStillShows() throws Exception {
        AdParam ad = new AdParam(new JSONObject("{\"id\":22,\"key\":\"9022\",\"type\":\"plain\"}"));
        // the mask colour (s26) holds the colour marker (s100) but is no colour
        ad.putExtra("s195", "{\"s59\":{},\"s129\":[{\"s26\":\"s100\"}]}");
        TemplateAdView view = new TemplateAdView(activity, new NativeAdData(activity, ad));
        assertEquals(view.mediaContainer, view.buttonContainer.getParent());
    }

    /** The activity, giving the window service under the name the stand-in decoder gives it. */
    private Context windowContext() {
        return new ContextWrapper(activity) {
            @Override
            public Object getSystemService(String name) {
                return super.getSystemService("s42".equals(name) ? WINDOW_SERVICE : name);
            }
        };
    }

    @Test
    public void aFullScreenFeedAdSitsAtTheMarginsItReports() throws Exception {
        Context context = windowContext();
        AdParam ad = new AdParam(new JSONObject("{\"id\":23,\"key\":\"9023\",\"style\":1,\"extras\":"
                + "{\"s166\":\"1\",\"s161\":\"40\",\"s140\":\"30\",\"s86\":\"100\",\"s30\":\"30\",\"s71\":\"40\"}}"));
        NativeAdView2 view = new NativeAdView2(context, new NativeAdData(context, ad));
        FrameLayout.LayoutParams at = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals("0", ad.getExtra("s181"));
        assertEquals(0, at.leftMargin);
        assertEquals(0, at.topMargin);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void aFeedAdsButtonTextFitsItsButtonOnADenseScreen() throws Exception {
        Context context = windowContext();
        for (int style : new int[]{5, 0}) {
            AdParam ad = new AdParam(new JSONObject("{\"id\":24,\"key\":\"9024\",\"style\":" + style + ",\"extras\":"
                    + "{\"s166\":\"1\",\"s161\":\"40\",\"s140\":\"30\",\"s86\":\"600\",\"s30\":\"30\",\"s71\":\"40\"}}"));
            NativeAdView2 view = new NativeAdView2(context, new NativeAdData(context, ad));
            assertTrue(view.ctaView.getTextSize() < view.ctaView.getLayoutParams().height);
            assertTrue(view.descView.getTextSize() < view.ctaView.getLayoutParams().height);
        }
    }

    @Test
    public void aPressStartsOnTheTouchAndEndsOnTheLift() {
        List<String> heard = new ArrayList<>();
        TouchInfo2 info = new TouchInfo2();
        info.clickable = true;
        // one stand-in for the root target, its settings, the pressed target and the listener
        Object all = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{OrderManager.class,
                OrderManager.TouchConfig.class, OrderManager.PressCallback.class, PressTarget.class}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == PressStateListener.class) {
                heard.add(method.getName());
            }
            return method.getName().equals("getTouchInfo") ? info
                    : method.getName().equals("getTouchConfig") ? proxy
                    : method.getReturnType() == boolean.class ? false : null;
        });
        TouchFeedback feedback = new TouchFeedback();
        feedback.rootTarget = (OrderManager) all;
        feedback.listener = (OrderManager.PressCallback) all;
        feedback.pressTargets = List.of((PressTarget) all);
        View view = new View(activity);
        long now = SystemClock.uptimeMillis();
        feedback.onTouch(view, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        feedback.onTouch(view, MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));

        assertEquals(List.of("onPressStart", "onPressEnd"), heard);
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

    /** A rendered template: its root holds the nodes by the names the stand-in decoder gives the hidden names. */
    private static final class Template extends FrameLayout implements IContainer {
        final VafContext vaf;
        final ViewBase root;
        final NativeText countdown;
        final NativeText endAction;

        Template(VafContext vaf) {
            super(vaf.forViewConstruction());
            this.vaf = vaf;
            root = new ViewBase(vaf, null) { };
            VideoPlayer player = new VideoPlayer(vaf, null, 6000);
            player.setName("s1");
            countdown = new NativeText(vaf, null);
            countdown.setName("s139");
            endAction = new NativeText(vaf, null);
            endAction.setName("s211");
            endAction.setClickable(true);
            addView(endAction.getNativeView());
            root.addView(player);
            root.addView(countdown);
            root.addView(endAction);
        }

        @Override
        public ViewBase getVirtualView() {
            return root;
        }

        EventData actionEvent(String action) {
            ViewBase close = new NativeText(vaf, null);
            close.setAction(action, null);
            EventData data = new EventData();
            data.mVB = close;
            data.mContainer = this;
            data.mView = close.getNativeView();
            return data;
        }
    }

    private static final class RewardEvents implements UnifiedVivoRewardVideoAdListener {
        final List<String> seen = new ArrayList<>();
        RewardVideoView video;

        public void onAdReady(View adView) { }
        public void onAdFailed(VivoAdError error) { }
        public void onAdShow() { seen.add("show"); }
        public void onAdClick() { seen.add("click"); }
        public void onRewardVerify() { seen.add("reward at " + video.currentPosition); }
        public void onAdClose() { seen.add("close"); }
    }

    /** A reward video of 6 s in its own activity; flag bit 1: a rewarded video, bit 3: it may be skipped. */
    private static RewardVideoView playRewardVideo(Activity videoActivity, Template template, RewardEvents events, int flags)
            throws Exception {
        RewardVideoView video = new RewardVideoView(videoActivity, new AdContainer(template, template.vaf), 1);
        events.video = video;
        video.setRewardVideoAdListener(events);
        videoActivity.setContentView(video);
        video.setData(new AdModel(new JSONObject("{\"id\":\"r-1\",\"title\":\"Reward ad\",\"style\":9,"
                + "\"video\":{\"url\":\"file:///video.mp4\"},\"config\":{\"flags\":" + flags + ",\"rewardSeconds\":3}}")),
                null, "game", 1, 1, false);
        return video;
    }

    @Test
    public void aRewardVideoIsShownCountedDownRewardedAndClosed() throws Exception {
        Activity videoActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Template template = new Template(new VafContext(videoActivity));
        RewardEvents events = new RewardEvents();
        playRewardVideo(videoActivity, template, events, 1);
        // the countdown reads the stand-in decoder's texts around the seconds left
        assertEquals("s793s13", template.countdown.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("s792s13", template.countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, template.countdown.getVisibility());
        assertEquals(1, template.endAction.getVisibility());

        tap(template.endAction.getNativeView(), 5, 5);
        assertEquals(List.of("show", "reward at 3000", "close"), events.seen);
        assertTrue(videoActivity.isFinishing());
    }

    @Test
    public void aRewardVideoWithoutADualImageIsMuted() throws Exception {
        Activity videoActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Template template = new Template(new VafContext(videoActivity));
        RewardVideoView video = playRewardVideo(videoActivity, template, new RewardEvents(), 1);
        video.setMute(true);
        assertTrue(video.muted);
    }

    @Test
    public void aTapOnTheVideosClickActionIsOneClick() throws Exception {
        Activity videoActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Template template = new Template(new VafContext(videoActivity));
        RewardEvents events = new RewardEvents();
        playRewardVideo(videoActivity, template, events, 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        template.vaf.getEventManager().emitEvent(0, template.actionEvent("s73")); // the click action's hidden name
        idle();
        assertEquals(List.of("show", "click"), events.seen);
    }

    @Test
    public void aTemplateTextCapsItsLinesAndKeepsItsStart() {
        RichTextView text = new RichTextView(new VafContext(activity), null);
        text.setAttribute(390232059, 3); // maxLines
        text.onParseValueFinished(0);
        TextView shown = (TextView) RichTextView.getNative(text).getChildAt(1);
        assertEquals(3, shown.getMaxLines());
        assertTrue(shown.getMinLines() < 3);
        assertNull(shown.getEllipsize());
    }

    @Test
    public void closingASkippableRewardVideoBeforeItsRewardAsksFirstAndLeavesWithoutTheReward() throws Exception {
        Activity videoActivity = Robolectric.buildActivity(Activity.class).setup().get();
        Template template = new Template(new VafContext(videoActivity));
        RewardEvents events = new RewardEvents();
        RewardVideoView video = playRewardVideo(videoActivity, template, events, 1 | 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // the template's close (the hidden action s190) asks whether to leave; continuing plays on
        template.vaf.getEventManager().emitEvent(0, template.actionEvent("s190"));
        idle();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).findViewsWithText(
                found, "502", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(video.currentPosition > 1000);

        template.vaf.getEventManager().emitEvent(0, template.actionEvent("s190"));
        idle();
        found.clear();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).findViewsWithText(
                found, "501", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
        assertEquals(List.of("show", "close"), events.seen);
        assertTrue(videoActivity.isFinishing());
    }

    private final ArrayList<View> found = new ArrayList<>();
}
