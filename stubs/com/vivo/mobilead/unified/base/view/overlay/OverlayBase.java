// Stand-in for the vivo ad SDK's full-screen ad view base: the calls its activity makes on the ad view.
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

public abstract class OverlayBase extends RelativeLayout {
    public OverlayBase(Context context) {
        super(context);
    }

    public abstract void setData(AdModel adModel, BackUrlInfo backUrlInfo, String sourceAppend, int adSource, int sourceType, boolean muted);

    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    public abstract void setMute(boolean mute);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onStop();

    public abstract void onBackPressed();

    public abstract void destroy();
}
