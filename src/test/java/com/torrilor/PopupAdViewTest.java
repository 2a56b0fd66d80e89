package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Pair;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;
import com.xd.mjycmj.vivo.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ad.dual.PopupAdView2;
import ad.manager.layout.AdParam;
import app.ad.view.NativeAdData;

/**
 * The popup ad view: its place on the screen from the ad's settings (the settings' keys are the
 * names that the stand-in decoder gives the hidden ones), its weighted pick of a position, and its close.
 */
@RunWith(RobolectricTestRunner.class)
public class PopupAdViewTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private PopupAdView2 popup(String key) throws Exception {
        AdParam slot = new AdParam(new JSONObject("{\"id\":21,\"key\":\"" + key + "\",\"adId\":\"p-" + key
                + "\",\"type\":\"plain\",\"extras\":{\"s211\":\"300\",\"s124\":\"200\",\"s231\":\"15\",\"s241\":\"25\"}}"));
        NativeAdData data = new NativeAdData(activity, slot);
        data.setBigBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        return new PopupAdView2(activity, data);
    }

    @Test
    public void aPopupTakesItsSizeAndMarginsFromTheAdsSettingsAndItsCloseReachesTheGame() throws Exception {
        PopupAdView2 view = popup("1201");
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(200, params.height);
        assertEquals(15, params.leftMargin);
        assertEquals(25, params.topMargin);

        UnityPlayer.messages.clear();
        view.findViewById(R.id.close_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s233 s187 s177"));
        assertEquals(0, view.getChildCount());
    }

    @Test
    public void thePositionIsPickedByWeightAndBadSettingsGiveNone() throws Exception {
        PopupAdView2 view = popup("1202");
        assertEquals(new Pair<>(30, 40), view.getNativePosition("{\"s178\":[{\"s92\":30,\"s195\":40}],\"s253\":[1]}"));
        assertEquals(new Pair<>(70, 80), view.getNativePosition(
                "{\"s178\":[{\"s136\":10,\"s11\":20},{\"s136\":70,\"s11\":80}],\"s253\":[0,5]}"));
        assertEquals(new Pair<>(-1, -1), view.getNativePosition("{\"s178\":[{\"s92\":30}],\"s253\":[1,2]}"));
        assertEquals(new Pair<>(-1, -1), view.getNativePosition("{\"s178\":[],\"s253\":[]}"));
    }
}
