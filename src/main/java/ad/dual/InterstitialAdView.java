/*
 * Builds an interstitial ad card inside this view and runs a four-second countdown that ends it.
 * initView inflates one of two layouts depending on the configured corner radius, maps view ids
 * into an AdViewBinder, fills the texts from adConfig and the app info from the package manager,
 * and creates the timer. bindData then starts that timer; each tick shows the close label with the
 * seconds left, and either the timer's end or a tap on the close label calls onExposure.
 * showBitmap (for a ready image) or addOverlay (for a supplied overlay view over a background
 * loaded through populateImage) fills imageContainer and attaches actionRow with the ad label.
 * These methods use imageContainer, actionRow and countDownTimer, which only initView assigns, so
 * initView must run first.
 */
package ad.dual;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.loading.LoadingDotsView;
import com.media.ImageContainerView;
import com.xd.mjycmj.vivo.R;

import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;
import app.assets.secure.Logger;
import app.cache.image.ImageLoader;
import app.links.SplashConfig;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import ad.widget.overlay.AbstractAdView;

public class InterstitialAdView extends AbstractAdView {
    /**
     * Total countdown length; with the 100 ms tick interval used in initView, onTick sees about
     * forty values falling from just under this figure.
     */
    private static final long DUAL_DEFAULT_DURATION_MS = 4000L; // 倒计时总时长 ms

    public ViewGroup rootView;

    public TextView closeView;
    public ImageContainerView imageContainer;
    public android.os.CountDownTimer countDownTimer;

    public android.widget.LinearLayout actionRow;

    public InterstitialAdView(Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public void bindData(AdViewHost2 adParam, String containerId) {
        // The parent binding runs before the timer starts; if initView has not created the timer
        // yet, nothing is started.
        super.bindData(adParam, containerId);
        // 开始倒计时
        if (countDownTimer != null) {
            countDownTimer.start();
        }

    }

    /**
     * 填充图片内容（背景图和遮罩层）
     *
     * @param imageContainer 图片容器
     * @param backgroundBitmap 已加载的背景图，可为 null（若为 null 则按首张图片 URL 加载）
     */
    public final void populateImage(ImageContainerView imageContainer, Bitmap backgroundBitmap) {
        // A bitmap that is already loaded is shown at once; otherwise the first image URL is
        // loaded asynchronously, and if that URL is empty nothing at all is added to the
        // container.
        if (backgroundBitmap != null) {
            // 背景图
            ImageView imageView = createImageView(getContext(), backgroundBitmap);
            FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The background is added before the mask image, so the mask, being the later child,
            // draws on top of it.
            imageContainer.addView(imageView, bgParams);

            // 遮罩层
            ImageView overlayView = new ImageView(getContext());
            overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
            overlayView.setImageResource(R.drawable.h_h);
            FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            imageContainer.addView(overlayView, overlayParams);

        } else {
            // 背景图
            String backImgUrl = getFirstImageUrl();
            if (!TextUtils.isEmpty(backImgUrl)) {
                // The view starts empty and gets its bitmap only when the load below succeeds,
                // while the mask is visible right away.
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                imageContainer.addView(imageView, bgParams);

                // 遮罩层
                ImageView overlayView = new ImageView(getContext());
                overlayView.setScaleType(ImageView.ScaleType.FIT_XY);
                overlayView.setImageResource(R.drawable.h_h);
                FrameLayout.LayoutParams overlayParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                imageContainer.addView(overlayView, overlayParams);

                // 加载图片
                loadImage(backImgUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // Both early returns leave the placeholder image view empty; the mask
                        // stays in place over it.
                        if (adData == null ) {
                            Logger.d(StringDecryptKt.decryptString(new byte[] {}, 41), StringDecryptKt.decryptString(new byte[] {}, 130));
                            return;
                        }

                        // 检查bitmap是否有效
                        if (bitmap == null) {
                            Logger.w(StringDecryptKt.decryptString(new byte[] {}, 23), StringDecoder.decode(new byte[] {}, 211));
                            return;
                        }

                        Logger.w(StringDecryptKt.decryptString(new byte[] {}, 176), StringDecoder.decode(new byte[] {}, 197));
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onError(String imageUrl, String error) {
                        // A failed load is only logged, so the container keeps the empty
                        // background and the mask.
                        Logger.w(StringDecoder.decode(new byte[] {}, 90), StringDecoder.decode(new byte[] {}, 32) + error);
                    }
                });
            }
        }

        Logger.w(StringDecoder.decode(new byte[] {}, 32), StringDecryptKt.decryptString(new byte[] {}, 35));
    }

