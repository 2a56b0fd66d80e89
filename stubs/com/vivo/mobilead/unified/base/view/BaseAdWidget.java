// Stand-in for the vivo ad SDK's ad widget with a click state (the touch keeping of ClickView; its callback is
// adClickListener).
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.ad.view.ClickView;
import com.vivo.mobilead.unified.base.callback.ClickCallback;

public class BaseAdWidget extends ClickView {
    protected int clickState;
    protected ClickCallback adClickListener;

    public BaseAdWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context);
    }

    @Override
    public void setOnADWidgetClickListener(ClickCallback clickListener) {
        this.adClickListener = clickListener;
    }

    public void setClickState(int clickState) {
        this.clickState = clickState;
    }

    protected void handleClickState(int clickState) {
        this.clickState = clickState;
    }
}
