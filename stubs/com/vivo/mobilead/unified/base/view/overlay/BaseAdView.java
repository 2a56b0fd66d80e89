// Stand-in for the vivo ad SDK's full-screen ad frame that DialogBannerView and SuperBannerView extend: the ad's content
// area, its info bar (countdown, close) and the show, click and close callbacks. initView lays the ad out for the
// screen's orientation through the subclass's scene hooks (a subclass lays out one kind, dialog or banner; the other
// kind's hooks stay empty); the close shows once the countdown is over.
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

public class BaseAdView extends RelativeLayout {
    public static final int DIALOG_VIEW_ID = View.generateViewId();

    public interface ShowCallback {
        void onShow();

        void onShowClick(AdItem adItem, int scene);

        void onBgClick(AdItem adItem, int scene);

        void onClose();
    }

    public interface DialogListener {
        void onClose();
    }

    protected final Context context;
    protected AdModel adModel;
    protected BackUrlInfo backUrlInfo;
    protected ShowCallback showCallback;
    protected boolean isFinished;
    protected boolean bgClickEnabled = true;
    protected boolean isRewardScene;
    protected boolean muted;
    protected boolean loadImage = true;
    // 0: not shown yet, 1: shown, 2: closed
    protected int state;
    protected int countdown;
    protected RelativeLayout contentLayout;
    protected View actionView;
    protected AdInfoView adInfoView;
    protected final DialogListener dialogListener = new DialogListener() {
        @Override
        public void onClose() {
            close();
        }
    };

    public BaseAdView(Context context) {
        super(context);
        this.context = context;
    }

    public void setShowCallback(ShowCallback showCallback) {
        this.showCallback = showCallback;
    }

    public void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String videoCoverUrl, int countdown, int playableHideCloseTime, boolean isHideCloseVisible) {
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.countdown = countdown;
    }

    public void initView() {
        contentLayout = new RelativeLayout(context);
        addView(contentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adInfoView = new AdInfoView(context, dialogListener);
        LayoutParams infoLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        infoLP.addRule(ALIGN_PARENT_BOTTOM);
        infoLP.addRule(ALIGN_PARENT_RIGHT);
        addView(adInfoView, infoLP);
        adInfoView.setCountdown(countdown);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            initLandscapeDialogScene();
            initLandscapeBannerScene();
        } else if (DensityUtils.px2dip(context, DensityUtils.getScreenHeight(context)) < 640) {
            initPortraitSmallDialogScene();
            initPortraitBannerScene();
        } else {
            initPortraitDialogScene();
            initPortraitBannerScene();
        }
    }

    public void initLandscapeDialogScene() {
    }

    public void initPortraitDialogScene() {
    }

    public void initPortraitSmallDialogScene() {
    }

    public void initLandscapeBannerScene() {
    }

    public void initPortraitBannerScene() {
    }

    public void show() {
        state = 1;
        handleShowState();
        if (showCallback != null) {
            showCallback.onShow();
        }
    }

    public void handleShowState() {
    }

    // the time played so far: the countdown goes down with it and the close shows at its end
    public void updateTime(long totalTime) {
        int left = (int) Math.max(0, countdown - totalTime / 1000);
        adInfoView.setCountdown(left);
        if (left == 0 && !isFinished) {
            isFinished = true;
            refreshViews();
        }
    }

    public void refreshViews() {
        refreshContent();
    }

    public void refreshContent() {
    }

    public View getActionView() {
        return null;
    }

    public void hideAdViews() {
        contentLayout.setVisibility(GONE);
        adInfoView.setVisibility(GONE);
    }

    public void close() {
        if (state == 2) {
            return;
        }
        state = 2;
        hideAdViews();
        if (showCallback != null) {
            showCallback.onClose();
        }
    }
}
