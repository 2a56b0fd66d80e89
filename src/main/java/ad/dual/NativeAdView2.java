/*
 * Builds and places a native feed ad inside a FrameLayout. chooseLayout maps the ad's style number
 * to a layout resource. initView inflates that layout, fills the title, description, button text
 * and app-info row from adConfig, and registers view ids with an AdViewBinder builder. isReady
 * reads size, margin and position parameters from adData, fits them to the screen, sizes the
 * button and text for each style, and writes the final size and margins back to adData as extras.
 * showBitmap or addOverlay put the creative into mediaView over a background layer, and bindData
 * reveals the close view that initView leaves invisible.
 */
package ad.dual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.media.ImageContainerView;
import com.sztz.agh.xxy.wqe.DeviceUtil;
import com.xd.mjycmj.vivo.R;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptor;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.ad.view.AdRenderer;
import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;
import ad.widget.overlay.AbstractAdView;
import app.ad.util.WeightedAdPicker;
import app.cache.image.ImageLoader;
import app.assets.secure.IntPair;
import app.assets.secure.Logger;
import app.ui.view.ViewHelper;
import ad.sdk.base.util.screen.ScreenHelper;
import app.stats.TrackingManager;

/**
 * 信息流 原生广告
 */
public class NativeAdView2 extends AbstractAdView {

    /**
     * Looked up in initView and null when the chosen layout has no such id, which is why every use
     * checks it first.
     */
    public ImageView iconView;
    /**
     * Holds the RGB_565 copy made in showBitmap, or the main image loaded in setBackgroundImage;
     * onExposure drops the reference.
     */
    public Bitmap iconBitmap;
    /**
     * Inflated layout for the current style; initView adds it to this view as a centered,
     * match-parent child.
     */
    public ViewGroup rootView;
    public TextView descView;
    public TextView titleView;
    public TextView ctaView;
    /**
     * Read from adData in isReady, possibly recomputed there to keep the ad on screen, then
     * reported back as an extra.
     */
    public int marginLeft;
    public int marginTop;
    public ImageView closeView;
    public ImageContainerView mediaView;
    public LinearLayout bodyLayout;
    /**
     * Set only by chooseLayout and must be set before initView inflates it.
     */
    public int layoutRes;
    /**
     * Display size in pixels taken in initView. isReady declares local variables with the same
     * names, so only its this-qualified reads see these fields.
     */
    public int screenWidth, screenHeight;

    public TextView appNameView, companyView, appVersionView;
    public TextView privacyView, permissionView, introduceView;

    /**
     * isReady makes the ad square (adHeight = adWidth) except where style 1 or 3 overrides the
     * height.
     */
    public int adWidth, adHeight;
    /**
     * Normalized by chooseLayout to 0..6; isReady switches on it to size the button and text.
     */
    public int layoutStyle;


    public NativeAdView2(@NonNull Context context, @NonNull NativeAdData nativeAd) {
        super(context, nativeAd);
    }

