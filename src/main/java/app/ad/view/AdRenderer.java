package app.ad.view;

import android.content.Context;

import ad.manager.layout.AdParam;

/** A rendered ad: its slot, and what the channel made of it to show. */
public abstract class AdRenderer {
    protected final AdParam mADParam;

    public AdRenderer(Context context, AdParam adParam) {
        this.mADParam = adParam;
    }

    public AdParam getADParam() {
        return mADParam;
    }
}
