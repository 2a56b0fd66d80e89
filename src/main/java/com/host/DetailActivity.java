package com.host;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.dual.TemplateAdView;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import ad.widget.overlay.CloseListener;
import app.ad.view.AdRenderer;
import app.ad.view.NativeAdData;
import app.util.crypto.StringDecryptKt;

/**
 * The page of a third-party native ad: shows the native ad of the slot whose id the intent names in a
 * template view, and closes with it; with no such slot or ad it closes at once.
 */
public class DetailActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout page = new FrameLayout(this);
        setContentView(page);
        AdParam slot = AdManager2.getManager().getAdInfoById(
                getIntent().getIntExtra(StringDecryptKt.decryptString(new byte[]{}, 102), -1));
        AdRenderer ad = slot == null ? null : AdManager2.getManager().getRenderer(slot);
        if (!(ad instanceof NativeAdData)) {
            finish();
            return;
        }
        TemplateAdView view = new TemplateAdView(this, (NativeAdData) ad);
        view.bindView(new CloseListener() {
            @Override
            public void onClose() {
                finish();
            }
        });
        view.onAdChanged(new AdViewHost2() {
            @Override
            public void addADView(View v, String adKey) {
                page.addView(v);
            }

            @Override
            public Activity getActivity() {
                return DetailActivity.this;
            }

            @Override
            public ViewGroup getParent() {
                return page;
            }
        });
    }
}
