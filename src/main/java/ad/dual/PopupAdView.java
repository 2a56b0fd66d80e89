package ad.dual;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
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

import com.app.loading.LoadingDotsView;
import com.media.ImageContainerView;
import com.xd.mjycmj.vivo.R;

import java.util.List;
import java.util.Random;

import app.ui.view.ViewHelper;
import app.cache.image.ImageLoader;
import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.ad.assets.support.secure.ScreenInsets;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.ad.view.AdRenderer;
import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;
import ad.widget.overlay.AbstractAdView;
import app.ad.util.AdCacheStats;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PopupAdView extends AbstractAdView {

    public TextView titleTextView;
    public int drawCount;
    public TextView adPrivacyView;
    public TextView introduceView;
    public TextView permissionView;
    public ImageContainerView mediaView;
    public TextView versionView;
    public TextView companyView;
    public TextView appNameView;
    public int layoutRes;
    public View rootView;
    public View closeView;
    public View mainView;
    public TextView buttonView;
    public TextView descView;
    public LinearLayout buttonLayout;
    public int adType;
    public ActionListener listener;
    public FrameLayout closeLayout;
    public int topMargin;
    public int orientation;
    public int screenHeight;
    public int screenWidth;

    private void onPermissionClick(View view) {
        this.adConfig.onViewClick(AdRenderer.Action.Type.PERMISSION, view);
    }

    private void onIntroduceClick(View view) {
        this.adConfig.onViewClick(AdRenderer.Action.Type.INTRODUCE, view);
    }

    private void onPrivacyClick(View view) {
        this.adConfig.onViewClick(AdRenderer.Action.Type.PRIVACY, view);
    }

    public PopupAdView(@NonNull Context context, @NonNull NativeAdData nativeAdData) {
        super(context, nativeAdData);
    }

    public final void chooseLayout() {
        int i = this.adData.getStyle();
        this.adType = i;
        if (i != 32) {
            switch (i) {
                case 1:
                    this.layoutRes = R.layout.fx2;
                    break;
                case 2:
                    this.layoutRes = R.layout.bm4;
                    break;
                case 3:
                    this.layoutRes = R.layout.pu2;
                    break;
                case 4:
                    this.layoutRes = R.layout.e_j;
                    break;
                case 5:
                    this.layoutRes = R.layout.ufl;
                    break;
                case 6:
                    this.layoutRes = R.layout.n3z;
                    break;
                case 7:
                    this.layoutRes = R.layout.mqk;
                    break;
                case 8:
                    this.layoutRes = R.layout.oyy;
                    break;
                case 9:
                case 10:
                    this.layoutRes = R.layout.uhi;
                    break;
                case 11:
                case 12:
                    this.layoutRes = R.layout.y2r;
                    break;
                case 13:
                case 14:
                    this.layoutRes = R.layout.qja;
                    break;
                case 15:
                    this.layoutRes = R.layout.x9h;
                    break;
                default:
                    switch (i) {
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                            this.layoutRes = R.layout.pu2;
                            break;
                        case 24:
                        case 25:
                        case 26:
                            this.layoutRes = R.layout.y2r;
                            break;
                        default:
                            this.adData.reportEvent(StringDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 128));
                            this.adType = 3;
                            this.layoutRes = R.layout.pu2;
                            break;
                    }
                    break;
            }
        } else {
            this.layoutRes = R.layout.pu2;
        }
        this.rootView = LayoutInflater.from(getContext()).inflate(this.layoutRes, (ViewGroup) null);
        if (!this.adData.getDisplayMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 60)) || !this.adData.getDisplayMode().equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{}, 197))) {
            setBackgroundColor(Color.parseColor(StringDecryptKt.decryptString(new byte[]{}, 229)));
        }
    }

    @Override
    public void bindData(AdViewHost2 adViewHost2, String str) {
        super.bindData(adViewHost2, str);
        int adInterval = getAdInterval(this.adData);
        if (adInterval > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PopupAdView.this.closeLayout != null) {
                        PopupAdView.this.closeLayout.setVisibility(0);
                    }
                }
            }, adInterval);
        } else if (this.closeLayout != null) {
            this.closeLayout.setVisibility(0);
        }
        if (this.adType == 15) {
            this.animator = ObjectAnimator.ofFloat(this.rootView.findViewById(R.id.q3w), StringDecoder.decode(new byte[]{}, 230), screenHeight, 0.0f);
            this.animator.setDuration(500L);
            this.animator.start();
        } else {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.buttonView, StringDecryptKt.decryptString(new byte[]{}, 184), 1.0f, 0.8f, 1.0f);
            ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.buttonView, StringDecoder.decode(new byte[]{}, 243), 1.0f, 0.8f, 1.0f);
            ofFloat.setRepeatCount(-1);
            ofFloat2.setRepeatCount(-1);
            animatorSet.setDuration(1000L);
            animatorSet.play(ofFloat).with(ofFloat2);
            this.animator = animatorSet;
            animatorSet.start();
        }
    }

    public ImageContainerView getImageView() {
        return this.mediaView;
    }

    @Override
    public void initView() {
        chooseLayout();
        AdViewBinder.Builder builder = new AdViewBinder.Builder(this.rootView);
        builder.setMainImageId(R.id.mhu);
        builder.setTitleId(R.id.qhu);
        builder.setAdIconId(R.id.h1t);
        builder.setAdvertiserId(R.id.title_text);
        builder.setDescId(R.id.d_0);
        this.slot = builder;
        this.titleTextView = (TextView) this.rootView.findViewById(R.id.title_text);
        this.closeView = this.rootView.findViewById(R.id.close_view);
        this.closeLayout = (FrameLayout) this.rootView.findViewById(R.id.close_layout);
        this.mediaView = (ImageContainerView) this.rootView.findViewById(R.id.mhu);
        this.descView = (TextView) this.rootView.findViewById(R.id.d_0);
        this.buttonView = (TextView) this.rootView.findViewById(R.id.h1t);
        fillAdInfo();
        if (this.buttonView == null) {
            LoadingDotsView loadingDotsView = (LoadingDotsView) this.rootView.findViewById(R.id.fa1);
            this.buttonView = loadingDotsView.getLabel();
            this.buttonView.setId(R.id.h1t);
            loadingDotsView.setCircleColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 166)));
            loadingDotsView.setPulseColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 214)));
        }
        this.buttonLayout = new LinearLayout(getContext());
        this.buttonLayout.setOrientation(0);
        this.buttonLayout.setId(R.id.qhu);
        View findViewById = this.rootView.findViewById(R.id.bo0);
        this.mainView = this.rootView.findViewById(R.id.q3w);
        this.childViews.add(this.mainView);
        this.childViews.add(this.mediaView);
        if (findViewById != null) {
            int i = this.adType;
            if (i == 10 || i == 12 || i == 14) {
                findViewById.setVisibility(8);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mainView.getLayoutParams();
                layoutParams.topMargin = 0;
                this.mainView.setLayoutParams(layoutParams);
            } else {
                this.childViews.add(findViewById);
            }
        }
        if (this.adType == 15) {
            String iconUrl = this.adConfig.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                final ImageView imageView = (ImageView) this.rootView.findViewById(R.id.nqj);
                imageView.setVisibility(0);
                this.slot.setCallToActionId(R.id.nqj);
                ImageLoader.getInstance().fetchImage(getContext(), iconUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String str, Bitmap bitmap) {
                        if (imageView != null) {
                            PopupAdView.this.bitmap = bitmap;
                            imageView.setImageBitmap(PopupAdView.this.bitmap);
                        }
                    }

                    @Override
                    public void onError(String str, String str2) {
                    }
                });
            }
        }
        String desc = !TextUtils.isEmpty(this.adConfig.getDesc()) ? this.adConfig.getDesc() : "";
        String title = !TextUtils.isEmpty(this.adConfig.getTitle()) ? this.adConfig.getTitle() : StringDecoder.decode(new byte[]{}, 26);
        String buttonText = TextUtils.isEmpty(this.adConfig.getButtonText()) ? StringDecryptKt.decryptString(new byte[]{}, 71) : this.adConfig.getButtonText();
        TextView textView = this.titleTextView;
        if (textView != null) {
            if (!TextUtils.isEmpty(title)) {
                this.titleTextView.setText(title);
            }
            this.slot.setAdvertiserId(R.id.title_text);
        }
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            int i2 = this.adType;
            desc = (i2 == 3 || i2 == 6) ? title + StringDecoder.decode(new byte[]{}, 196) + desc : !TextUtils.isEmpty(desc) ? desc : title;
            TextView textView2 = this.descView;
            if (textView2 != null) {
                textView2.setVisibility(0);
                this.descView.setText(desc);
                this.slot.setDescId(R.id.d_0);
            }
        }
        TextView textView3 = this.buttonView;
        if (textView3 != null) {
            this.childViews.add(textView3);
            this.buttonView.setText(buttonText);
            this.slot.setDescId(this.buttonView.getId());
        }
        setupCloseAction();
        setupCloseView();
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-1, -2);
        adjustMediaSize(this.mediaView, layoutParams2);
        if (this.adType == 15) {
            layoutParams2.height = -1;
            layoutParams2.topMargin = ScreenInsets.getTopInset(getContext());
        } else {
            layoutParams2.gravity = 17;
            if (this.orientation == 1) {
                try {
                    String lowerCase = this.adData.getPlatform().toLowerCase();
                    if (TextUtils.equals(lowerCase, StringDecryptKt.decryptString(new byte[]{}, 183)) || TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 156)) || TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 2)) || TextUtils.equals(lowerCase, StringDecoder.decode(new byte[]{}, 185))) {
                        layoutParams2.rightMargin = layoutParams2.leftMargin = ViewHelper.dpToPx(getContext(), 10.0f);
                    }
                } catch (Exception unused) {
                }
            }
        }
        addView(this.rootView, layoutParams2);
        int adInterval2 = getAdInterval(this.adData);
        if (adInterval2 > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PopupAdView.this.closeLayout != null) {
                        PopupAdView.this.closeLayout.setVisibility(0);
                    }
                }
            }, adInterval2);
        } else if (this.closeLayout != null) {
            this.closeLayout.setVisibility(0);
        }
        if (this.adType == 15) {
            this.animator = ObjectAnimator.ofFloat(this.rootView.findViewById(R.id.q3w), StringDecryptKt.decryptString(new byte[]{}, 153), this.screenHeight, 0.0f);
            this.animator.setDuration(500L);
            this.animator.start();
            return;
        }
        AnimatorSet animatorSet2 = new AnimatorSet();
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(this.buttonView, StringDecryptKt.decryptString(new byte[]{}, 201), 1.0f, 0.8f, 1.0f);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(this.buttonView, StringDecoder.decode(new byte[]{}, 208), 1.0f, 0.8f, 1.0f);
        ofFloat3.setRepeatCount(-1);
        ofFloat4.setRepeatCount(-1);
        animatorSet2.setDuration(1000L);
        animatorSet2.play(ofFloat3).with(ofFloat4);
        this.animator = animatorSet2;
        animatorSet2.start();
    }

    public List<View> getClickableViews() {
        return this.childViews;
    }

    @Override
    public void showBitmap(final Bitmap bitmap) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.fp8);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        if (width == height && (width < 150.0f || height < 150.0f)) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        int i = this.adType;
        if (i < 9 || i > 17) {
            float f = (float) width / height;
            if (f == 0.0d) {
                this.mediaView.setAspectRatio(1.6f);
            } else {
                this.mediaView.setAspectRatio(f);
            }
        } else if (i == 15) {
            int verticalPadding = ViewHelper.dpToPx(getContext(), 4.0f);
            int horizontalPadding = ViewHelper.dpToPx(getContext(), 2.0f);
            imageView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            imageView.setBackgroundResource(R.drawable.tey);
        }
        Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 116) + this.adType + StringDecoder.decode(new byte[]{}, 83) + this.mediaView.getAspectRatio());
        if (this.adType != 15) {
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            this.adConfig.setBigBitmap(copy);
            fillMediaContainer(this.mediaView, copy);
        }
        this.mediaView.addView(imageView, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 85;
        this.mediaView.addView(this.buttonLayout, layoutParams2);
        addAdLabel(this.buttonLayout);
    }

    public final void fillAdInfo() {
        try {
            String adName = this.adConfig.getAdName();
            if (!TextUtils.isEmpty(adName)) {
                RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.mn5);
                this.appNameView = (TextView) this.rootView.findViewById(R.id.ad_app_name);
                this.companyView = (TextView) this.rootView.findViewById(R.id.ad_company);
                this.versionView = (TextView) this.rootView.findViewById(R.id.ad_app_version);
                this.adPrivacyView = (TextView) this.rootView.findViewById(R.id.ad_privacy);
                this.permissionView = (TextView) this.rootView.findViewById(R.id.ad_permission);
                this.introduceView = (TextView) this.rootView.findViewById(R.id.ad_introduce);
                relativeLayout.setVisibility(0);
                String adCompany = this.adConfig.getAdCompany();
                String adVersion = this.adConfig.getAdVersion();
                this.appNameView.setText(adName);
                this.companyView.setText(adCompany);
                this.versionView.setText(adVersion);
                Logger.info(StringDecoder.decode(new byte[]{}, 153), StringDecryptKt.decryptString(new byte[]{}, 109) + adName + StringDecryptKt.decryptString(new byte[]{}, 165) + adCompany + StringDecryptKt.decryptString(new byte[]{}, 192) + adVersion);
                this.adPrivacyView.setText(StringDecoder.decode(new byte[]{}, 213));
                this.adPrivacyView.setOnClickListener(view -> {
                    onPrivacyClick(view);
                });
                this.permissionView.setText(StringDecoder.decode(new byte[]{}, 129));
                this.permissionView.setOnClickListener(view -> {
                    onPermissionClick(view);
                });
                this.introduceView.setText(StringDecryptKt.decryptString(new byte[]{}, 207));
                this.introduceView.setOnClickListener(view -> {
                    onIntroduceClick(view);
                });
            } else {
                Logger.info(StringDecryptKt.decryptString(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 72));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            Logger.debug(StringDecoder.decode(new byte[]{}, 174), StringDecoder.decode(new byte[]{}, 109) + th);
        }
    }

    @Override
    public String getAdType() {
        return StringDecryptKt.decryptString(new byte[]{}, 139);
    }

    @Override
    public void destroyAd(int i) {
        super.destroyAd(i);
    }

    @Override
    public void onExposure() {
        super.onExposure();
    }

    public final void adjustVerticalLayout(ImageContainerView imageContainerView) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageContainerView.getLayoutParams();
        layoutParams.topMargin += ViewHelper.dpToPx(getContext(), 44.0f);
        imageContainerView.setLayoutParams(layoutParams);
        RelativeLayout relativeLayout = (RelativeLayout) this.rootView.findViewById(R.id.top_layout);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        layoutParams2.height = -2;
        layoutParams2.weight = 0.0f;
        relativeLayout.setLayoutParams(layoutParams2);
        RelativeLayout relativeLayout2 = (RelativeLayout) this.rootView.findViewById(R.id.o4g);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) relativeLayout2.getLayoutParams();
        layoutParams3.height = -1;
        relativeLayout2.setLayoutParams(layoutParams3);
    }

    public final void setupCloseView() {
        int closeSize;
        int type = this.adType;
        if (type == 19) {
            closeSize = ViewHelper.dpToPx(getContext(), 11.0f);
            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 196), StringDecryptKt.decryptString(new byte[]{}, 28));
        } else if (type == 20 || type == 23) {
            closeSize = ViewHelper.dpToPx(getContext(), 15.0f);
            Logger.debug(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 237));
        } else if (type == 21) {
            closeSize = ViewHelper.dpToPx(getContext(), 20.0f);
            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 136), StringDecryptKt.decryptString(new byte[]{}, 145));
        } else if (type == 22) {
            closeSize = ViewHelper.dpToPx(getContext(), 10.0f);
            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 35));
        } else if (type == 32) {
            closeSize = ViewHelper.dpToPx(getContext(), 32.0f);
            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 73), StringDecryptKt.decryptString(new byte[]{}, 151));
        } else {
            Logger.debug(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 70));
            closeSize = 0;
        }
        if (closeSize > 0) {
            try {
                ViewGroup.LayoutParams layoutParams = this.closeView.getLayoutParams();
                layoutParams.width = closeSize;
                layoutParams.height = closeSize;
                this.closeView.setLayoutParams(layoutParams);
                String lowerCase = this.adData.getPlatform().toLowerCase();
                if (!TextUtils.isEmpty(lowerCase) && StringDecoder.decode(new byte[]{}, 164).equals(lowerCase) && this.closeLayout != null) {
                    ((LinearLayout.LayoutParams) this.closeLayout.getLayoutParams()).gravity = 5;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FrameLayout frameLayout = this.closeLayout;
        if (frameLayout != null) {
            frameLayout.setVisibility(4);
        }
    }

    @Override
    public void onClick() {
        super.onClick();
        try {
            int i = KvStore.getInt(StringDecryptKt.decryptString(new byte[]{}, 226), 0) + 1;
            KvStore.putInt(StringDecoder.decode(new byte[]{}, 139), i);
            Logger.verbose(StringDecoder.decode(new byte[]{}, 157), StringDecryptKt.decryptString(new byte[]{}, 113) + i);
            int i2 = this.adType;
            if (i2 == 19 || i2 == 20 || i2 == 21) {
                int closeSize = ViewHelper.dpToPx(getContext(), 25.0f);
                ViewGroup.LayoutParams layoutParams = this.closeView.getLayoutParams();
                layoutParams.width = closeSize;
                layoutParams.height = closeSize;
                this.closeView.setLayoutParams(layoutParams);
                Logger.debug(StringDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 129));
            }
        } catch (Exception unused) {
        }
    }

    public AdViewBinder.Builder getViewHolder() {
        if (this.slot != null) {
            return this.slot;
        }
        AdViewBinder.Builder builder = new AdViewBinder.Builder(this.rootView);
        builder.setMainImageId(R.id.mhu);
        builder.setTitleId(R.id.qhu);
        builder.setAdIconId(R.id.h1t);
        builder.setAdvertiserId(R.id.title_text);
        builder.setDescId(R.id.d_0);
        this.slot = builder;
        return this.slot;
    }

    public TextView getButtonView() {
        return this.buttonView;
    }

    public final void fillMediaContainer(final ImageContainerView imageContainerView, Bitmap bitmap) {
        if (bitmap != null) {
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            if (this.orientation != 1) {
                imageContainerView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(R.drawable.h_h);
                imageContainerView.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
            } else {
                int i = this.adType;
                if (i < 9 || i > 17) {
                    float f = 1.6666666f;
                    if (width / height < 1.6666666f || width < 150.0f || height < 150.0f) {
                        Logger.debug(StringDecoder.decode(new byte[]{}, 124), StringDecryptKt.decryptString(new byte[]{}, 90) + f);
                        imageContainerView.setAspectRatio(f);
                        ImageView createImageView = createImageView(getContext(), bitmap);
                        createImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageContainerView.addView(createImageView, new FrameLayout.LayoutParams(-1, -1));
                        ImageView imageView2 = new ImageView(getContext());
                        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);
                        imageView2.setImageResource(R.drawable.h_h);
                        imageContainerView.addView(imageView2, new FrameLayout.LayoutParams(-1, -1));
                    }
                } else {
                    imageContainerView.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(-1, -1));
                    ImageView imageView3 = new ImageView(getContext());
                    imageView3.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageView3.setImageResource(R.drawable.h_h);
                    imageContainerView.addView(imageView3, new FrameLayout.LayoutParams(-1, -1));
                }
            }
        } else {
            String firstImageUrl = getFirstImageUrl();
            if (!TextUtils.isEmpty(firstImageUrl)) {
                final ImageView createImageView2 = createImageView(getContext(), null);
                imageContainerView.addView(createImageView2, new FrameLayout.LayoutParams(-1, -1));
                ImageView imageView4 = new ImageView(getContext());
                imageView4.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView4.setImageResource(R.drawable.h_h);
                imageContainerView.addView(imageView4, new FrameLayout.LayoutParams(-1, -1));
                loadImage(firstImageUrl, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String str, Bitmap bitmap2) {
                        if (PopupAdView.this.adData == null) {
                            Logger.info(StringDecryptKt.decryptString(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 44));
                            return;
                        }
                        if (bitmap2 == null) {
                            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 106), StringDecryptKt.decryptString(new byte[]{}, 180));
                            imageContainerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 253)));
                            return;
                        }
                        Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 193));
                        PopupAdView.this.adConfig.setBigBitmap(bitmap2);
                        createImageView2.setImageBitmap(bitmap2);
                    }

                    @Override
                    public void onError(String str, String str2) {
                        if (PopupAdView.this.adData == null) {
                            Logger.info(StringDecryptKt.decryptString(new byte[]{}, 248), StringDecryptKt.decryptString(new byte[]{}, 105));
                            return;
                        }
                        Logger.debug(StringDecoder.decode(new byte[]{}, 186), StringDecryptKt.decryptString(new byte[]{}, 113) + str2);
                        imageContainerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 72)));
                    }
                });
            } else {
                imageContainerView.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 34)));
            }
        }
        Logger.debug(StringDecoder.decode(new byte[]{}, 50), StringDecoder.decode(new byte[]{}, 120));
    }

    /**
     * Decides from the stored counters whether the close view closes the ad
     * or is treated as one more clickable view.
     */
    public final void setupCloseAction() {
        String s = StringDecoder.decode(new byte[]{}, 212);
        boolean closeAllowed = false;
        int storedCount = KvStore.getInt(s, 0);
        int limit = KvStore.getInt(StringDecryptKt.decryptString(new byte[]{}, 210), 0);
        int count;
        int threshold;
        if (storedCount <= limit) {
            count = storedCount + 1;
            KvStore.putInt(StringDecryptKt.decryptString(new byte[]{}, 180), 0);
            threshold = 0;
        } else {
            count = storedCount + 1;
            threshold = AdCacheStats.getCachedAdCount() * count - limit * 100;
        }
        KvStore.putInt(StringDecoder.decode(new byte[]{}, 144), count);
        int nextInt = new Random().nextInt(100);
        if (nextInt >= threshold) {
            closeAllowed = true;
        }
        Logger.verbose(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 8) + count + StringDecoder.decode(new byte[]{}, 104) + limit + StringDecoder.decode(new byte[]{}, 152) + threshold + StringDecryptKt.decryptString(new byte[]{}, 130) + nextInt + StringDecoder.decode(new byte[]{}, 41));
        Logger.verbose(StringDecoder.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 111) + AdCacheStats.getCachedAdCount() + StringDecoder.decode(new byte[]{}, 38) + closeAllowed + StringDecryptKt.decryptString(new byte[]{}, 146));
        if (closeAllowed) {
            this.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PopupAdView.this.listener != null) {
                        if (PopupAdView.this.listener.onAction(PopupAdView.this.adData) == 1) {
                            PopupAdView.this.destroyAd(0);
                        } else {
                            PopupAdView.this.onExposure();
                        }
                    } else {
                        PopupAdView.this.onExposure();
                    }
                }
            });
        } else {
            this.childViews.add(this.closeView);
        }
        bindDownloadListener(this.buttonView);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public boolean isReady() {
        FrameLayout.LayoutParams layoutParams;
        if (!TextUtils.isEmpty(this.adData.getExtra(StringDecoder.decode(new byte[]{}, 194)))) {
            this.topMargin = Integer.parseInt(this.adData.getExtra(StringDecoder.decode(new byte[]{}, 33)));
        }
        if (this.adData.getDisplayMode().equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 47)) || this.adData.getDisplayMode().equalsIgnoreCase(StringDecryptKt.decryptString(new byte[]{}, 41))) {
            layoutParams = new FrameLayout.LayoutParams(-2, -2);
        } else {
            layoutParams = new FrameLayout.LayoutParams(-1, -1);
        }
        layoutParams.gravity = 17;
        if (getChildCount() == 1 && this.topMargin > 0) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) getChildAt(0).getLayoutParams();
            layoutParams2.gravity = 1;
            layoutParams2.topMargin = this.topMargin;
        }
        setLayoutParams(layoutParams);
        return true;
    }

    /**
     * On landscape screens, sizes the media and main views once they are laid out.
     */
    public final void adjustMediaSize(final ImageContainerView imageContainerView, final FrameLayout.LayoutParams layoutParams) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(StringDecryptKt.decryptString(new byte[]{}, 86));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        if (this.screenWidth > this.screenHeight) {
            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 192));
            this.orientation = 0;
            ViewGroup.LayoutParams layoutParams2 = imageContainerView.getLayoutParams();
            layoutParams2.height = -1;
            imageContainerView.setLayoutParams(layoutParams2);
        } else {
            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 104));
            this.orientation = 1;
        }
        imageContainerView.setScreenOrientation(this.orientation);
        int i = this.orientation;
        if (i == 0) {
            layoutParams.width = -2;
            layoutParams.height = -1;
            Logger.debug(StringDecoder.decode(new byte[]{}, 135), StringDecryptKt.decryptString(new byte[]{}, 43));
            this.drawCount = 0;
            int i2 = this.adType;
            if (i2 == 2 || i2 == 5) {
                View findViewById = this.rootView.findViewById(R.id.s43);
                if (findViewById != null) {
                    ViewGroup.LayoutParams layoutParams2 = findViewById.getLayoutParams();
                    layoutParams2.width = -2;
                    findViewById.setLayoutParams(layoutParams2);
                }
            }
            imageContainerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (PopupAdView.this.drawCount > 1) {
                        imageContainerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams layoutParams3 = PopupAdView.this.mainView.getLayoutParams();
                    if (layoutParams3 != null) {
                        int paddingLeft = PopupAdView.this.mainView.getPaddingLeft();
                        int paddingRight = PopupAdView.this.mainView.getPaddingRight();
                        int width = (PopupAdView.this.adType < 9 || PopupAdView.this.adType > 17) ? imageContainerView.getWidth() + paddingLeft + paddingRight : imageContainerView.getWidth() + paddingLeft + paddingRight + (ViewHelper.dpToPx(PopupAdView.this.getContext(), 10.0f) * 2);
                        int height = (PopupAdView.this.rootView.getHeight() * 9) / 10;
                        ViewGroup.LayoutParams layoutParams4 = imageContainerView.getLayoutParams();
                        Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 14) + width + StringDecryptKt.decryptString(new byte[]{}, 192) + imageContainerView.getHeight() + StringDecryptKt.decryptString(new byte[]{}, 27) + imageContainerView.getAspectRatio());
                        Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 173), StringDecryptKt.decryptString(new byte[]{}, 230) + width + StringDecryptKt.decryptString(new byte[]{}, 6) + height);
                        if (width < height) {
                            if (PopupAdView.this.adType < 9 || PopupAdView.this.adType > 17) {
                                layoutParams4.width = (height - paddingLeft) - paddingRight;
                            } else {
                                layoutParams4.width = ((height - paddingLeft) - paddingRight) - (ViewHelper.dpToPx(PopupAdView.this.getContext(), 10.0f) * 2);
                            }
                            Logger.debug(StringDecoder.decode(new byte[]{}, 49), StringDecoder.decode(new byte[]{}, 106) + layoutParams4.width);
                            imageContainerView.setAspectRatio((float) layoutParams4.width / imageContainerView.getHeight());
                            imageContainerView.setLayoutParams(layoutParams4);
                            width = height;
                        } else {
                            float width2 = (float) imageContainerView.getWidth() / imageContainerView.getHeight();
                            if (imageContainerView.getAspectRatio() != 0.0f && (width2 > imageContainerView.getAspectRatio() + 1.0f || width2 < imageContainerView.getAspectRatio() - 1.0f)) {
                                Log.d(StringDecryptKt.decryptString(new byte[]{}, 130), StringDecryptKt.decryptString(new byte[]{}, 24) + imageContainerView.getAspectRatio());
                                layoutParams4.width = (int) (imageContainerView.getHeight() * imageContainerView.getAspectRatio());
                                imageContainerView.setAspectRatio(0.0f);
                                imageContainerView.setLayoutParams(layoutParams4);
                                if (PopupAdView.this.adType < 9 || PopupAdView.this.adType > 17) {
                                    width = layoutParams4.width + paddingLeft + paddingRight;
                                } else {
                                    width = layoutParams4.width + paddingLeft + paddingRight + (ViewHelper.dpToPx(PopupAdView.this.getContext(), 10.0f) * 2);
                                }
                            } else if (imageContainerView.getAspectRatio() == 0.0f) {
                                Log.d(StringDecoder.decode(new byte[]{}, 134), StringDecoder.decode(new byte[]{}, 160) + imageContainerView.getAspectRatio());
                                layoutParams4.width = (int) (imageContainerView.getHeight() * 1.6d);
                                imageContainerView.setAspectRatio(1.6f);
                                imageContainerView.setLayoutParams(layoutParams4);
                                Log.d(StringDecryptKt.decryptString(new byte[]{}, 226), StringDecryptKt.decryptString(new byte[]{}, 159) + layoutParams4.width + StringDecryptKt.decryptString(new byte[]{}, 226) + layoutParams4.height);
                                if (PopupAdView.this.adType < 9 || PopupAdView.this.adType > 17) {
                                    width = layoutParams4.width + paddingLeft + paddingRight;
                                } else {
                                    width = layoutParams4.width + paddingLeft + paddingRight + (ViewHelper.dpToPx(PopupAdView.this.getContext(), 10.0f) * 2);
                                }
                            } else if (imageContainerView.getAspectRatio() == 0.0d) {
                                Logger.verbose(StringDecryptKt.decryptString(new byte[]{}, 63), StringDecryptKt.decryptString(new byte[]{}, 179) + imageContainerView.getAspectRatio());
                                layoutParams4.width = (int) (imageContainerView.getHeight() * 1.6d);
                                imageContainerView.setAspectRatio(1.6f);
                                imageContainerView.setLayoutParams(layoutParams4);
                                Logger.verbose(StringDecryptKt.decryptString(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 19) + layoutParams4.width + StringDecryptKt.decryptString(new byte[]{}, 243) + layoutParams4.height);
                                if (PopupAdView.this.adType < 9 || PopupAdView.this.adType > 17) {
                                    width = layoutParams4.width + paddingLeft + paddingRight;
                                } else {
                                    width = layoutParams4.width + paddingLeft + paddingRight + (ViewHelper.dpToPx(PopupAdView.this.getContext(), 10.0f) * 2);
                                }
                            } else if (imageContainerView.getAspectRatio() == 0.0d) {
                                Logger.verbose(StringDecryptKt.decryptString(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 183) + imageContainerView.getAspectRatio());
                                layoutParams4.width = (int) (imageContainerView.getHeight() * 1.6d);
                                imageContainerView.setAspectRatio(1.6f);
                                imageContainerView.setLayoutParams(layoutParams4);
                                Logger.verbose(StringDecryptKt.decryptString(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 221) + layoutParams4.width + StringDecryptKt.decryptString(new byte[]{}, 163) + layoutParams4.height);
                                if (PopupAdView.this.adType < 9 || PopupAdView.this.adType > 17) {
                                    width = layoutParams4.width + paddingLeft + paddingRight;
                                } else {
                                    width = layoutParams4.width + paddingLeft + paddingRight + (ViewHelper.dpToPx(PopupAdView.this.getContext(), 10.0f) * 2);
                                }
                            }
                        }
                        layoutParams3.width = width;
                        layoutParams3.height = -1;
                        PopupAdView.this.mainView.setLayoutParams(layoutParams3);
                    }
                    PopupAdView.this.drawCount++;
                    return false;
                }
            });
        }
    }

    @Override
    public void addOverlay(final View view) {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.gravity = 17;
        this.mediaView.setAspectRatio(1.6f);
        Logger.debug(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 70) + 1.6f);
        fillMediaContainer(this.mediaView, this.adConfig.getBigBitmap());
        this.mediaView.addView(view, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams2.gravity = 85;
        this.mediaView.addView(this.buttonLayout, layoutParams2);
        addAdLabel(this.buttonLayout);
        if (this.adType == 15) {
            adjustVerticalLayout(this.mediaView);
        }
    }

    public void setListener(ActionListener actionListener) {
        this.listener = actionListener;
    }

    public interface ActionListener {
        int onAction(AdParam adController);
    }

    public static int getAdType(PopupAdView popupAdView) {
        return popupAdView.adType;
    }

    public static ActionListener getListener(PopupAdView popupAdView) {
        return popupAdView.listener;
    }

    public static AdParam getAdController(PopupAdView popupAdView) {
        return popupAdView.adData;
    }

    public static View getMainView(PopupAdView popupAdView) {
        return popupAdView.mainView;
    }

    public static View getRootView(PopupAdView popupAdView) {
        return popupAdView.rootView;
    }

    public static int getDrawCount(PopupAdView popupAdView) {
        return popupAdView.drawCount;
    }

    public static FrameLayout getCloseLayout(PopupAdView popupAdView) {
        return popupAdView.closeLayout;
    }

    public static AdParam getAdConfig(PopupAdView popupAdView) {
        return popupAdView.adData;
    }

    public static AdParam getAdHelper(PopupAdView popupAdView) {
        return popupAdView.adData;
    }

    public static int incrementDrawCount(PopupAdView popupAdView) {
        return popupAdView.drawCount++;
    }

    public static NativeAdData getAdData(PopupAdView popupAdView) {
        return popupAdView.adConfig;
    }

    public static Bitmap setAdBitmap(PopupAdView popupAdView, Bitmap adBitmap) {
        return popupAdView.bitmap = adBitmap;
    }

    public static Bitmap getAdBitmap(PopupAdView popupAdView) {
        return popupAdView.bitmap;
    }
}
