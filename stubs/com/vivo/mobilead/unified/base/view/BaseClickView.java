// Stand-in for the vivo ad SDK's click view with a click state (the touch and click keeping of AdView).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.ad.view.AdView;

public class BaseClickView extends AdView {
    protected int clickState;

    public BaseClickView(Context context) {
        super(context);
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }

    protected void updateClickState(int clickState) {
        this.clickState = clickState;
    }
}