    @Override
    public void bindData(AdViewHost2 adManager, String key) {
        // The close view stays invisible until this runs. getAdInterval gives a delay in
        // milliseconds, and a value of zero or below shows it at once. new Handler() binds to the
        // calling thread's Looper, so this must run on a thread that has one, normally the main
        // thread.
        super.bindData(adManager, key);
        int timeInterval = getAdInterval(adData);
        if (timeInterval > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(View.VISIBLE);
                }
            }, timeInterval);
        } else {
            closeView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView() {

        // Runs first because the inflate call below needs layoutRes.
        chooseLayout();

        // Screen size from the default display's metrics. It feeds the overflow check in isReady
        // and the full-screen size used by style 1.
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecoder.decode(new byte[]{}, 42));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Inflated with no parent, so the root's XML layout params are not applied; the
        // match-parent params added at the end of initView replace them.
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes, null);
        // closeView and mediaView are used below without null checks, so every layout chosen by
        // chooseLayout needs these ids. The other views are optional.
        closeView = rootView.findViewById(R.id.close_view);
        mediaView = rootView.findViewById(R.id.mhu);
        descView = rootView.findViewById(R.id.d_0);
        ctaView = rootView.findViewById(R.id.h1t);
        iconView = rootView.findViewById(R.id.nqj);
        titleView = rootView.findViewById(R.id.title_text);
        bodyLayout = rootView.findViewById(R.id.qhu);
        View blankView = rootView.findViewById(R.id.q3w);
        /// 加载广告应用信息
        bindAdInfo();

        // Registers which view id fills each role in the binder; the roles follow the ids passed
        // here, e.g. the title role gets bodyLayout's id R.id.qhu and the advertiser role gets
        // titleView.
        slot = new AdViewBinder.Builder(rootView);
        slot.setMainImageId(R.id.mhu);
        slot.setTitleId(R.id.qhu);
        if (iconView != null) {
            slot.setCallToActionId(iconView.getId());
        }

        mediaView.setMode(1);

        childViews.add(blankView);
        childViews.add(mediaView);
        // The icon loads only when both the view and a URL exist. The callback discards the result
        // if adData became null, stores it in the base bitmap field through setBitmap, then shows
        // it. onError does nothing, so the icon keeps whatever the layout shows.
        if (iconView != null && !TextUtils.isEmpty(adConfig.getIconUrl())) {
            loadImage(adConfig.getIconUrl(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    if (adData == null) {
                        Logger.warn(StringDecryptor.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 68));
                        return;
                    }
                    setBitmap(NativeAdView2.this, bitmap);
                    getIconView(NativeAdView2.this).setImageBitmap(getBitmap(NativeAdView2.this));
                }

                @Override
                public void onError(String url, String errorMsg) {

                }
            });
        }

        String title;
        // A null or empty title falls back to a fixed default string, and an empty button text
        // does the same below.
        if (!TextUtils.isEmpty(adConfig.getTitle())) {
            title = adConfig.getTitle();
        } else {
            title = StringDecryptor.decode(new byte[]{}, 49);
        }

        String desc;
        if (!TextUtils.isEmpty(adConfig.getDesc())) {
            desc = adConfig.getDesc();
        } else {
            desc = "";
        }

        String cta;
        if (!TextUtils.isEmpty(adConfig.getButtonText())) {
            cta = adConfig.getButtonText();
        } else {
            cta = StringDecryptor.decode(new byte[]{}, 225);
        }

        if (titleView != null) {
            titleView.setText(title);
            slot.setAdvertiserId(titleView.getId());
        }

        // When the description is empty the description view repeats the title, e.g. title "Game",
        // desc "" shows "Game" in both views.
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (TextUtils.isEmpty(desc)) {
                desc = title;
            }
            if (descView != null) {
                descView.setVisibility(VISIBLE);
                descView.setText(desc);
                slot.setDescId(descView.getId());
            }
        }
        // The button is added to childViews only when the layout has one, and its id is registered
        // under the ad-icon role.
        if (ctaView != null) {
            childViews.add(ctaView);
            ctaView.setText(cta);
            slot.setAdIconId(R.id.h1t);
        }

        // Hidden here so that bindData alone decides when it appears.
        closeView.setVisibility(INVISIBLE);
        setupClickListeners();
        // rootView fills this view; isReady later sets this view's own size and margins.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(rootView, layoutParams);

    }

    /**
     * The three app-info links each forward the click to adConfig with their own action type.
     */
    private void onIntroduceClick(View view) {
        adConfig.onViewClick(AdRenderer.Action.Type.INTRODUCE, view);
    }

    private void onPermissionClick(View view) {
        adConfig.onViewClick(AdRenderer.Action.Type.PERMISSION, view);
    }

    private void onPrivacyClick(View view) {
        adConfig.onViewClick(AdRenderer.Action.Type.PRIVACY, view);
    }

    public final void setupClickListeners() {

        // Setting any listener makes this view clickable, so taps on empty ad area are consumed
        // here instead of reaching views behind it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Tapping close calls onExposure, which logs, runs the base exposure handling and drops
        // iconBitmap.
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onExposure();
            }
        });

        if (ctaView != null) {
            bindDownloadListener(ctaView);
        }
    }

    /**
     * Stacks layers in imageContainerView: first the creative, then the R.drawable.h_h image
     * stretched with FIT_XY on top of it. With a bitmap, the creative is center-cropped at once.
     * Without one, the first image URL is loaded asynchronously, and a background color is used
     * when there is no URL, the load returns null, or the load fails.
     */
    public final void setBackgroundImage(ImageContainerView imageContainerView, Bitmap bitmap) {

        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);    //层布局用法，后编辑的会覆盖在先加载的布局上面
            imageContainerView.addView(imageView, layoutParams);

            ImageView bgImageView = new ImageView(getContext());
            bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            bgImageView.setImageResource(R.drawable.h_h);
            FrameLayout.LayoutParams bgImageViewParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            imageContainerView.addView(bgImageView, bgImageViewParams);
        } else {
            String imageUrl = getFirstImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {

                // Created empty so the layer order is fixed before the asynchronous load finishes;
                // the loaded bitmap later goes into this same view, still under the h_h layer.
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                layoutParams.gravity = Gravity.CENTER;
                imageContainerView.addView(imageView, layoutParams);
                ImageView bgImageView = new ImageView(getContext());
                bgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bgImageView.setImageResource(R.drawable.h_h);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                imageContainerView.addView(bgImageView, params);
                loadImage(imageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // Results that arrive after adData became null are dropped and only
                        // logged.
                        if (adData == null) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 134), StringDecryptor.decode(new byte[]{}, 134));
                            return;
                        }

                        if (bitmap == null) {
                            Logger.info(StringDecoder.decode(new byte[]{}, 224), StringDecoder.decode(new byte[]{}, 207));
                            imageContainerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 143)));
                            return;
                        }

                        Logger.info(StringDecryptor.decode(new byte[]{}, 26), StringDecoder.decode(new byte[]{}, 250));

                        // Stored through setIconBitmap, so it replaces any copy showBitmap put in
                        // iconBitmap.
                        setIconBitmap(NativeAdView2.this, bitmap);
                        imageView.setImageBitmap(getIconBitmap(NativeAdView2.this));
                    }

                    @Override
                    public void onError(String url, String errorMsg) {
                        // Same guard as the success path, since getAdParam returns adData.
                        if (getAdParam(NativeAdView2.this) == null) {
                            Logger.warn(StringDecoder.decode(new byte[]{}, 86), StringDecoder.decode(new byte[]{}, 144));
                            return;
                        }

                        Logger.info(StringDecryptor.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 48) + errorMsg);

                        imageContainerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 142)));
                    }
                });
            } else {
                imageContainerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 243)));
            }
        }

        Logger.info(StringDecoder.decode(new byte[]{}, 25), StringDecryptor.decode(new byte[]{}, 246));

    }

    /**
     * This and the other static accessors returning AdParam (getAdParam, getAdInfo, getAdData,
     * getAdValue, getAdSettings) all return the same adData field; the anonymous callbacks use
     * them to reach the outer instance.
     */
    public static AdParam getAdDetail(NativeAdView2 nativeAdView2) {
        return nativeAdView2.adData;
    }

    public static ImageView getIconView(NativeAdView2 nativeAdView2) {
        return nativeAdView2.iconView;
    }

    public static AdParam getAdParam(NativeAdView2 nativeAdView2) {
        return nativeAdView2.adData;
    }

    /**
     * Returns the bitmap it was given, so the caller can use the assignment inline.
     */
    public static Bitmap setIconBitmap(NativeAdView2 nativeAdView2, Bitmap iconBitmap) {
        nativeAdView2.iconBitmap = iconBitmap;
        return iconBitmap;
    }

    public static Bitmap getIconBitmap(NativeAdView2 nativeAdView2) {
        return nativeAdView2.iconBitmap;
    }

    public static AdParam getAdInfo(NativeAdView2 nativeAdView2) {
        return nativeAdView2.adData;
    }

    /**
     * Reads the base class's bitmap field, which setBitmap fills with the icon; this is separate
     * from iconBitmap.
     */
    public static Bitmap getBitmap(NativeAdView2 nativeAdView2) {
        return nativeAdView2.bitmap;
    }

    public static AdParam getAdData(NativeAdView2 nativeAdView2) {
        return nativeAdView2.adData;
    }

    public static ImageView getCloseView(NativeAdView2 nativeAdView2) {
        return nativeAdView2.closeView;
    }

    public static AdParam getAdValue(NativeAdView2 nativeAdView2) {
        return nativeAdView2.adData;
    }

    public static Bitmap setBitmap(NativeAdView2 nativeAdView2, Bitmap bitmap) {
        nativeAdView2.bitmap = bitmap;
        return bitmap;
    }

    public static AdParam getAdSettings(NativeAdView2 nativeAdView2) {
        return nativeAdView2.adData;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        ImageView adImage = new ImageView(getContext());
        adImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adImage.setImageBitmap(bitmap);
        adImage.setId(R.id.fp8);

        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // small images keep their own size
        if (imageWidth < 150 || imageHeight < 150) {
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
        }

        Logger.info(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 248) + layoutStyle + StringDecoder.decode(new byte[]{}, 162) + mediaView.getMediaInfo());

        // A mutable RGB_565 copy becomes the background. If Bitmap.copy returns null,
        // setBackgroundImage falls back to loading the first image URL.
        iconBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setBackgroundImage(mediaView, iconBitmap);
        mediaView.addView(adImage, layoutParams);

        // The ad label goes into bodyLayout after the media layers are in place.
        addAdLabel(bodyLayout);
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 224);
    }

    @Override
    public void onExposure() {
        Logger.warn(StringDecoder.decode(new byte[]{}, 202), StringDecoder.decode(new byte[]{}, 0) + adData.getAdId());
        super.onExposure();
        // Only the reference is cleared; the bitmap is not recycled here.
        if (iconBitmap != null && !iconBitmap.isRecycled()) {
            iconBitmap = null;
        }
    }

    public final void chooseLayout() {
        // Styles 0 to 6 each pick their own layout. Any other value, e.g. 9, is reset to 0 so the
        // later switches in isReady treat it as style 0.
        layoutStyle = adData.getStyle();
        switch (layoutStyle) {
            case 0:
                layoutRes = R.layout.ty6;
                break;
            case 1:
                layoutRes = R.layout.r7x;
                break;
            case 2:
                layoutRes = R.layout.d5e;
                break;
            case 3:
                layoutRes = R.layout.enc;
                break;
            case 4:
                layoutRes = R.layout.yid;
                break;
            case 5:
                layoutRes = R.layout.imx;
                break;
            case 6:
                layoutRes = R.layout.ok;
                break;
            default:
                layoutStyle = 0;
                layoutRes = R.layout.ty6;
        }
    }

    /**
     * 加载应用信息
     */
    public final void bindAdInfo() {
        // The app-info row is shown only when the ad has a name. Any Throwable, e.g. from a layout
        // missing these ids, is caught and logged so initView carries on.
        try {
            String adName = adConfig.getAdName();
            if (!TextUtils.isEmpty(adName)) {
                RelativeLayout relativeLayout = rootView.findViewById(R.id.mn5);
                appNameView = rootView.findViewById(R.id.ad_app_name);
                companyView = rootView.findViewById(R.id.ad_company);
                appVersionView = rootView.findViewById(R.id.ad_app_version);

                privacyView = rootView.findViewById(R.id.ad_privacy);
                permissionView = rootView.findViewById(R.id.ad_permission);
                introduceView = rootView.findViewById(R.id.ad_introduce);

                relativeLayout.setVisibility(View.VISIBLE);
                String adCompany = adConfig.getAdCompany();
                String adVersion = adConfig.getAdVersion();

                // Company and version are set as given, even when empty.
                appNameView.setText(adName);
                companyView.setText(adCompany);
                appVersionView.setText(adVersion);

                Logger.warn(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 128) + adName + StringDecryptor.decode(new byte[]{}, 0) + adCompany + StringDecryptor.decode(new byte[]{}, 203) + adVersion);

                privacyView.setText(StringDecoder.decode(new byte[]{}, 15));
                privacyView.setOnClickListener(this::onPrivacyClick);
                permissionView.setText(StringDecryptor.decode(new byte[]{}, 206));
                permissionView.setOnClickListener(this::onPermissionClick);
                introduceView.setText(StringDecoder.decode(new byte[]{}, 168));
                introduceView.setOnClickListener(this::onIntroduceClick);


            } else {
                Logger.warn(StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 26));
            }

        } catch (Throwable e) {
            e.printStackTrace();
            Logger.info(StringDecryptor.decode(new byte[]{}, 206), StringDecryptor.decode(new byte[]{}, 16) + e);
        }

    }

    @Override
    public boolean isReady() {
        // Returns true once size, margins and text sizes are applied and reported. Any exception,
        // e.g. Integer.parseInt failing on a missing or non-numeric parameter, goes to the catch
        // at the end, reports an error and returns false.
        try {
            Logger.info(StringDecryptor.decode(new byte[]{}, 30), StringDecryptor.decode(new byte[]{}, 159) + adData.getAdId());

            // These locals hide the fields from initView; the code below uses the locals unless it
            // writes this.
            IntPair IntPair = DeviceUtil.getScreenSize(AdManager2.getManager().getApplication());

            int screenWidth = IntPair.getFirst();
            int screenHeight = IntPair.getSecond();

            int defaultWidth = Integer.parseInt(adData.getParam(StringDecryptor.decode(new byte[]{}, 166)));
            int defaultHeight = Integer.parseInt(adData.getParam(StringDecryptor.decode(new byte[]{}, 161)));

            boolean portrait;

            // Orientation is read only when a default dimension is zero; otherwise portrait is
            // false and zero-width sizing uses the screen height.
            if (defaultWidth == 0 || defaultHeight == 0) {
                portrait = ScreenHelper.isPortrait(TrackingManager.getInstance().getContext());
            } else {
                portrait = false;
            }

            // Gives a percentage pair; -1 in either part means that axis is unset, as handled in
            // the layout listener.
            Pair<Integer, Integer> adPos = WeightedAdPicker.pickWeightedAd(adData.getParam(StringDecoder.decode(new byte[]{}, 72)));
            int positionX = adPos.first;
            int positionY = adPos.second;
            float widthRatio = screenWidth / 100.0f;    // 占据总屏幕宽度1%，用于计算具体位置
            float heightRatio = screenHeight / 100.0f;  // 占据总屏幕高度1%，用于计算具体位置

            int x = Integer.parseInt(adData.getParam(StringDecoder.decode(new byte[]{}, 140)));
            int y = Integer.parseInt(adData.getParam(StringDecoder.decode(new byte[]{}, 161)));

            // Used for both width and height, since adHeight is set equal to it below.
            adWidth = Integer.parseInt(adData.getParam(StringDecoder.decode(new byte[]{}, 86)));
            marginLeft = Integer.parseInt(adData.getParam(StringDecryptor.decode(new byte[]{}, 30)));
            marginTop = Integer.parseInt(adData.getParam(StringDecryptor.decode(new byte[]{}, 71)));

            //大于屏幕高度，进行宽度缩放，依然保证与顶部距离一致
            if ((marginTop + adWidth) > this.screenHeight) {
                adWidth = this.screenHeight - marginTop;
                marginLeft = (this.screenWidth - adWidth) / 2;
            } else if (marginTop > this.screenHeight) {
                // The ad is reported as failed, marked not shown, and isReady returns false
                // without touching the layout.
                adData.reportError(StringDecryptor.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 228), "", "");
                shown = false;
                return false;
            }

            FrameLayout.LayoutParams layoutParams;
            adHeight = adWidth;
            // With zero width the ad is a square as wide as the screen in portrait, or as tall as
            // the screen otherwise, and its margins are recomputed whenever its measured size
            // changes.
            if (adWidth == 0 || adWidth == 0) {

                if (portrait) {
                    layoutParams = new FrameLayout.LayoutParams(screenWidth, screenWidth);
                } else {
                    layoutParams = new FrameLayout.LayoutParams(screenHeight, screenHeight);
                }

                getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    // Kept across callbacks, so an unchanged size is skipped and a position string
                    // that matches neither case below keeps the previous margins, starting at 0.
                    private int lastHeight = 0;
                    private int lastWidth = 0;
                    private int topMargin;
                    private int leftMargin;

                    @Override
                    public void onGlobalLayout() {
                        // setLayoutParams at the end triggers another layout pass; this check
                        // stops the repeat once the size is stable.
                        if ((lastHeight == getHeight() && lastWidth == getWidth())) {
                            return;
                        }

                        int y1 = positionY;
                        int x2 = positionX;
                        lastHeight = getHeight();
                        lastWidth = getWidth();

                        Logger.debug(StringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 113) + getAdInfo(NativeAdView2.this).getPosition() + this);
                        Logger.debug(StringDecoder.decode(new byte[]{}, 193), StringDecoder.decode(new byte[]{}, 109) + screenWidth);
                        Logger.debug(StringDecoder.decode(new byte[]{}, 106), StringDecryptor.decode(new byte[]{}, 82) + screenHeight);
                        Logger.debug(StringDecoder.decode(new byte[]{}, 241), StringDecryptor.decode(new byte[]{}, 51) + x2);
                        Logger.debug(StringDecryptor.decode(new byte[]{}, 244), StringDecryptor.decode(new byte[]{}, 107) + y1);
                        Logger.debug(StringDecryptor.decode(new byte[]{}, 125), StringDecoder.decode(new byte[]{}, 44) + lastWidth);
                        Logger.debug(StringDecoder.decode(new byte[]{}, 245), StringDecryptor.decode(new byte[]{}, 155) + lastHeight);

                        int x;
                        int y;

                        // With no position set, the ad is centered at 50%/50% and then moved by
                        // the position string: the first case puts it 20% down in portrait, or 20%
                        // across in landscape; the second puts it 80% down in portrait, or 80%
                        // across in landscape.
                        if (y1 == -1 && x2 == -1) {        //处理未设定广告位置
                            x = 50;
                            y = 50;

                            if (StringDecryptor.decode(new byte[]{}, 212).equals(getAdValue(NativeAdView2.this).getPosition())) {
                                y = 20;
                                if (screenHeight <= screenWidth) {
                                    x = 20;
                                    y = 50;
                                }
                                // e.g. screenHeight 1920 gives heightRatio 19.2; y 20 gives 384,
                                // and a view 400 high gets topMargin 184, centering it on the 20%
                                // line.
                                topMargin = (int) (heightRatio * y) - lastHeight / 2;
                                leftMargin = (int) (widthRatio * x) - lastWidth / 2;
                            } else if (StringDecoder.decode(new byte[]{}, 202).equals(getAdDetail(NativeAdView2.this).getPosition())) {
                                x = 80;
                                if (screenHeight > screenWidth) {
                                    x = 50;
                                    y = 80;
                                }
                                topMargin = (int) (heightRatio * y) - lastHeight / 2;
                                leftMargin = (int) (widthRatio * x) - lastWidth / 2;
                            }
                        } else {                       //处理广告位置设定，并重新设置位置
                            // The configured y counts up from the bottom, so y1 30 places the
                            // center 70% down; an unset axis uses 50.
                            if (y1 != -1) {
                                y = 100 - y1;
                            } else {
                                y = 50;
                            }
                            x = x2 == -1 ? 50 : x2;
                            topMargin = (int) (heightRatio * y) - lastHeight / 2;
                            leftMargin = (int) (widthRatio * x) - lastWidth / 2;
                        }

                        ViewGroup.LayoutParams layoutParams = getLayoutParams();
                        // Margins change only for FrameLayout params; other param types are set
                        // again unchanged.
                        if (layoutParams instanceof FrameLayout.LayoutParams) {
                            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) layoutParams;
                            flp.topMargin = topMargin;
                            flp.leftMargin = leftMargin;
                        }

                        setLayoutParams(layoutParams);
                    }
                });
            } else {
                layoutParams = new FrameLayout.LayoutParams(adWidth, adHeight);
            }

            // Applied now and again after the style switch, because style 1 resets the margins to
            // zero.
            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginLeft;
            //根据布局大小设置文字大小
            if (layoutStyle > 3 && layoutStyle < 7) {
                // Styles 4 to 6 start from the button's layout size. Style 5 sets the height to
                // adHeight / 6, while styles 4 and 6 set the width to 3/7 of adWidth and the
                // height to 4/9 of that, e.g. adWidth 700 gives 300x133.
                ViewGroup.LayoutParams params = ctaView.getLayoutParams();
                int adBtnWidth = params.width;
                int adBtnHeight = params.height;

                switch (layoutStyle) {
                    case 5:
                        adBtnHeight = adHeight / 6;
                        break;
                    case 6:
                        try {
                            // Style 6 also moves mediaView down by 1/20 of the ad height. The cast
                            // requires a RelativeLayout parent, and a failure is only logged.
                            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mediaView.getLayoutParams();
                            layoutParams1.topMargin = adHeight / 20;
                            mediaView.setLayoutParams(layoutParams1);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        adBtnWidth = adWidth * 3 / 7;
                        adBtnHeight = adBtnWidth * 4 / 9;
                        break;
                    case 4:
                        adBtnWidth = adWidth * 3 / 7;
                        adBtnHeight = adBtnWidth * 4 / 9;
                        break;
                    default:
                        break;
                }

                // The height is only ever lowered, never raised, while the width is always
                // replaced.
                if (params.height > adBtnHeight) {
                    params.height = adBtnHeight;
                }

                params.width = adBtnWidth;

                // Two fifths of the button height in pixels, converted to sp by scaledDensity; the
                // first division is integer. e.g. height 133 gives 266 / 5 = 53, then 53 / 3.0 =
                // 17.7 sp. The description uses this size and the title 5 sp more.
                float btnTxtSize = params.height * 2 / 5 / getResources().getDisplayMetrics().scaledDensity;

                // The button text is capped at 18 sp.
                ctaView.setTextSize(btnTxtSize > 18 ? 18 : btnTxtSize);
                ctaView.setLayoutParams(params);
                descView.setTextSize(btnTxtSize);
                TextView focusView = rootView.findViewById(R.id.title_text);
                if (focusView != null) {
                    focusView.setTextSize(btnTxtSize + 5);
                }

            } else {
                switch (layoutStyle) {
                    case 1:
                        // Style 1 fills the parent with no margins; the fields are set to the
                        // screen size so the reported extras describe the full screen, and the
                        // media area uses 16:9.
                        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                        layoutParams.topMargin = 0;
                        layoutParams.leftMargin = 0;
                        adWidth = this.screenWidth;
                        adHeight = this.screenHeight;
                        marginLeft = 0;
                        marginTop = 0;
                        mediaView.setAspectRatio(16 / 9f);

                        break;
                    case 2:
                        // Style 2 keeps the size and margins computed above.
                        break;
                    case 3:
                        // Style 3 makes the height 3/4 of the width, e.g. 720 gives 540. The text
                        // sizes are in pixels and scale from a 720-wide design, e.g. the title is
                        // 40 px at 720.
                        layoutParams.height = adHeight = layoutParams.width * 3 / 4;
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 40 / 720);
                        }

                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }

                        if (ctaView != null) {
                            ViewGroup.LayoutParams params1 = ctaView.getLayoutParams();
                            // The button is half the ad width and 110/598 of it in height, and its
                            // text is 40% of that height, e.g. adWidth 598 gives 299x110 with 44
                            // px text.
                            int adBtnWidth1 = adWidth / 2;
                            int adBtnHeight1 = adWidth * 110 / 598;
                            params1.width = adBtnWidth1;
                            params1.height = adBtnHeight1;
                            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 110.0f / 598.0f * 4 / 10);
                            ctaView.setLayoutParams(params1);
                        }

                        ImageView icon = rootView.findViewById(R.id.h7q);
                        // Glide loads the border drawable into R.id.h7q, so both style 3 and the
                        // default layouts need that id.
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(icon);
                        break;
                    default:
                        // Covers style 0 and any style not matched above. The title scales as 30
                        // px per 720 px of ad width.
                        if (titleView != null) {
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 30 / 720);
                        }

                        if (descView != null) {
                            descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 33 / 720);
                        }

                        if (iconView != null) {
                            ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
                            // A square icon 54/720 of the ad width, e.g. 54 px at 720.
                            iconParams.height = iconParams.width = adWidth * 18 * 3 / 720;
                            iconView.setLayoutParams(iconParams);
                        }

                        if (ctaView != null) {
                            ViewGroup.LayoutParams params1 = ctaView.getLayoutParams();
                            int adBtnWidth1 = adWidth / 2;
                            int adBtnHeight1 = adWidth * 110 / 598;
                            params1.width = adBtnWidth1;
                            params1.height = adBtnHeight1;
                            ctaView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adWidth * 110.0f / 598.0f * 4 / 10);
                            ctaView.setLayoutParams(params1);
                        }

                        ImageView borderView = rootView.findViewById(R.id.h7q);
                        Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(borderView);
                        break;
                }
            }

            // Margins are applied again because the style switch may have changed them.
            layoutParams.topMargin = marginTop;
            layoutParams.leftMargin = marginLeft;
            setLayoutParams(layoutParams);

            // The final size and margins are written back into adData as string extras.
            adData.putExtra(StringDecryptor.decode(new byte[]{}, 165), "" + adWidth);
            adData.putExtra(StringDecryptor.decode(new byte[]{}, 173), "" + adHeight);
            adData.putExtra(StringDecoder.decode(new byte[]{}, 181), "" + marginLeft);
            adData.putExtra(StringDecoder.decode(new byte[]{}, 56), "" + marginTop);

        } catch (Exception e) {
            adData.reportError(StringDecryptor.decode(new byte[]{}, 162), StringDecoder.decode(new byte[]{}, 155), "", "");
            Logger.error(StringDecoder.decode(new byte[]{}, 223), StringDecryptor.decode(new byte[]{}, 238) + adData.getAdId() + StringDecryptor.decode(new byte[]{}, 174), e);
            return false;
        }
        return true;
    }

    @Override
    public void addOverlay(View overlay) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;

        setBackgroundImage(mediaView, adConfig.getBigBitmap());
        mediaView.addView(overlay, params);

        addAdLabel(bodyLayout);
    }
}
