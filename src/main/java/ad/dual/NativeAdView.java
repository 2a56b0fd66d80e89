/*
 * Builds a native ad view from two layers: an inflated background layout that is added to this
 * view, and a separately inflated text layer holding title, description, icon and button views.
 * initView fills the text from adConfig and records view ids on the inherited slot binder.
 * showBitmap uses one bitmap for the icon, for a cropped background with a veil drawable over it,
 * and for a centered foreground image. When bindBackground gets no bitmap, it loads the first
 * image URL asynchronously instead. backgroundBitmap is shared by showBitmap, the load callback
 * and onExposure, which drops the reference after exposure.
 */
package ad.dual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.media.ImageContainerView;
import com.xd.mjycmj.vivo.R;

import ad.manager.layout.AdParam;
import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;
import ad.widget.overlay.AbstractAdView;
import app.cache.image.ImageLoader;
import app.assets.secure.Logger;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 由背景图层和文字资源层组成的原生广告视图
 */
public class NativeAdView extends AbstractAdView {

    /**
     * Used by the log calls here and returned by getLogTag for the anonymous load callback.
     */
    private static final String TAG = NativeAdView.class.getSimpleName();

    // 背景图层
    private ImageContainerView mediaContainer;
    /**
     * Shows adConfig's logo bitmap when one is supplied; otherwise it keeps whatever the layout
     * defines.
     */
    private ImageView logoView;

    /**
     * Root of the background layout; the slot binder is built over it, and it is added to this
     * view.
     */
    private View contentView;

    private ImageView iconView;

    /**
     * Inflated without a parent and never added to this view; other code reaches it through
     * getTextLayout.
     */
    private RelativeLayout textLayout;
    
    // 存储背景图像
    private Bitmap backgroundBitmap;

    private View.OnClickListener clickListener;

