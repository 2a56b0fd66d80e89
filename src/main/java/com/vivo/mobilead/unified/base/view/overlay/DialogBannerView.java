/*
 * Shows an ad as a full-screen black view split between a DialogView panel and the inherited
 * contentLayout, which is placed above or to the left of the panel. Each init*DialogScene override
 * builds the panel through initDialog, sizes and anchors it, binds adModel, moves adInfoView, and
 * then schedules the action view to be added 100 ms later. Button and background clicks on the
 * panel are routed to the inherited showCallback. handleShowState, refreshContent and hideAdViews
 * pass lifecycle changes to the panel, which exists only after one of the init*DialogScene methods
 * has run.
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

/**
 * 弹框式广告的展示类
 */
public class DialogBannerView extends BaseAdView {
    /**
     * 弹框广告内部布局
     */
    private DialogView dialogView;
    /**
     * Reports a press on the panel's button with scene 0 while the ad is running, or scene 3 once
     * isFinished is set. The item's click coordinates are reset to 0,0 first. Nothing is reported
     * if the callback, model or item is null.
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
     * Background clicks are reported with scene 4, and only while bgClickEnabled is true. They are
     * dropped when the callback, model or item is missing.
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
     * Creates a new panel on every call, using scene 3 for reward ads and 1 otherwise. The fixed
     * DIALOG_VIEW_ID is the id that the contentLayout LEFT_OF and ABOVE rules refer to later.
     */
    private void initDialog() {
        dialogView = new DialogView(context);
        dialogView.setScene(isRewardScene ? 3 : 1);
        dialogView.setId(DIALOG_VIEW_ID);
        dialogView.setDialogListener(dialogListener);
        dialogView.setBtnClick(btnClickListener);
        dialogView.setBgClick(bgClickListener);
    }

    public DialogBannerView(Context context) {
        super(context);
    }

    /**
     * refreshViews runs before getActionView, and a null result means nothing is added. On each
     * run the action view gets a newly generated id and, if it has RelativeLayout params, is
     * pinned to the bottom of contentLayout.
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


    @Override
    public void handleShowState() {
        // Only state 1 triggers the panel's onShow; any other state is ignored here.
        if (state == 1) {
            if (dialogView != null) {
                dialogView.onShow();
            }
        }
    }

    @Override
    public void hideAdViews() {
        super.hideAdViews();
        dialogView.setVisibility(GONE);
    }

    @Override
    public void refreshContent() {
        // Once the ad has finished, the panel keeps its last content and does not re-read adModel.
        if (!isFinished) {
            dialogView.refresh(adModel);
        }
    }


    @Override
    public void initLandscapeDialogScene() {
        initDialog();
        // The panel is 334 dp wide, full height, on the right edge, and contentLayout fills the
        // space to its left.
        RelativeLayout.LayoutParams dialogViewLP = new RelativeLayout.LayoutParams(DensityUtils.dip2px(context, 334), RelativeLayout.LayoutParams.MATCH_PARENT);
        dialogViewLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(dialogView, dialogViewLP);
        dialogView.initLandscape();
        dialogView.bind(adModel, loadImage);

        // 设置 contentLayout 参数
        RelativeLayout.LayoutParams contentLayoutLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLP.addRule(RelativeLayout.LEFT_OF, dialogView.getId());
        contentLayout.setLayoutParams(contentLayoutLP);

        adInfoView.setCloseTextColor(ByteStringDecoder.decryptString(new byte[]{}, 183));
        // Landscape uses a 20 dp offset, while the portrait scenes tie the offset to the panel
        // height.
        adInfoView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 20));
        adInfoView.setMuteUi(muted);
        // Moves adInfoView to the end of the child list so it draws over the panel, which was
        // added after it.
        adInfoView.bringToFront();
        adInfoView.setRewardCloseBg(null);

        addActionViewDelayed();
    }

    @Override
    public void initPortraitDialogScene() {
        initDialog();
        // The panel spans the full width, is 334 dp tall, and sits on the bottom edge.
        RelativeLayout.LayoutParams dialogViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 334));
        dialogViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(dialogView, dialogViewLP);
        dialogView.initPortrait();
        dialogView.bind(adModel, loadImage);

        // 设置 contentLayout 参数
        RelativeLayout.LayoutParams contentLayoutLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLP.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentLayout.setLayoutParams(contentLayoutLP);

        // The 350.3 dp offset is 16.3 dp more than the 334 dp panel height.
        adInfoView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 350.3f));
        adInfoView.setMuteUi(muted);
        adInfoView.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void initPortraitSmallDialogScene() {
        initDialog();
        // Smaller variant: the panel is 288 dp tall instead of 334 dp.
        RelativeLayout.LayoutParams dialogViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 288));
        dialogViewLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(dialogView, dialogViewLP);
        dialogView.initPortraitSmall();
        dialogView.bind(adModel, loadImage);

        // 设置 contentLayout 参数
        RelativeLayout.LayoutParams contentLayoutLP = (RelativeLayout.LayoutParams) contentLayout.getLayoutParams();
        contentLayoutLP.addRule(RelativeLayout.ABOVE, dialogView.getId());
        contentLayout.setLayoutParams(contentLayoutLP);

        // The 449.3 dp offset is 161.3 dp more than the 288 dp panel height.
        adInfoView.setOffset(getContext(), DensityUtils.dp2px(getContext(), 449.3f));
        adInfoView.setMuteUi(muted);
        adInfoView.bringToFront();

        addActionViewDelayed();
    }

    @Override
    public void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String videoCoverUrl, int countdown, int playableHideCloseTime, boolean isHideCloseVisible) {
        // Adds nothing to the base binding; the panel is bound to adModel separately in each
        // init*DialogScene method.
        super.bindAd(adModel, backUrlInfo, videoCoverUrl, countdown, playableHideCloseTime, isHideCloseVisible);
    }

    @Override
    public void initView() {
        super.initView();

        // The black background shows behind the panel and the content area.
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public void updateTime(long totalTime) {
        super.updateTime(totalTime);
    }
}
