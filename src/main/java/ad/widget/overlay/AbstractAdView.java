/*
 * Builds an ad view that shows either the ad's media view or a single large image, then registers
 * the clickable child views and hands itself to a host or to the AdManager2 layout. Construction
 * calls loadAd when isReady() holds. loadAd uses the media view if there is one, otherwise a
 * cached big bitmap, otherwise it downloads the first usable image URL through ImageLoader; the
 * download callback caches the bitmap, sets shown, registers views through attachPool and calls
 * bindData. renderAd repeats that register-and-bind step only after shown is true, and all these
 * steps share the inherited adData, adConfig, shown, slot and childViews fields.
 */
package ad.widget.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xd.mjycmj.vivo.R;

import java.util.List;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.ad.view.AdRenderer;
import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;
import app.ui.view.ViewHelper;
import app.cache.image.ImageLoader;
import app.assets.secure.Logger;

/**
 * 覆盖层广告视图抽象类
 * 提供覆盖层广告的基础实现，包括图片加载和绑定逻辑
 */
public abstract class AbstractAdView extends AdBaseView {

    /**
     * 构造函数
     * @param context 上下文
     * @param nativeAdData 广告数据
     */
    public AbstractAdView(@NonNull Context context, NativeAdData nativeAdData) {
        // Delegates with no attributes; every constructor ends in the four-argument one, so the
        // isReady check runs once per instance.
        this(context, null,nativeAdData);
    }



    /**
     * 构造函数
     * @param context 上下文
     */
    public AbstractAdView(@NonNull Context context, @Nullable AttributeSet attrs,NativeAdData nativeAdData) {
        this(context, attrs,0,nativeAdData);

    }


