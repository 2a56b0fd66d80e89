package com.torrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import ad.dual.NativeAdCardView;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.ad.view.NativeAdData;
import app.launcher.data.LaunchParams;
import app.launcher.data.LoginNoticeDialog;

/**
 * The native card (NativeAdCardView) and the login notice:
 * what they show of an ad or a notice, and how they close.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeAdViewsTest {
    private ActivityController<UnityGameActivity> controller;
    private UnityGameActivity activity;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(UnityGameActivity.class).setup();
        activity = controller.get();
        UnityPlayer.messages.clear();
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
    }

    private NativeAdData ad(int id, int style) throws Exception {
        AdParam slot = new AdParam(new JSONObject("{\"id\":" + id + ",\"key\":\"k" + id + "\",\"adId\":\"p" + id
                + "\",\"type\":\"plain\",\"style\":" + style + "}"));
        NativeAdData data = new NativeAdData(activity, slot);
        data.setTitle("A title");
        data.setDesc("Some text");
        data.setButtonText("Get it");
        data.setBigBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        return data;
    }

    private AdViewHost2 host() {
        final FrameLayout layout = new FrameLayout(activity);
        activity.addContentView(layout, new ViewGroup.LayoutParams(-1, -1));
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

    @Test
    public void theCardTakesItsHeightAndButtonFromItsStyleAndItsCloseReachesTheGame() throws Exception {
        NativeAdCardView small = new NativeAdCardView(activity, ad(32, 1));
        assertEquals(Math.round(80 * activity.getResources().getDisplayMetrics().density), small.getLayoutParams().height);
        assertEquals("A title", small.titleText.getText().toString());
        assertEquals(R.id.h1t, small.actionButton.getId());
        assertEquals("Get it", small.actionButton.getText().toString());

        NativeAdCardView large = new NativeAdCardView(activity, ad(33, 4));
        assertEquals(Math.round(150 * activity.getResources().getDisplayMetrics().density), large.getLayoutParams().height);
        assertEquals(R.id.mix_tv_btn1, large.actionButton.getId());

        small.onAdChanged(host());
        // the image loader's bitmap, which its cache keeps for the next ad
        Bitmap loaded = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        small.cachedBitmap = loaded;
        small.closeImage.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(small.getParent());
        assertTrue(UnityPlayer.messages.contains("UnitySendMessage s233 s187 s177"));
        assertFalse(loaded.isRecycled());
    }

    @Test
    public void aLoginNoticeShowsItsTextAndItsGoOnButtonClosesIt() {
        LaunchParams notice = new LaunchParams();
        notice.setUrl("n1");
        notice.setTitle("Servers are down at noon");
        notice.setPath("Notice");
        notice.setPageCount(2);
        LoginNoticeDialog.getInstance().showDialog(notice, "{}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Servers are down at noon",
                ((TextView) dialog.findViewById(R.id.login_notice_tip)).getText().toString());
        assertEquals("Notice", ((TextView) dialog.findViewById(R.id.login_notice_title)).getText().toString());
        TextView button = dialog.findViewById(R.id.login_notice_confirm);
        assertEquals(activity.getString(R.string.sq3), button.getText().toString());

        button.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aServerAnswerWithoutTheNoticeListShowsNothing() {
        LoginNoticeDialog dialogs = new LoginNoticeDialog();
        dialogs.handleResponse("{\"s125\":{\"s75\":[]}}");
        dialogs.handleResponse("");
        assertTrue(dialogs.items.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