    public NativeAdView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
    }


    /**
     * Must run before showBitmap and addOverlay, because those use mediaContainer and iconView,
     * which are only assigned here.
     */
    @Override
    public void initView() {

        // 背景图层
        contentView = View.inflate(getContext(), R.layout.hv2, null);

        AdViewBinder.Builder builder = new AdViewBinder.Builder(this.contentView);
        builder.setMainImageId(R.id.zmi);
        // slot is inherited; the later set*Id calls all go to this same builder.
        slot = builder;
        mediaContainer = contentView.findViewById(R.id.zmi);

        logoView =contentView.findViewById(R.id.ad_logo);

        // 广告资源层
        textLayout = (RelativeLayout) View.inflate(getContext(), R.layout.h1m, null);
        TextView titleView = textLayout.findViewById(R.id.tv_tittle);
        iconView = textLayout.findViewById(R.id.nqj);

        slot.setAdvertiserId(R.id.tv_tittle);

        TextView descView = textLayout.findViewById(R.id.tv_desc);
        slot.setDescId(R.id.tv_desc);

        TextView btnText = textLayout.findViewById(R.id.tv_btn);
        slot.setAdIconId(R.id.tv_btn);

        slot.setMainImageId(R.id.zmi);


        titleView.setText(adConfig.getTitle());
        descView.setText(adConfig.getDesc());
        btnText.setText(adConfig.getButtonText());

        // The inherited childViews list receives the three text views filled from adConfig.
        childViews.add(titleView);
        childViews.add(descView);
        childViews.add(btnText);
        if (adConfig.getAdLogo()!=null){
            logoView.setImageBitmap(adConfig.getAdLogo());
        }

        // 放入各个组件
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParams.gravity = Gravity.CENTER;
        // The content fills this frame, and the text layer is not part of it.
        addView(contentView, mParams);
    }

    /**
     * The one bitmap becomes the icon, a full-size background and a foreground image. The
     * foreground is added last so that it draws above the background and the veil.
     */
    @Override
    public void showBitmap(Bitmap bitmap) {

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.fp8);
        iconView.setImageBitmap(bitmap);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParams.gravity = Gravity.CENTER;

        // 小图按原尺寸显示
        if (width < 150 || height < 150) {

            mParams.width = width;
            mParams.height = height;
        }

        // The RGB_565 copy is held in backgroundBitmap. If Bitmap.copy returns null,
        // bindBackground takes its URL-loading path instead.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        bindBackground(mediaContainer, backgroundBitmap);
        mediaContainer.addView(imageView, mParams);
    }

    /**
     * With a bitmap, the background and veil are added at once. Without one, they are added as
     * placeholders and filled later, or the container gets a solid colour.
     */
    private void bindBackground(@NonNull final ImageContainerView imageContainerView, @Nullable Bitmap backgroundBitmap) {

        if (backgroundBitmap != null) {
            backgroundBitmap.getWidth();
            backgroundBitmap.getHeight();
            // CENTER_CROP fills the whole container, trimming whichever dimension overflows.
            ImageView bgBitmap = createImageView(getContext(), backgroundBitmap);

            bgBitmap.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageContainerView.addView(bgBitmap, lp);

            // The veil is added after the background, so it sits on top of it, stretched by FIT_XY
            // to cover it fully.
            ImageView determineVeil = new ImageView(getContext());
            determineVeil.setScaleType(ImageView.ScaleType.FIT_XY);
            determineVeil.setImageResource(R.drawable.h_h);
            FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageContainerView.addView(determineVeil, lp2);


        } else {
            String adImageUrl = getFirstImageUrl();
            if (!TextUtils.isEmpty(adImageUrl)) {
                // 先创建背景图像视图并加入布局，图片加载完成后再设置图像
                final ImageView bgimgview = createImageView(getContext(), null);
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams2.gravity = Gravity.CENTER;
                imageContainerView.addView(bgimgview, layoutParams2);

                final ImageView determineVeil = new ImageView(getContext());
                determineVeil.setScaleType(ImageView.ScaleType.FIT_XY);
                determineVeil.setImageResource(R.drawable.h_h);

                FrameLayout.LayoutParams framelayoutParams3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageContainerView.addView(determineVeil, framelayoutParams3);

                // Both callbacks first check adData through the static accessors and only log when
                // it is null, leaving the placeholders empty.
                loadImage(adImageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (NativeAdView.getAdHelper(NativeAdView.this) == null) {
                            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 25));
                            return;
                        }
                        // A null bitmap is handled like an error: the container is painted a fixed
                        // colour and the placeholder stays empty.
                        if (bitmap == null) {
                            Logger.info(NativeAdView.getLogTag(), StringDecryptKt.decryptString(new byte[]{}, 99));
                            imageContainerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 223)));
                            return;
                        }
                        Logger.info(NativeAdView.getLogTag(), StringDecoder.decode(new byte[]{}, 67));
                        // 保存背景图像并显示
                        NativeAdView.setBackgroundBitmap(NativeAdView.this, bitmap);

                        // The image is read back through the static getter, so it is the same
                        // object just stored.
                        bgimgview.setImageBitmap(NativeAdView.getBackgroundBitmap(NativeAdView.this));
                    }
                    @Override
                    public void onError(String url, String error) {
                        if (NativeAdView.getAdHelperRef(NativeAdView.this) == null) {
                            Logger.debug(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 198));
                            return;
                        }
                        Logger.info(NativeAdView.getLogTag(), StringDecryptKt.decryptString(new byte[]{}, 209) + error);
                        imageContainerView.setBackgroundColor(Color.parseColor(StringDecryptKt.decryptString(new byte[]{}, 71)));
                    }
                });
            } else {
                // With no URL at all, no placeholder views are added; only a fixed background
                // colour is set.
                imageContainerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 137)));
            }
        }
        // Logged on every path, including the async one before loading finishes.
        Logger.info(TAG, StringDecryptKt.decryptString(new byte[]{}, 235));
    }

    // 获取背景图像
    public static Bitmap getBackgroundBitmap(NativeAdView nativeAdView) {
        // Static accessor so the anonymous callback can read the private field.
        return nativeAdView.backgroundBitmap;
    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[]{}, 89);
    }

    @Override
    public void onExposure() {
        // Only the field reference is cleared after super.onExposure; the bitmap is not recycled,
        // and image views showing it keep it.
        Logger.debug(TAG, StringDecryptKt.decryptString(new byte[]{}, 126) + adData.describe());
        super.onExposure();

        // 释放背景图像内存
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap = null;
        }
    }

    @Override
    public boolean isReady() {
        // Reports ready unconditionally, without checking whether any image has loaded.
        return true;
    }

    public RelativeLayout getTextLayout() {
        return textLayout;
    }


    @Override
    public void addOverlay(View overlay) {
        // Added after the background layers and the foreground image, so the overlay draws on top
        // of them.
        mediaContainer.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // When an icon URL exists, Glide loads it into iconView, replacing the bitmap that
        // showBitmap set there.
        if (!TextUtils.isEmpty(adConfig.getIconUrl())) {
            Glide.with(overlay.getContext()).load(adConfig.getIconUrl()).into(iconView);
        }
    }

    // ------------ 静态方法，用于访问内部类的私有成员 ------------
    public static Bitmap setBackgroundBitmap(NativeAdView instance, Bitmap bitmap) {
        // Returns its argument, so the call can be used as an expression.
        instance.backgroundBitmap = bitmap;
        return bitmap;
    }
    public static String getLogTag() {
        return TAG;
    }
    /**
     * This accessor and getAdHelper both return adData; the load callbacks use them only as a null
     * check.
     */
    public static AdParam getAdHelperRef(NativeAdView instance) {
        return instance.adData;
    }
    public static AdParam getAdHelper(NativeAdView instance) {
        return instance.adData;
    }
}