    @Override
    public void initView() {
        // A corner radius of 0 selects layout rwd here and layout mode 0 further down; any other
        // value selects ug6 and mode 1.
        int transRatio = SplashConfig.getInstance().getCornerRadius();
        if (transRatio == 0) {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.rwd, null);
        } else {
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.ug6, null);
        }

        TextView titleView = rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.close_view);
        imageContainer = rootView.findViewById(R.id.mhu);
        TextView descView = rootView.findViewById(R.id.d_0);
        LoadingDotsView btn = rootView.findViewById(R.id.fa1);
        // The button label gets id h1t so the binder below can refer to it as the ad icon id.
        btn.getLabel().setId(R.id.h1t);

        // actionRow is created here but not attached; showBitmap or addOverlay places it in
        // imageContainer, and its id qhu is registered with the binder as the title id.
        actionRow = new LinearLayout(getContext());
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setId(R.id.qhu);



        // The binder maps the layout ids to the ad fields and is stored in slot for the parent
        // class to use.
        AdViewBinder.Builder binder = new AdViewBinder.Builder(rootView);
        binder.setAdIconId(R.id.h1t);
        binder.setAdvertiserId(R.id.title_text);
        binder.setDescId(R.id.d_0);
        binder.setMainImageId(R.id.mhu);
        binder.setTitleId(R.id.qhu);
        slot = binder;

        if (transRatio == 0) {
            imageContainer.setLayoutMode(0);
        } else {
            imageContainer.setLayoutMode(1);
        }

        // 设置4秒倒计时
        countDownTimer = new android.os.CountDownTimer(DUAL_DEFAULT_DURATION_MS, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                if (closeView != null) {
                    // The close label stays hidden until a tick reports fewer than four whole
                    // seconds left.
                    if (seconds < 4) {
                        closeView.setVisibility(View.VISIBLE);
                        closeView.setText(StringDecoder.decode(new byte[] {}, 227) + (seconds + 1) + StringDecryptKt.decryptString(new byte[] {}, 211));
                    }
                }
            }

            @Override
            public void onFinish() {

                // Running out of time has the same effect as tapping the close label.
                onExposure();
            }
        };

        View divideLine = rootView.findViewById(R.id.q3w);
        divideLine.setBackgroundColor(Color.WHITE);
        divideLine.setPadding(0, 0, 0, 0);
        // 移除边距
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) divideLine.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        divideLine.setLayoutParams(params);
        childViews.add(divideLine);

        // Without an ad config, the texts, button colors, app info and click listeners are
        // skipped, and rootView is never added to this view.
        if (adConfig == null) {
            return;
        }

        // 设置按钮颜色
        if (btn != null) {
            btn.setCircleColor(Color.parseColor(StringDecryptKt.decryptString(new byte[] {}, 84)));
            btn.setPulseColor(Color.parseColor(StringDecryptKt.decryptString(new byte[] {}, 17)));
        }

        // desc stays empty when the config has none, while title and btnText each fall back to a
        // fixed decoded string.
        String desc = "";
        String title;

        // 从广告配置直接获取
        if (!TextUtils.isEmpty(adConfig.getDesc())) {
            desc = adConfig.getDesc();
        }
        if (!TextUtils.isEmpty(adConfig.getTitle())) {
            title = adConfig.getTitle();
        } else {
            title = StringDecryptKt.decryptString(new byte[] {}, 181);
        }

        String btnText;
        if (TextUtils.isEmpty(adConfig.getButtonText())) {
            btnText = StringDecoder.decode(new byte[] {}, 5);
        } else {
            btnText = adConfig.getButtonText();
        }

        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) titleView.setText(title);
        }

        // 优先显示简介，如果简介为空则显示标题
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            // The description wins whenever it is non-empty; the title is shown in the same view
            // only as a fallback.
            String displayText = !TextUtils.isEmpty(desc) ? desc : title;
            descView.setVisibility(View.VISIBLE);
            descView.setText(displayText);
        }

        // Together with the divider added earlier, these are the views placed in childViews.
        childViews.add(imageContainer);
        childViews.add(btn);

        btn.getLabel().setText(btnText);

        // 填充应用信息
        fillAppInfo();

        // 绑定点击监听器
        bindClickListeners(btn);

        Logger.w(StringDecryptKt.decryptString(new byte[] {}, 85), StringDecryptKt.decryptString(new byte[] {}, 223));

        // The inflated root is attached last, filling this view.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.addView(rootView, rootParams);

    }

    @Override
    public void showBitmap(Bitmap srcImg) {

        // A missing image marks the ad as not shown and adds nothing: a slot type other than -1
        // clears an extra on the ad data, and -1 reports a load failure for the ad's SSP config.
        if (srcImg == null) {
            Logger.w(StringDecoder.decode(new byte[] {}, 215), StringDecoder.decode(new byte[] {}, 197));
            // 按优先级清空参数或上报事件
            if (adData.getSlotType() != -1) {
                adData.putExtra(StringDecoder.decode(new byte[] {}, 83), "");
            } else {
                String ssp = adData.getConfig(StringDecoder.decode(new byte[] {}, 81));
                AdParam.logParam(ssp, AdParam.SplashAdSlotKeys.LOAD_FAILED , adData.getAdId());
            }
            shown = false;
            return;
        }

        android.widget.ImageView imageView = new android.widget.ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(srcImg);
        imageView.setId(R.id.fp8);
        int width = srcImg.getWidth();
        int height = srcImg.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // 小图（任一边小于150px）按原始像素居中显示
        if (width < 150.0F || height < 150.0F) {
            params.width = width;
            params.height = height;
        }
        // 横图（宽>高）按图片宽高比设置容器比例
        if (width > height) {
            imageContainer.setAspectRatio((width * 1.0f) / height);
        }
        imageContainer.addView(imageView, params);

        // 添加 actionRow
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // actionRow goes in the bottom-right corner, above the image because it is added after it.
        rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        imageContainer.addView(actionRow, rowParams);

        // 添加"广告"标识
        addAdLabel(actionRow);
    }

    @Override
    public boolean isReady() {
        // Applies full-size, centered layout params to this view and always reports ready.
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootParams.gravity = Gravity.CENTER;
        this.setLayoutParams(rootParams);
        return true;
    }

    @Override
    public void addOverlay(View overlay) {
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootParams.gravity = Gravity.CENTER;

        // 设置比例 4:3
        imageContainer.setAspectRatio(1.3333334F);

        Logger.w(StringDecryptKt.decryptString(new byte[] {}, 130), StringDecryptKt.decryptString(new byte[] {}, 33) + 1.3333334F);

        // 填充背景图
        populateImage(imageContainer, null);

        // 添加overlay前景图
        imageContainer.addView(overlay, rootParams);

        // 添加 actionRow
        FrameLayout.LayoutParams rowParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rowParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added after the overlay, so the row and its ad label stay on top of it.
        imageContainer.addView(actionRow, rowParams);

        // 添加"广告"标识
        addAdLabel(actionRow);

    }

    @Override
    public String getAdType() {
        return StringDecoder.decode(new byte[] {}, 189);
    }



    @Override
    public void onExposure() {
        // 停止倒计时
        if (countDownTimer != null) {
            // Cancelling stops any further ticks and keeps onFinish from triggering a second
            // exposure after the close label was tapped.
            countDownTimer.cancel();
        }
        super.onExposure();
    }

    /**
     * 绑定点击监听器
     */
    public final void bindClickListeners(LoadingDotsView btn) {
        // 1. 设置根视图点击事件
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击，不做处理
            }
        });

        // 2. 设置关闭按钮点击事件
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Closing is handled by the same exposure path that the timer's end uses.
                 onExposure();
            }
        });

        // 3. 绑定下载监听器
        TextView label=btn.getLabel();
        // The button's label, not the button itself, receives the download listener.
        bindDownloadListener(label);
    }

    /**
     * Reads the label, version name and icon of the app that hosts this view, not of the
     * advertised app.
     */
    public final void fillAppInfo() {
        TextView appname = (TextView) rootView.findViewById(R.id.app_name);
        TextView version = (TextView) rootView.findViewById(R.id.app_version);
        ImageView icon = (ImageView) rootView.findViewById(R.id.app_icon);

        try {
            PackageManager pm = this.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getContext().getPackageName(), 0);
            int titleId = pi.applicationInfo.labelRes;
            appname.setText(this.getContext().getResources().getString(titleId));
            version.setText(pi.versionName);
            icon.setImageDrawable(pi.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

}
