package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ad.dual.NativeAdView2;
import ad.dual.PopupAdView;
import ad.manager.layout.AdParam;
import app.ad.view.NativeAdData;

/**
 * The feed native ad (NativeAdView2) and the popup native ad (PopupAdView): each stops while it is
 * built, at a hidden name that the stand-in decoder does not give (the window service; the popup's
 * background colour).
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAndPopupViewsTest {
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

    private NativeAdData ad(int id, int style, String displayMode) throws Exception {
        AdParam slot = new AdParam(new JSONObject("{\"id\":" + id + ",\"key\":\"k" + id + "\",\"adId\":\"p" + id
                + "\",\"type\":\"plain\",\"style\":" + style + ",\"displayMode\":\"" + displayMode + "\"}"));
        NativeAdData data = new NativeAdData(activity, slot);
        data.setTitle("A title");
        data.setBigBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        return data;
    }

    @Test
    public void theFeedAdStopsAtTheHiddenWindowServiceAndThePopupAtItsHiddenColour() throws Exception {
        try {
            new NativeAdView2(activity, ad(41, 0, ""));
            fail("the feed ad reads the screen through a hidden service name");
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("windowManager"));
        }
        for (String mode : new String[]{"", "s60", "s197"}) {
            try {
                new PopupAdView(activity, ad(51, 15, mode));
                fail("the popup's background colour is a hidden name");
            } catch (IllegalArgumentException e) {
                assertEquals("Unknown color", e.getMessage());
            }
        }
    }
}