    /**
     * 构造函数
     * @param context 上下文
     */
    public AbstractAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,NativeAdData nativeAdData) {
        super(context, attrs, defStyleAttr,nativeAdData);

        // Loading starts here with a null host, so a successful download later reaches bindData
        // with a null host and falls back to AdManager2.getManager().addViewToLayout.
        if (isReady()) {
            loadAd(null);
        }

    }

    /**
     * 绑定广告数据和视图
     * 重置并准备广告参数，然后将视图添加到布局
     *
     */
    @Override
    public void bindData(AdViewHost2 host,String adType) {
        // When adData is null only the reset and prepare steps are skipped; the view is still
        // added to a layout below.
        if (adData != null) {
            // Runs on every bind, including the one the image callback triggers and each renderAd
            // call once shown is set.
            adData.reset();
            adData.prepare();

            // A slot type of -1 skips the refresh checks and reports BIND_FAILED for the slot id
            // instead.
            if (adData.getSlotType() != -1){
                // refresh runs only when none of the four config values equals its paired string,
                // ignoring case; a single match suppresses it.
                if (!StringDecoder.decryptString(new byte[]{}, 4).equalsIgnoreCase(adData.getConfig(StringDecryptKt.decryptString(new byte[]{}, 185))) &&
                        !StringDecoder.decryptString(new byte[]{}, 185).equalsIgnoreCase(adData.getConfig(StringDecoder.decryptString(new byte[]{}, 9))) &&
                        !StringDecryptKt.decryptString(new byte[]{}, 132).equalsIgnoreCase(adData.getConfig(StringDecoder.decryptString(new byte[]{}, 254))) &&
                        !StringDecryptKt.decryptString(new byte[]{}, 144).equalsIgnoreCase(adData.getConfig(StringDecryptKt.decryptString(new byte[]{}, 63)))) {
                    adData.refresh();
                }
            }else {
                AdParam.report(adData.getConfig(StringDecryptKt.decryptString(new byte[]{}, 27))
                        , AdParam.SplashAdSlotKeys.BIND_FAILED,adData.getSlotId()
                );
            }

        }

        // Any exception from the host or manager is logged here rather than propagated out of
        // bindData or out of the image callback that called it.
        try {
            // A non-null host takes priority; otherwise the AdManager2 returned by getManager()
            // places the view.
            if (host != null){
                host.addADView(this,adType);
            }else {
                AdManager2.getManager().addViewToLayout(this,adType);
            }
        }catch (Exception e){
            Logger.error(StringDecoder.decryptString(new byte[]{}, 200),StringDecryptKt.decryptString(new byte[]{}, 160),e);
        }
    }



    /**
     * 为LinearLayout添加广告标签
     * @param layout 要添加标签的LinearLayout
     */
    public void addAdLabel(LinearLayout layout) {
        // Without adConfig nothing is added, neither the source text nor the logo.
        if (adConfig == null) return;
        // The source label is optional, but the logo below is added whether or not the label
        // appears.
        if (!TextUtils.isEmpty(adConfig.getAdSource())) {

            TextView adSource = new TextView(getContext());
            adSource.setId(R.id.tv_source);
            adSource.setBackgroundColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 26)));
            adSource.setText(adConfig.getAdSource());
            adSource.setPadding(ViewHelper.dpToPx(getContext(),5.0F),0,ViewHelper.dpToPx(getContext(),5.0F),0);
            adSource.setGravity(Gravity.CENTER);
            adSource.setTextColor(Color.WHITE);
            adSource.setTextSize(10);
            adSource.setText(adConfig.getAdSource());
            layout.addView(adSource, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
            );
        }

        // The logo height is fixed at 15dp in pixels, and needAdjust becomes the logo width.
        int defaultHeight = ViewHelper.dpToPx(getContext(),15.0F);
        int needAdjust = 0;
        ImageView logoImage = new ImageView(getContext());
        // For a 60x20 logo bitmap and a 15dp height of 45px at density 3, the width is 60/20*45 =
        // 135px; the int cast after the float math drops any fraction.
        if (adConfig.getAdLogo() != null){
            //高度固定为15dp，宽度按宽高比计算：宽 = w/h*高
            needAdjust = (int)((float)adConfig.getAdLogo().getWidth()/(float)adConfig.getAdLogo().getHeight()* defaultHeight);
            logoImage.setImageBitmap(adConfig.getAdLogo());
        }else {
            // With no logo bitmap, the bundled drawable is shown at a fixed 30dp width.
            needAdjust = ViewHelper.dpToPx(getContext(),30.0F);
            logoImage.setImageResource(R.drawable.g92);
        }

        logoImage.setId(R.id.wfy);
        LinearLayout.LayoutParams logoLayout = new LinearLayout.LayoutParams(
                needAdjust, ViewHelper.dpToPx(getContext(),15.0F)
        );
        // The 10dp left margin separates the logo from the source label or from the layout's
        // earlier children.
        logoLayout.leftMargin = ViewHelper.dpToPx(getContext(),10.0F);
        layout.addView(logoImage, logoLayout);
    }

    /**
     * 向广告注册视图
     * @param builder 广告视图绑定器
     */
    @Override
    public void attachPool(AdViewBinder builder) {
        //激活点击区域
        try {
            // The first registration passes the binder itself, with its view's params cast to
            // FrameLayout.LayoutParams; if the params are another type, the cast throws and only
            // this attempt is logged.
            adConfig.registerView(builder, childViews, (FrameLayout.LayoutParams)builder.getAdView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecryptKt.decryptString(new byte[]{}, 46),StringDecoder.decryptString(new byte[]{}, 111),e);
        }
        //激活点击区域
        try {
            // The second registration passes the binder's view as a ViewGroup. Each attempt has
            // its own try, so a failure in one does not stop the other.
            adConfig.registerView((ViewGroup) builder.getAdView(), childViews, builder.getAdView().getLayoutParams());
        } catch (Exception e) {
            Logger.error(StringDecoder.decryptString(new byte[]{}, 120),StringDecryptKt.decryptString(new byte[]{}, 127),e);
        }
    }

    /**
     * 加载广告内容，优先显示媒体视图，其次是图片内容
     * 先检查是否有媒体视图，如果有则直接显示；如果没有则显示图片
     */
    @Override
    public void loadAd(AdViewHost2 host) {
        // 优先尝试显示媒体视图
        View videoView = adConfig.getMediaView();

        // A media view that already has a parent is detached first, because an Android View can
        // have only one parent and addView would otherwise throw IllegalStateException.
        if (videoView != null) {
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }

            // Unlike the downloaded-image path, the media path does not bind here; binding waits
            // for renderAd, which checks shown.
            shown = true;
            addOverlay(videoView);
        } else {
            // 如果没有媒体视图，则尝试显示图片

            String url = getFirstImageUrl();

            // A bitmap already cached on adConfig, such as one stored by an earlier download, is
            // shown directly without fetching and without binding.
            if (adConfig.getBigBitmap() != null){
                shown = true;
                showBitmap(adConfig.getBigBitmap());
                return;
            }

            // Reached with no media view, no cached bitmap and an empty or null URL, so the
            // failure is logged or reported by slot type and nothing is shown.
            if (TextUtils.isEmpty(url)) {
                // 没有可用的图片内容
                if (adData.getSlotType() != -1){
                    adData.logError(StringDecryptKt.decryptString(new byte[]{}, 192)
                            , StringDecryptKt.decryptString(new byte[]{}, 205),"","");
                }else {
                    AdParam.report(adData.getConfig(StringDecryptKt.decryptString(new byte[]{}, 0))
                            ,AdParam.SplashAdSlotKeys.LOAD_FAILED,adData.getSlotId());
                }
                return;
            }

            // 开始加载图片
            loadImage(url, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String imageUrl,Bitmap bitmap) {
                    // adData is read when the callback runs, not when the request started, so it
                    // is checked again before use.
                    if (adData == null) {
                        Logger.warn(StringDecoder.decryptString(new byte[]{}, 126),StringDecryptKt.decryptString(new byte[]{}, 129));
                        return;
                    }

                    if (bitmap == null) {
                        adData.logError(StringDecryptKt.decryptString(new byte[]{}, 51), StringDecoder.decryptString(new byte[]{}, 82),"","");
                        return;
                    }

                    if (bitmap.isRecycled()) {
                        adData.logError(StringDecoder.decryptString(new byte[]{}, 138),
                                StringDecryptKt.decryptString(new byte[]{}, 158),"","");
                        return;
                    }

                    // Caching the bitmap lets a later loadAd take the cached-bitmap branch instead
                    // of downloading again.
                    adConfig.setBigBitmap(bitmap);

                    shown = true;
                    showBitmap(bitmap);
                    // Views are registered before bindData adds this view to its layout; when slot
                    // is null only the binding happens.
                    if (slot != null) {
                        attachPool(slot.build());
                    }

                    // host is the value captured from loadAd, which is null when loading began in
                    // the constructor.
                    bindData(host,getAdType());
                }

                @Override
                public void onError(String imageUrl,String error) {
                    if (adData == null) {
                        Logger.warn(StringDecryptKt.decryptString(new byte[]{}, 52),StringDecryptKt.decryptString(new byte[]{}, 69));
                        return;
                    }

                    // As with an empty URL, slot type -1 sends a LOAD_FAILED report for the slot
                    // id, while other types log the loader's error text.
                    if (adData.getSlotType() != -1){
                        adData.logError(StringDecoder.decryptString(new byte[]{}, 169), error,"","");
                    }else {
                        AdParam.report(adData.getConfig(StringDecryptKt.decryptString(new byte[]{}, 56))
                                ,AdParam.SplashAdSlotKeys.LOAD_FAILED,adData.getSlotId());
                    }
                }
            });
        }
    }

    /**
     * 创建图片视图
     * @param context 上下文
     * @param bitmap 要显示的位图，可以为null
     * @return 配置好的ImageView
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setTag(StringDecryptKt.decryptString(new byte[]{}, 236));

        // With no bitmap, the view shows a plain background color instead of an image.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setBackgroundColor(Color.parseColor(StringDecryptKt.decryptString(new byte[]{}, 45)));
        }

        return imageView;
    }


    /**
     * 加载图片
     * 使用图片加载器加载指定URL的图片
     * @param url 图片URL
     * @param callback 图片加载回调
     */
    public void loadImage(String url, ImageLoader.ImageLoadCallback callback) {
        ImageLoader.getInstance().fetchImage(getContext(), url, callback);
    }

    /**
     * 渲染广告内容
     * 如果广告已经显示，则重新绑定数据
     */
    @Override
    public void renderAd(AdViewHost2 host) {
        // Before an image or media view has been shown, this does nothing, so calls made while a
        // download is pending are dropped rather than queued.
        if (shown) {
            if (slot != null) {
                attachPool(slot.build());
            }

            bindData(host,getAdType());
        }
    }


    /**
     * 为TextView绑定广告下载状态监听器
     * 根据广告下载状态更新TextView的文本内容
     * @param gdtTv 要绑定监听器的TextView
     */
    public void bindDownloadListener(TextView gdtTv) {
        // The listener holds on to gdtTv and writes status text into it; a null gdtTv turns every
        // callback into a no-op.
        adConfig.setDownloadListener(new AdRenderer.DownloadListener2() {
            @Override
            public void appInstalled() {
                if (gdtTv != null) {
                    gdtTv.setText(StringDecoder.decryptString(new byte[]{}, 48));
                }
            }

            @Override
            public void downloadActive(int progress) {
                if (gdtTv != null) {
                    // The progress number is placed between two fixed strings, so a progress of 40
                    // shows as the first string, then 40, then the second.
                    gdtTv.setText(StringDecryptKt.decryptString(new byte[]{}, 144) + progress + StringDecoder.decryptString(new byte[]{}, 227));
                }
            }

            @Override
            public void downloadFailed(int progress, String message) {
                if (gdtTv != null) {
                    // On failure the text goes back to the ad's button text, and it stays
                    // unchanged when that text is empty.
                    if (!TextUtils.isEmpty(adConfig.getButtonText())){
                        gdtTv.setText(adConfig.getButtonText());
                    }
                }
            }

            @Override
            public void downloadFinished() {
                if (gdtTv != null) {
                    gdtTv.setText(StringDecryptKt.decryptString(new byte[]{}, 40));
                }
            }
        });
    }


    /**
     * 获取第一张图片的URL
     * 从广告数据中获取图片列表，返回第一张非空图片URL，没有则返回图标URL
     * @return 图片URL，如果没有广告数据则返回null
     */
    public String getFirstImageUrl() {

        // Empty entries are skipped, so a list of "" and "b" yields "b". If every entry is empty
        // or the list is missing, the icon URL is returned even when it is empty.
        if (adConfig != null) {
            List<String> imageList = adConfig.getImageList();

            if (imageList != null && imageList.size() > 0) {
                for (String item : imageList) {
                    if (!TextUtils.isEmpty(item)) {
                        return item;
                    }
                }
            }

            return adConfig.getIconUrl();
        }

        return null;
    }

    /**
     * 获取广告展示间隔
     * @param adParam 广告参数
     * @return 配置的间隔，未配置（小于0）时为1000
     */
    public int getAdInterval(AdParam adParam) {
        // A negative configured value means unset and becomes 1000. Zero and positive values pass
        // through unchanged, so 0 gives 0 and 1500 stays 1500.
        int interval = adParam.getConfigInt(StringDecoder.decryptString(new byte[]{}, 237));
        return interval < 0 ? 1 * 1000 : interval;
    }
}
