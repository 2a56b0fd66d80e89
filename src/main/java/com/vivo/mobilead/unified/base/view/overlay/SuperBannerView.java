/*
 * Shows an ad on a white full-screen view split between a BannerView panel and the inherited
 * contentLayout. The panel's size is 70% of the larger screen dimension in both orientations. Each
 * init*BannerScene method builds the panel through initDialog, anchors it to the right or bottom
 * edge, binds adModel, restyles or moves adInfoView, and schedules the action view 100 ms later.
 * Panel clicks go to showCallback, and lifecycle changes are passed to the panel. hideAdViews
 * tolerates a panel that was never built; refreshContent needs one to exist.
 */
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ViewIdUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;

import app.util.crypto.ByteStringDecoder;
import app.util.crypto.StringDecoder;

public class SuperBannerView extends BaseAdView {
    private BannerView bannerView;
    /**
     * Button clicks report scene 0, or 3 after isFinished, with coordinates reset to 0,0. They are
     * skipped when the callback, model or item is null.
     */
    public final ClickCallback btnClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdItem adItem) {
            if (showCallback != null && adModel != null && adItem != null) {
                int viewClickScene = 0;
                if (isFinished) {
                    viewClickScene = 3;
                }
                adItem.setX(0).setY(0);
                showCallback.onShowClick(adItem, viewClickScene);
            }
        }
    };
    /**
     * Background clicks report scene 4 only while bgClickEnabled is true.
     */
    public final ClickCallback bgClickListener = new ClickCallback() {
        @Override
        public void onClick(View view, AdItem adItem) {
            if (showCallback != null && bgClickEnabled && adModel != null && adItem != null) {
                showCallback.onBgClick(adItem, 4);
            }
        }
    };

    /**
     * Builds a new panel with scene 3 for reward ads and 1 otherwise. The panel takes
     * DIALOG_VIEW_ID so the contentLayout position rules can reference it.
     */
    private void initDialog() {
        bannerView = new BannerView(context);
        bannerView.setScene(isRewardScene ? 3 : 1);
        bannerView.setId(DIALOG_VIEW_ID);
        bannerView.setDialogListener(dialogListener);
        bannerView.setBtnClick(btnClickListener);
        bannerView.setBgClick(bgClickListener);
    }

    /**
     * After 100 ms, views are refreshed, and any non-null action view gets a new id, is
     * bottom-aligned when it has RelativeLayout params, and is added to contentLayout.
     */
    private void addActionViewDelayed() {
        // 延迟100ms后添加操作视图
        postDelayed(new SafeRunnable() {
            @Override
            public void safelyRun() {
                refreshViews();
                actionView = getActionView();
                if (actionView != null) {
                    actionView.setId(ViewIdUtils.generateId());
                    if (actionView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) actionView.getLayoutParams();
                        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    }

                    contentLayout.addView(actionView);
                }
            }
        }, 100);
    }

    public SuperBannerView(Context context) {
        super(context);
    }

    /**
     * Takes 70% of the larger of screen width and height, truncated to int. For example, a 1080 x
     * 2400 screen gives about 1680 px. The result is the same in both orientations.
     */
    private int getSuperBiggerBannerMaxProportion() {
        int screenMax = Math.max(DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext()));
        return (int) (screenMax * 0.7f);
    }

    @Override
    public void handleShowState() {
        // Only state 1 calls the panel's onShow.
        if (state == 1) {
            if (bannerView != null) {
                bannerView.onShow();
            }
        }
    }


    @Override
    public void hideAdViews() {
        super.hideAdViews();
        // The null check lets hiding run even when no scene was built.
        if (bannerView != null) {
            bannerView.setVisibility(GONE);
        }
    }

    @Override
    public void refreshContent() {
        // After the ad finishes, the panel is left showing its last content.
        if (!isFinished) {
            bannerView.refresh(adModel);
        }
    }


    @Override
    public void initLandscapeBannerScene() {
        int superBiggerBannerMaxProportion = getSuperBiggerBannerMaxProportion();
        initDialog();
        // In landscape the width is the larger side, so on a 2400 px wide screen the panel takes
        // about 1680 px on the right and contentLayout gets roughly 720 px to its left.
        RelativeLayout.LayoutParams dialogViewLP = new RelativeLayout.LayoutParams(superBiggerBannerMaxProportion, RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(bannerView, dialogViewLP);
        bannerView.bind(adModel, loadImage);

        // 设置 contentLayout 参数
        RelativeLayout.LayoutParams contentLayoutLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLP.addRule(RelativeLayout.LEFT_OF, bannerView.getId());
        contentLayout.setLayoutParams(contentLayoutLP);
        adInfoView.setStyle(
                StringDecoder.decryptString(new byte[]{}, 2), ByteStringDecoder.decryptString(new byte[]{}, 119),
                ByteStringDecoder.decryptString(new byte[]{}, 29)
        );
        // Landscape puts adInfoView at a fixed 20 dp offset.
        adInfoView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        adInfoView.bringToFront();
        adInfoView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void initPortraitBannerScene() {
        int superBiggerBannerMaxProportion = getSuperBiggerBannerMaxProportion();
        initDialog();
        // In portrait the height is the larger side, so the panel takes about 70% of the height at
        // the bottom and contentLayout keeps the top 30%.
        RelativeLayout.LayoutParams bannerViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, superBiggerBannerMaxProportion);
        bannerViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(bannerView, bannerViewLP);
        bannerView.bind(adModel, loadImage);

        // 设置 contentLayout 参数
        RelativeLayout.LayoutParams contentLayoutLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLP.addRule(RelativeLayout.ABOVE, bannerView.getId());
        contentLayout.setLayoutParams(contentLayoutLP);
        // The offset follows the panel height minus 6.67 dp. With a 1680 px panel at density 3
        // that is about 1680 - 20 = 1660 px.
        adInfoView.setOffset(getContext(), superBiggerBannerMaxProportion - DensityUtils.dp2px(getContext(), 6.67f));
        adInfoView.bringToFront();
        // Passing null clears the reward close background in both banner scenes.
        adInfoView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String videoCoverUrl, int countdown, int playableHideCloseTime, boolean isHideCloseVisible) {
        super.bindAd(adModel, backUrlInfo, videoCoverUrl, countdown, playableHideCloseTime, isHideCloseVisible);
    }

    @Override
    public void initView() {
        super.initView();

        // Unlike the dialog variant, this view uses a white background.
        setBackgroundColor(Color.WHITE);
    }
}
