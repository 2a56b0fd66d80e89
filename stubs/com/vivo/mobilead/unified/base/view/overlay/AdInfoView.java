// Stand-in for the vivo ad SDK's info bar over a full-screen ad: the countdown's seconds, then a close button.
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AdInfoView extends LinearLayout {
    private final TextView countdownView;
    private final TextView closeView;
    private final TextView muteView;

    public AdInfoView(Context context, final BaseAdView.DialogListener listener) {
        super(context);
        countdownView = new TextView(context);
        muteView = new TextView(context);
        closeView = new TextView(context);
        closeView.setVisibility(GONE);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        addView(muteView);
        addView(countdownView);
        addView(closeView);
    }

    public TextView getCloseView() {
        return closeView;
    }

    public void setCountdown(int seconds) {
        countdownView.setText(String.valueOf(seconds));
        countdownView.setVisibility(seconds > 0 ? VISIBLE : GONE);
        closeView.setVisibility(seconds > 0 ? GONE : VISIBLE);
    }

    public void setCloseTextColor(String color) {
        closeView.setTextColor(Color.parseColor(color));
    }

    public void setStyle(String background, String textColor, String closeColor) {
        setBackgroundColor(Color.parseColor(background));
        countdownView.setTextColor(Color.parseColor(textColor));
        setCloseTextColor(closeColor);
    }

    public void setOffset(Context context, int bottomOffset) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) getLayoutParams();
        lp.bottomMargin = bottomOffset;
        setLayoutParams(lp);
    }

    public void setMuteUi(boolean muted) {
        muteView.setSelected(muted);
    }

    public void setRewardCloseBg(Drawable background) {
        closeView.setBackground(background);
    }
}
