package ad.dual;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import ad.widget.overlay.AdInteractionListener;
import ad.widget.overlay.CloseListener;
import app.ad.view.AdRenderer;
import app.ad.view.NativeAdData;
import app.ui.view.ViewHelper;

/** Two native ads shown together: the slots of an order of two, each as a card, one above the other. */
public class DualAdView extends LinearLayout implements AdInteractionListener {
    private final List<NativeAdCardView> cards = new ArrayList<>();
    private CloseListener closeListener;

    public DualAdView(Context context, String dualAds) {
        super(context);
        setOrientation(VERTICAL);
        List<AdParam> slots = AdManager2.getManager().parseAdInfos(dualAds);
        if (slots != null) {
            for (AdParam slot : slots) {
                AdRenderer ad = AdManager2.getManager().getRenderer(slot);
                if (ad instanceof NativeAdData) {
                    cards.add(new NativeAdCardView(context, (NativeAdData) ad));
                }
            }
        }
    }

    /** Each card takes its own clicks. */
    @Override
    public void onClick() {
    }

    /** Closes both ads and the view. */
    @Override
    public void onExposure() {
        for (NativeAdCardView card : cards) {
            card.onExposure();
        }
        ViewHelper.removeFromParent(this);
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void bindView(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onAdChanged(final AdViewHost2 host) {
        AdViewHost2 inner = new AdViewHost2() {
            @Override
            public void addADView(View v, String adKey) {
                addView(v);
            }

            @Override
            public Activity getActivity() {
                return host.getActivity();
            }

            @Override
            public ViewGroup getParent() {
                return DualAdView.this;
            }
        };
        for (NativeAdCardView card : cards) {
            card.onAdChanged(inner);
        }
        host.addADView(this, "");
    }
}
