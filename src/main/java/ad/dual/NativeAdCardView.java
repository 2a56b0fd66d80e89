/*
 * Renders one native ad card inside the inherited AbstractAdView machinery. initView reads a style
 * code from adData and either inflates a layout with title, description, action button and an
 * app-info row, or builds a bare FrameLayout holding the config's media view and a close icon.
 * isReady sizes the card from the same style code, and its result decides in onAdChanged whether
 * renderAd runs or the binder is built and bindData starts the button pulse. Image content arrives
 * later through showBitmap or addOverlay; both layer a background into the mediaContainer field,
 * which only inflateAdLayout assigns, before adding the foreground view and the ad label.
 */
package ad.dual;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.media.ImageContainerView;
import com.xd.mjycmj.vivo.R;

import app.ui.view.ViewHelper;
import app.cache.image.ImageLoader;
import app.assets.secure.Logger;
import ad.manager.layout.AdViewHost2;
import app.ad.view.AdRenderer;
import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;
import ad.widget.overlay.AbstractAdView;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class NativeAdCardView extends AbstractAdView {
    /**
     * Holds the RGB_565 copy made in showBitmap, or the bitmap loaded asynchronously in
     * setupBackground; onExposure drops the reference.
     */
    public Bitmap cachedBitmap;
    public TextView titleText, descText, actionButton;
    public ImageView closeImage;
    public LinearLayout contentLayout;
    public ViewGroup rootView;
    public ImageContainerView mediaContainer;
    /**
     * Style code read from adData in initView. It picks the layout branch, the action-button id
     * and the title-row width, and it picks the card height in isReady.
     */
    public int layoutType;
    /**
     * Card height that isReady sets from its per-style dp table, converted through
     * ViewHelper.dpToPx.
     */
    public int contentHeight;

    public TextView appNameText, companyText, versionText;
    public TextView privacyText, permissionText, introduceText;

    public NativeAdCardView(Context context, NativeAdData helper) {
        super(context, helper);
        StringDecoder.decryptString(new byte[]{}, 255);
    }

    /**
     * After the base binding, starts an endless pulse on actionButton. It returns early when no
     * button exists, which is always the case for styles 9, 10 and 11 because setupMediaLayout
     * never assigns one.
     */
    @Override
    public void bindData(AdViewHost2 adViewHost, String containId) {
        super.bindData(adViewHost, containId);
        if (actionButton == null) return;

        // 使用AnimatorSet来分别控制每个动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(actionButton, StringDecryptKt.decryptString(new byte[]{}, 172), 1f, 0.8f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(actionButton, StringDecryptKt.decryptString(new byte[]{}, 184), 1f, 0.8f, 1f);

        // The repeat count is set on each child animator because AnimatorSet has no repeat count
        // of its own, so the set as built never ends.
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);

        AnimatorSet scaleSet = new AnimatorSet();
        // The set's duration overrides both children, so each 1 → 0.8 → 1 cycle on both axes takes
        // 1000 ms.
        scaleSet.setDuration(1000);
        scaleSet.play(scaleX).with(scaleY);

        // The set is stored in the inherited animator field before it starts.
        this.animator = scaleSet;

        animator.start();
    }

    public final void inflateAdLayout() {
        // Inflating with a null root ignores the layout's own root params, so explicit
        // MATCH_PARENT params are supplied on the next line.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.w_h, null);
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        titleText = findViewById(R.id.mix_tv_tittle);
        descText = findViewById(R.id.mix_tv_desc);
        closeImage = findViewById(R.id.mix_img_close);
        // Raises the close icon above its siblings in drawing order so later content can't cover
        // it.
        closeImage.bringToFront();
        contentLayout = findViewById(R.id.qhu);
        mediaContainer = findViewById(R.id.mhu);

        View titleLayout = findViewById(R.id.mix_title_layout);
        AdViewBinder.Builder builder = new AdViewBinder.Builder(rootView);
        builder.setMainImageId(R.id.mhu);
        builder.setTitleId(R.id.qhu);
        // The builder is only kept here; onAdChanged calls build() on it once isReady returns
        // false, and the style branch below first adds the ad icon id.
        this.slot = (builder);


        // The default label is replaced by the config's button text whenever that text is
        // non-empty.
        String buttonText = StringDecoder.decryptString(new byte[]{}, 184);
        if (!TextUtils.isEmpty(adConfig.getButtonText())) {
            buttonText = adConfig.getButtonText();

        }

        if (!TextUtils.isEmpty(adConfig.getTitle())) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(adConfig.getTitle());
        } else {
            titleText.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(adConfig.getDesc())) {
            descText.setVisibility(VISIBLE);
            descText.setText(adConfig.getDesc());
        } else {
            descText.setVisibility(GONE);
        }

        // An empty title is first hidden by the block above and then re-shown here with a fallback
        // string, so after this point the title is always visible.
        if (TextUtils.isEmpty(adConfig.getTitle())) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(StringDecryptKt.decryptString(new byte[]{}, 17));
        }


        ViewGroup.LayoutParams tp = titleLayout.getLayoutParams();
        // Style 4 uses the mix_tv_btn1 button and a full-width title row; every other style uses
        // h1t with a wrap-content row. The chosen id is also registered as the binder's ad icon
        // id.
        if (layoutType == 4) {
            actionButton = findViewById(R.id.mix_tv_btn1);
            slot.setAdIconId(R.id.mix_tv_btn1);
            tp.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = findViewById(R.id.h1t);
            slot.setAdIconId(R.id.h1t);
            tp.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(buttonText);

        titleLayout.setLayoutParams(tp);

        String placement = adData.getPlacement();
        // Only when the placement equals a fixed decoded value is the close icon aligned to its
        // parent's right edge. The cast assumes the icon sits in a RelativeLayout within the
        // inflated layout.
        if (!TextUtils.isEmpty(placement) && StringDecoder.decryptString(new byte[]{}, 143).equals(placement)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) closeImage.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeImage.getId());
        }
    }

    @Override
    public void initView() {

        layoutType = adData.getStyle();

        // Styles 9, 10 and 11 take the media path, which has no text views and no app-info row.
        // All other codes inflate the full layout.
        if (layoutType == 9 || layoutType == 10 || layoutType == 11) {
            setupMediaLayout();
        } else {
            inflateAdLayout();
            bindAdInfo();
        }


        // Registers the card itself in the inherited childViews list.
        this.childViews.add(this);

        // Runs after either branch so its null checks see whether a close icon and an action
        // button were created.
        setupClickListeners();
    }

    public final void setupMediaLayout() {
        rootView = new FrameLayout(getContext());
        addView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        AdViewBinder.Builder builder = new AdViewBinder.Builder(rootView);
        builder.setMainImageId(R.id.mhu);
        this.slot = (builder);
        // An 18 dp size for the close icon. Half of it, 9 dp, becomes the media wrapper's top and
        // left margin.
        int miniIcon = ViewHelper.dpToPx(getContext(), 18);
        if (adConfig.getMediaView() != null) {
            View view = adConfig.getMediaView();
            try {
                // A View may have only one parent, and addView throws IllegalStateException
                // otherwise, so the media view is detached first. Any failure here, including a
                // parent that isn't a ViewGroup, is printed and ignored.
                ViewParent mediaParent = view.getParent();
                if (mediaParent != null) {
                    ((ViewGroup) mediaParent).removeView(view);
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            FrameLayout mediaContainer = new FrameLayout(getContext());
            // The wrapper takes the id that was given to the builder as the main image id, which
            // links the media view to the binder.
            mediaContainer.setId(R.id.mhu);
            int vl = ViewHelper.dpToPx(getContext(), 2);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(vl, vl);
            lp.gravity = Gravity.TOP | Gravity.LEFT;
            lp.topMargin = lp.leftMargin = miniIcon / 2;
            mediaContainer.addView(view);
            rootView.addView(mediaContainer, lp);
        }


        // The close icon is added last, so it draws above the media wrapper at the top-left
        // corner.
        closeImage = new ImageView(getContext());

        closeImage.setImageResource(R.drawable.native_close);

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(miniIcon, miniIcon);
        lp.gravity = Gravity.TOP | Gravity.LEFT;

        rootView.addView(closeImage, lp);
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // 显示广告图片

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.fp8);
        // The container's aspect ratio is width over height; for example, a 1280×720 bitmap gives
        // about 1.78.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        final float ratio = ((float) width / height);

        // 设置媒体容器的宽高比
        mediaContainer.setAspectRatio(ratio);

        FrameLayout.LayoutParams paramsImg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);


        paramsImg.gravity = Gravity.CENTER;

        // The mutable RGB_565 copy uses 2 bytes per pixel instead of the 4 of ARGB_8888 and drops
        // alpha. Passing this non-null copy sends setupBackground down its direct-bitmap branch.
        this.cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);

        setupBackground(mediaContainer, cachedBitmap);


        // Added after the background and mask layers so the center-cropped image draws on top of
        // them.
        mediaContainer.addView(imageView, paramsImg);

        int cc = mediaContainer.getChildCount();
        Logger.debug(StringDecoder.decryptString(new byte[]{}, 24), StringDecryptKt.decryptString(new byte[]{}, 122) + cc);
        // Puts the inherited ad label into contentLayout after the media is in place.
        addAdLabel(contentLayout);
    }

    @Override
    public String getAdType() {
        // This constant is passed as the containId argument when onAdChanged calls bindData.
        return StringDecoder.decryptString(new byte[]{}, 97);
    }

    @Override
    public void onExposure() {
        super.onExposure();
        // Clears the reference only when the bitmap is not recycled; a recycled bitmap stays
        // referenced.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap = null;
        }
    }

    @Override
    public void onAdChanged(AdViewHost2 adViewHost) {
        // A card already attached to a parent is not rebound: the call only logs, records an event
        // and returns.
        if (getParent() != null) {
            Logger.info(StringDecryptKt.decryptString(new byte[]{}, 122), StringDecryptKt.decryptString(new byte[]{}, 217) + this);
            adData.logEvent(StringDecryptKt.decryptString(new byte[]{}, 164), StringDecoder.decryptString(new byte[]{}, 253), "", "");
            return;
        }

        // isReady also resizes the card. It returns true for every style except 9, 10 and 11, so
        // inflated cards go to renderAd, while media cards build the binder and call bindData,
        // where the pulse is skipped because there is no button.
        if (isReady()) {
            renderAd(adViewHost);
        } else {
            this.shown = true;
            if (this.slot != null) {
                this.attachPool(this.slot.build());
            }
            this.bindData(adViewHost, getAdType());
        }
    }

    public final void bindAdInfo() {
        // Any Throwable, such as a missing view id, is caught and logged, so the rest of the card
        // still works.
        try {
            String appName = adConfig.getAdName();
            // The app-info row is revealed and filled only when the ad name is non-empty;
            // otherwise it keeps its inflated visibility and only a log line is written.
            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout adInfoLayout = findViewById(R.id.mn5);
                appNameText = findViewById(R.id.ad_app_name);
                companyText = findViewById(R.id.ad_company);
                versionText = findViewById(R.id.ad_app_version);
                privacyText = findViewById(R.id.ad_privacy);
                permissionText = findViewById(R.id.ad_permission);
                introduceText = findViewById(R.id.ad_introduce);

                adInfoLayout.setVisibility(View.VISIBLE);

                String company = adConfig.getAdCompany();
                String adVersion = adConfig.getAdVersion();

                appNameText.setText(appName);
                companyText.setText(company);
                versionText.setText(adVersion);

                Logger.info(StringDecryptKt.decryptString(new byte[]{}, 94), StringDecryptKt.decryptString(new byte[]{}, 52) + appName + StringDecryptKt.decryptString(new byte[]{}, 137) + company + StringDecoder.decryptString(new byte[]{}, 222) + adVersion);
                // 设置所有元素可点击
                privacyText.setText(StringDecoder.decryptString(new byte[]{}, 197));
                // Each link forwards its tap to adConfig.onViewClick with its own action type.
                privacyText.setOnClickListener(this::onPrivacyClick);

                permissionText.setText(StringDecoder.decryptString(new byte[]{}, 101));
                permissionText.setOnClickListener(this::onPermissionClick);

                introduceText.setText(StringDecryptKt.decryptString(new byte[]{}, 73));
                introduceText.setOnClickListener(this::onIntroduceClick);
            } else {
                Logger.info(StringDecryptKt.decryptString(new byte[]{}, 88), StringDecryptKt.decryptString(new byte[]{}, 137));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.warn(StringDecoder.decryptString(new byte[]{}, 150), StringDecryptKt.decryptString(new byte[]{}, 142) + e);
        }
    }

    /**
     * Forwards taps on the privacy link as a PRIVACY action.
     */
    private void onPrivacyClick(View view) {
        adConfig.onViewClick(AdRenderer.Action.Type.PRIVACY, view);
    }

    /**
     * Forwards taps on the permission link as a PERMISSION action.
     */
    private void onPermissionClick(View view) {
        adConfig.onViewClick(AdRenderer.Action.Type.PERMISSION, view);
    }

    /**
     * Forwards taps on the introduction link as an INTRODUCE action.
     */
    private void onIntroduceClick(View view) {
        adConfig.onViewClick(AdRenderer.Action.Type.INTRODUCE, view);
    }

    /**
     * Fills the container's bottom layers in one of three ways. A given bitmap becomes a
     * center-cropped image with the h_h mask stretched over it. With no bitmap but an image URL,
     * an empty placeholder and the mask are added at once and the placeholder is filled when the
     * load finishes. With neither, the container gets a solid color.
     */
    public final void setupBackground(ImageContainerView mediaContainer, Bitmap icon) {
        if (icon != null) {
            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 175), StringDecryptKt.decryptString(new byte[]{}, 135));

            int w = icon.getWidth();
            int h = icon.getHeight();

            ImageView bg = createImageView(getContext(), icon);
            bg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mediaContainer.addView(bg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            ImageView mask = new ImageView(getContext());
            mask.setScaleType(ImageView.ScaleType.FIT_XY);
            mask.setImageResource(R.drawable.h_h);
            mediaContainer.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            final String url = this.getFirstImageUrl();
            if (!TextUtils.isEmpty(url)) {
                Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 49), StringDecryptKt.decryptString(new byte[]{}, 109));
                // The placeholder is added now, before loading, so it stays beneath the mask and
                // beneath whatever the caller adds next, whenever the bitmap arrives.
                final ImageView bg2 = createImageView(getContext(), null);
                FrameLayout.LayoutParams paramsBg2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                paramsBg2.gravity = Gravity.CENTER;
                mediaContainer.addView(bg2, paramsBg2);
                ImageView mask = new ImageView(getContext());
                mask.setScaleType(ImageView.ScaleType.FIT_XY);
                mask.setImageResource(R.drawable.h_h);
                mediaContainer.addView(mask, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));


                // Load results are ignored if adData has been cleared by the time the callback
                // runs. Both a null bitmap and an error fall back to a solid background color.
                loadImage(url, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (adData == null) {
                            Logger.info(StringDecoder.decryptString(new byte[]{}, 230), StringDecoder.decryptString(new byte[]{}, 11));
                            return;
                        }
                        if (bitmap == null) {
                            Logger.warn(StringDecoder.decryptString(new byte[]{}, 161), StringDecryptKt.decryptString(new byte[]{}, 60));
                            mediaContainer.setBackgroundColor(Color.parseColor(StringDecryptKt.decryptString(new byte[]{}, 144)));
                            return;
                        }
                        Logger.warn(StringDecoder.decryptString(new byte[]{}, 76), StringDecoder.decryptString(new byte[]{}, 90));
                        // The loaded bitmap replaces cachedBitmap, so onExposure's release applies
                        // to it as well.
                        cachedBitmap = bitmap;
                        bg2.setImageBitmap(cachedBitmap);
                    }

                    @Override
                    public void onError(String url, String error) {
                        if (adData == null) {
                            Logger.info(StringDecoder.decryptString(new byte[]{}, 214), StringDecoder.decryptString(new byte[]{}, 118));
                            return;
                        }
                        Logger.warn(StringDecoder.decryptString(new byte[]{}, 71), StringDecoder.decryptString(new byte[]{}, 148) + error);
                        mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 76)));
                    }

                });

            } else {
                Logger.debug(StringDecoder.decryptString(new byte[]{}, 54), StringDecoder.decryptString(new byte[]{}, 98));
                // Color.parseColor throws IllegalArgumentException for a string it can't parse.
                mediaContainer.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 110)));
            }
        }
        Logger.warn(StringDecryptKt.decryptString(new byte[]{}, 1), StringDecoder.decryptString(new byte[]{}, 14));
    }

    public final void setupClickListeners() {

        if (closeImage != null) {
            // Tapping the close icon runs onExposure, which calls the base hook and drops the
            // cached bitmap.
            closeImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onExposure();
                }
            });
        }
        // The empty listener makes the whole card clickable, so taps on it are consumed without
        // any action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (actionButton != null) {
            // The download handling from the base class is attached to whichever button the style
            // branch picked.
            this.bindDownloadListener(actionButton);
        }
    }

    @Override
    public boolean isReady() {
        // The per-style table works as follows. Style 1: description 2 lines, 80 dp. Style 2: 2
        // lines, 100 dp. Style 3: 3 lines, 120 dp. Style 4: 3 lines, 150 dp. Any other code
        // outside 9–11: title and description 1 line each, 50 dp. Each of these returns true.
        // Styles 9, 10 and 11 return false with 50, 80 and 100 dp and touch no text views.
        boolean desc1 = false;
        int h = 100;
        switch (layoutType) {
            case 11: {
                break;
            }
            case 1: {
                desc1 = true;
                descText.setLines(2);
                h = 80;
                break;
            }
            case 2: {
                desc1 = true;

                descText.setLines(2);
                break;
            }
            case 3: {
                desc1 = true;

                descText.setLines(3);
                h = 120;
                break;
            }
            case 4: {
                desc1 = true;
                descText.setLines(3);
                h = 150;
                break;
            }
            case 10: {
                h = 80;
                break;
            }
            case 9: {
                h = 50;
                break;
            }
            default: {
                titleText.setLines(1);
                descText.setLines(1);
                desc1 = true;
                h = 50;
                break;
            }
        }

        this.contentHeight = ViewHelper.dpToPx(getContext(), h);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, contentHeight);

        // Replaces the card's own layout params with MATCH_PARENT width and the computed height,
        // each time it runs.
        setLayoutParams(params);

        return desc1;
    }


    @Override
    public void addOverlay(View view) {
        // A fixed 1.6 ratio is used instead of one taken from a bitmap, as showBitmap does.
        mediaContainer.setAspectRatio(1.6f);
        FrameLayout.LayoutParams paramsImg = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        paramsImg.rightMargin = ViewHelper.dpToPx(getContext(), 4);
        paramsImg.gravity = Gravity.CENTER;
        // When getBigBitmap returns null, this falls through to the URL load or the solid color in
        // setupBackground.
        setupBackground(mediaContainer, adConfig.getBigBitmap());
        // The overlay is centered at wrap-content height with a 4 dp right margin, above the
        // background layers.
        mediaContainer.addView(view, paramsImg);
        Logger.debug(StringDecoder.decryptString(new byte[]{}, 227), StringDecoder.decryptString(new byte[]{}, 219));
        addAdLabel(contentLayout);
    }
}
