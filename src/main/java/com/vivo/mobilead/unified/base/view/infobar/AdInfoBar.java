/*
 * Builds the parts of an ad information bar: a row holding a rounded ad body and an optional close
 * button, a developer and privacy-link row, a rating-and-size row, and an image loader for still
 * or animated pictures. initDimens fills the static pixel sizes from `scale`, and the builders
 * then read them (for example dp4 for divider margins and dp6 for separators), so these sizes stay
 * 0 until initDimens has run. Clicking a privacy-row link first stores a dialog mode (0, 1 or 2)
 * on the instance, then opens a dialog for the current ad that is shown in that mode. The
 * button-metric overrides append the values of btnComponent to whatever the base class reports.
 */
package com.vivo.mobilead.unified.base.view.infobar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdTagView;
import com.vivo.ad.view.AdWidgetLayout;
import com.vivo.ad.view.RoundGifImageView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdLayoutView;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.HashUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.StatUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.core.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.view.ViewUtils;

import java.io.File;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

/**
 * 信息条
 */
public abstract class AdInfoBar extends AdBaseView {

    public AdInfoBar(Context context) {
        super(context);
    }

    public AdInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes a null radius, so buildAdLayout falls through to buildDefaultLayout and the body gets
     * 4dp corners on all four sides.
     */
    public LinearLayout buildInfoLayout(AdModel data, AdParams params, boolean isClose) {
        return buildAdLayout(data, params, isClose, null);
    }

    /**
     * Writes the mode that showDialog later hands to dialog.show, and returns the same value. The
     * privacy links use 0, 1 and 2.
     */
    public static int setDialogMode(AdInfoBar infoBar, int i) {
        infoBar.dialogMode = i;
        return i;
    }

    /**
     * Holds the most recently created dialog; each showDialog call replaces it with a new
     * instance.
     */
    private com.vivo.ad.view.AdDialog dialog;
    /**
     * Read by showDialog at show time. Callers must set it through setDialogMode before
     * openDialog, or the previous mode is reused (0 at first).
     */
    private int dialogMode;

    /**
     * Returns without showing when there is no ad data or the hosting Activity is finishing, so no
     * dialog is attached to an activity that is closing.
     */
    private void showDialog() {
        if (adData == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        // The source append string falls back to empty when adParams is null.
        dialog = new com.vivo.ad.view.AdDialog(getContext(), adData, adParams == null ? "" : adParams.getSourceAppend());
        if (!dialog.isShowing()) {
            // Any exception from show is logged and swallowed, so a failed show never reaches the
            // click handler that triggered it.
            try {
                dialog.show(dialogMode);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
    }

    /**
     * Returns null when the ad or its app info is missing. Otherwise it builds one horizontal row:
     * the developer name and the version, each added only when non-empty and each followed by a
     * divider, then three underlined links separated by dividers. canClose picks ClickAdLayoutView
     * rather than ClickAdView as the container.
     */
    public LinearLayout buildPrivacyLayout(final AdModel adModel, boolean canClose, final String from, int serviceMaxWidth, int privacyMaxWidth, int textColor, boolean isShadow) {
        if (adModel == null || adModel.getAppInfo() == null) return null;

        AdWidgetLayout adLayout;
        if (canClose) {
            adLayout = new ClickAdLayoutView(context);
        } else {
            adLayout = new ClickAdView(context);
        }

        adLayout.setOrientation(LinearLayout.HORIZONTAL);
        final AppInfo developerInfo = adModel.getAppInfo();
        LinearLayout.LayoutParams verticalLineLp;
        // All dividers share these params: 0.5dp wide, 10×scale dp tall, with dp4 on each side.
        // For example, scale 1.5 gives a 15dp-tall line.
        verticalLineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        verticalLineLp.height = DensityUtils.dip2px(context, 10 * scale);
        verticalLineLp.width = DensityUtils.dip2px(context, 0.5F);
        verticalLineLp.leftMargin = verticalLineLp.rightMargin = dp4;
        // The cast truncates: scale 1.5 gives 13, and scale 1.2 gives 10 (10.8 cut down).
        int fontSize = (int) (9 * scale);
        if (!TextUtils.isEmpty(developerInfo.getDeveloper())) {
            TextView createName = new TextView(context);
            createName.setIncludeFontPadding(false);
            createName.setSingleLine();
            createName.setEllipsize(TextUtils.TruncateAt.END);
            createName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            createName.setTextColor(textColor);
            // Capping the width makes a long developer name ellipsize at its end instead of
            // pushing the links out of the row.
            createName.setMaxWidth(serviceMaxWidth);
            createName.setText(developerInfo.getDeveloper());
            adLayout.addView(createName);
            // Shadow has a 4px blur, is shifted 4px down, and is black at alpha 0x4D (about 30%).
            // The same values are used for every text in the row.
            if (isShadow) createName.setShadowLayer(4, 0, 4, 0x4D000000);
            View view = new View(context);
            view.setBackgroundColor(textColor);
            adLayout.addView(view, verticalLineLp);
        }
        if (!TextUtils.isEmpty(developerInfo.getVersionName())) {
            TextView edition = new TextView(context);
            edition.setIncludeFontPadding(false);
            edition.setSingleLine();
            edition.setEllipsize(TextUtils.TruncateAt.END);
            edition.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
            edition.setTextColor(textColor);
            // The version text is capped by privacyMaxWidth, not serviceMaxWidth.
            edition.setMaxWidth(privacyMaxWidth);
            edition.setText(StringDecoder.decode(new byte[]{}, 144) + developerInfo.getVersionName());
            adLayout.addView(edition);
            if (isShadow) edition.setShadowLayer(4, 0, 4, 0x4D000000);
            View view = new View(context);
            view.setBackgroundColor(textColor);
            adLayout.addView(view, verticalLineLp);
        }
        TextView privacy = new TextView(context);
        privacy.setIncludeFontPadding(false);
        privacy.setSingleLine();
        privacy.setEllipsize(TextUtils.TruncateAt.END);
        privacy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        privacy.setTextColor(textColor);
        privacy.setText(StringDecryptKt.decrypt(new byte[]{}, 245));
        // The underline flag is OR-ed into the existing flags so the flags already set stay on.
        privacy.setPaintFlags(privacy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode must be stored before openDialog, because showDialog reads dialogMode
                // when it shows the dialog. Each link records a click with `from` before opening.
                setDialogMode(AdInfoBar.this,0);
                StatUtil.reportInfoClick(adModel, from);
                openDialog(AdInfoBar.this);
            }
        });
        adLayout.addView(privacy);
        View view2 = new View(context);
        view2.setBackgroundColor(textColor);
        adLayout.addView(view2, verticalLineLp);
        TextView server = new TextView(context);
        server.setIncludeFontPadding(false);
        server.setSingleLine();
        server.setEllipsize(TextUtils.TruncateAt.END);
        server.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        server.setTextColor(textColor);
        server.setText(StringDecryptKt.decrypt(new byte[]{}, 81));
        server.setPaintFlags(server.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        server.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the previous link, but with dialog mode 1.
                setDialogMode(AdInfoBar.this,1);
                StatUtil.reportInfoClick(adModel, from);
                openDialog(AdInfoBar.this);
            }
        });
        adLayout.addView(server);
        View view3 = new View(context);
        view3.setBackgroundColor(textColor);
        adLayout.addView(view3, verticalLineLp);
        TextView access = new TextView(context);
        access.setIncludeFontPadding(false);
        access.setSingleLine();
        access.setEllipsize(TextUtils.TruncateAt.END);
        access.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        access.setTextColor(textColor);
        access.setText(StringDecryptKt.decrypt(new byte[]{}, 238));
        access.setPaintFlags(access.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        access.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow again, with dialog mode 2.
                setDialogMode(AdInfoBar.this, 2);
                StatUtil.reportInfoClick(adModel, from);
                openDialog(AdInfoBar.this);
            }
        });
        adLayout.addView(access);
        // The container forwards its own widget clicks to the shared widgetClickListener; the
        // three links keep their own listeners set above.
        adLayout.setOnADWidgetClickListener(widgetClickListener);
        // The link shadows are applied here, after the links are added; the name and version got
        // theirs when they were created.
        if (isShadow) {
            access.setShadowLayer(4, 0, 4, 0x4D000000);
            server.setShadowLayer(4, 0, 4, 0x4D000000);
            privacy.setShadowLayer(4, 0, 4, 0x4D000000);
        }
        return adLayout;
    }

    /**
     * `b` selects the compact variant: 2dp padding, a 4dp rounded background and an 11.3dp icon.
     * Otherwise it uses 6dp padding, no background and an 8dp icon. The result is also stored in
     * closeView.
     */
    public RelativeLayout createCloseView(boolean b) {
        int padding = DensityUtils.dip2px(this.getContext(), (float) (b ? 2 : 6));
        RelativeLayout adCloseView = new RelativeLayout(this.getContext());
        this.closeView = adCloseView;
        if (b) {
            float cornerRadius = (float) DensityUtils.dip2px(this.getContext(), 4.0f);
            // The eight entries are the x and y radii of the four corners, all set to the same
            // value.
            float[] radiusArray = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 79)));
            drawable.setCornerRadii(radiusArray);
            this.closeView.setBackgroundDrawable(drawable);
        }
        adCloseView.setPadding(padding, padding, padding, padding);
        // The decoded content description gives the icon-only button a label for accessibility
        // services.
        adCloseView.setContentDescription(StringDecryptKt.decrypt(new byte[]{}, 96));
        ImageView view = new ImageView(this.getContext());
        view.setImageDrawable(HashUtils.loadDrawable(this.getContext(),b ? StringDecoder.decode(new byte[]{}, 124) : StringDecoder.decode(new byte[]{}, 214)));
        int size = DensityUtils.dp2px(this.getContext(), b ? 11.3f : 8.0f);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size, size);
        adCloseView.addView(view, layoutParams);
        adCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // closeClickListener is read when the click happens, so a listener assigned after
                // this view was created is still used.
                AdInfoBar.this.closeClickListener.onClick(v);
            }
        });
        return adCloseView;
    }

    /**
     * Static entry point that lets the anonymous link listeners reach the private showDialog.
     */
    public static void openDialog(AdInfoBar infoBar) {
        infoBar.showDialog();
    }

    /**
     * Pixel sizes that initDimens derives from `scale`. They are static, so every instance shares
     * them and the last initDimens call decides their values.
     */
    public static int dp3;
    public static int dp4;
    public static int dp5;
    public static int dp6;
    public static int dp8;
    /**
     * The button whose alpha, bounds and component info the getBtn overrides report.
     */
    public com.vivo.mobilead.unified.base.view.clickable.AdButtonView btnComponent;
    public static int dp8Point67;
    public static int dp10;
    public static int dp12;
    public static int dp13;
    public static int dp37;
    public static int dp44;
    public static int dp50;
    public static int dp53;
    public static int dp60;
    public static int dp66;
    public static int dp71;
    public static int dp98;
    public static int dp100;
    public static int dp144;
    public static int dp212;
    public static int dp783;

    @Override
    public void initDimens(AdModel ad, AdParams d) {
        // Each value is dip2px of N × scale. For example, with scale 1.5, dp4 is 6dp converted to
        // pixels.
        dp3 = DensityUtils.dip2px(context, 3 * scale);
        dp4 = DensityUtils.dip2px(context, 4 * scale);
        dp5 = DensityUtils.dip2px(context, 5 * scale);
        dp6 = DensityUtils.dip2px(context, 6 * scale);
        dp8 = DensityUtils.dip2px(context, 8 * scale);
        dp8Point67 = DensityUtils.dip2px(context, 8.67F * scale);
        dp10 = DensityUtils.dip2px(context, 10 * scale);
        dp12 = DensityUtils.dip2px(context, 12 * scale);
        dp13 = DensityUtils.dip2px(context, 13 * scale);
        DensityUtils.dip2px(context, 16 * scale);
        dp37 = DensityUtils.dip2px(context, 37 * scale);
        dp44 = DensityUtils.dip2px(context, 44 * scale);
        dp50 = DensityUtils.dip2px(context, 50 * scale);
        dp53 = DensityUtils.dip2px(context, 53 * scale);
        dp60 = DensityUtils.dip2px(context, 60 * scale);
        dp66 = DensityUtils.dip2px(context, 66 * scale);
        dp71 = DensityUtils.dip2px(context, 71 * scale);
        dp98 = DensityUtils.dip2px(context, 98 * scale);
        dp100 = DensityUtils.dip2px(context, 100 * scale);
        dp144 = DensityUtils.dip2px(context, 144 * scale);
        dp212 = DensityUtils.dip2px(context, 212 * scale);
        dp783 = DensityUtils.dip2px(context, 783 * scale);
    }

    /**
     * App ads return the app name. Other ads fall back to the primary source name, then the
     * secondary one. A null ad or an ad with no source gives an empty string.
     */
    public String getSourceName(AdModel ad) {
        if (ad != null) {
            if (com.vivo.mobilead.util.AdTypeUtil.isAppAd(ad)) {
                return ad.getAppInfo().getName();
            } else if (ad.getPrimarySource() != null) {
                return ad.getPrimarySource().getName();
            } else if (ad.getSecondarySource() != null) {
                return ad.getSecondarySource().getName();
            }
        }
        return "";
    }


    @Override
    public String getBtnAlpha() {
        // When the base value is empty or equals the decoded sentinel, only this button's alpha
        // percent is returned. Otherwise the percent is appended after a decoded separator.
        String btnAlpha = super.getBtnAlpha();
        if (!StringDecoder.decode(new byte[]{}, 239).equals(btnAlpha) && !TextUtils.isEmpty(btnAlpha)) {
            return btnAlpha + StringDecryptKt.decrypt(new byte[]{}, 32) + ViewUtils.getAlphaPercent(btnComponent);
        } else {
            return String.valueOf(ViewUtils.getAlphaPercent(btnComponent));
        }
    }

    @Override
    public JSONObject getBtnCompntInfo() {
        // Component info comes only from btnComponent; nothing from the base class is merged in.
        return CommonUtils.getComponentInfo(btnComponent);
    }

    @Override
    public String getBtnCoordinate() {
        // An empty base value returns this button's bounds alone. Otherwise the bounds are
        // appended after a decoded separator, in the same pattern as getBtnAlpha.
        String coord = super.getBtnCoordinate();
        if (TextUtils.isEmpty(coord)) {
            return ViewUtils.getViewBounds(btnComponent);
        }
        return coord + StringDecoder.decode(new byte[]{}, 133) + ViewUtils.getViewBounds(btnComponent);
    }


    /**
     * Returns null for a null source. When the ad shows app info, the row starts with an icon, the
     * score, a separator, the source text and a second separator. The size text is added as the
     * last child in every non-null case.
     */
    @Override
    public LinearLayout createSizeLayout(AppInfo source) {
        if (source == null) {
            return null;
        }
        LinearLayout advertSizeLayout = new LinearLayout(context);
        advertSizeLayout.setOrientation(LinearLayout.HORIZONTAL);
        advertSizeLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (adData.isShowAppInfo() && source != null) {
            Bitmap androidBitmap = HashUtils.loadBitmap(context, StringDecoder.decode(new byte[]{}, 221));
            ImageView downloadIcon = new ImageView(context);
            int iconWidth = DensityUtils.dp2px(context, 9 * scale);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(iconWidth, iconWidth);
            downloadIcon.setImageBitmap(androidBitmap);
            advertSizeLayout.addView(downloadIcon, layoutParams);
            TextView advertSize = new TextView(getContext());
            advertSize.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 239)));
            advertSize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10 * scale);
            // Rounds to one decimal: a score of 4.26 becomes 42.6, rounds to 43, and 43 / 10 as
            // float gives 4.3.
            advertSize.setText(String.valueOf((float) Math.round(source.getScore() * 10) / 10));
            LinearLayout.LayoutParams advertSizeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            advertSizeParams.setMargins(DensityUtils.dip2px(getContext(), scale * 1), 0, 0, 0);
            advertSizeLayout.addView(advertSize, advertSizeParams);
            View underLine = new View(getContext());
            underLine.setBackgroundColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 95)));
            // Separators are 1dp wide and dp6 tall, with dp6 margins on both sides.
            LinearLayout.LayoutParams underLineParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dp6);
            int margin = dp6;
            underLineParams.setMargins(margin, 0, margin, 0);
            advertSizeLayout.addView(underLine, underLineParams);
            TextView sourceName = new TextView(getContext());
            sourceName.setTextColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 65)));
            sourceName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale * 10);
            sourceName.setText(getAppSourceText(source));
            sourceName.setLines(1);
            Drawable sourceClose = HashUtils.loadDrawable(context, StringDecoder.decode(new byte[]{}, 205));
            if (sourceClose != null) {
                // The icon is given bounds from its minimum width and intrinsic height passed
                // through dip2px; setCompoundDrawables only draws drawables that have bounds.
                sourceClose.setBounds(0, 0, DensityUtils.dip2px(getContext(), sourceClose.getMinimumWidth()), DensityUtils.dip2px(getContext(), sourceClose.getIntrinsicHeight()));
                sourceName.setCompoundDrawables(sourceClose, null, null, null);
                sourceName.setCompoundDrawablePadding(dp4);
            }
            advertSizeLayout.addView(sourceName);
            View underLine2 = new View(getContext());
            underLine2.setBackgroundColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 27)));
            LinearLayout.LayoutParams underLineParams2 = new LinearLayout.LayoutParams(DensityUtils.dip2px(getContext(), 1), dp6);
            int margin2 = dp6;
            underLineParams2.setMargins(margin2, 0, margin2, 0);
            advertSizeLayout.addView(underLine2, underLineParams2);
        }
        TextView advertNum = new TextView(context);
        advertNum.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 102)));
        advertNum.setTextSize(TypedValue.COMPLEX_UNIT_DIP, scale * 10);
        // Integer division truncates the size in units of 1024: 5,000,000 becomes 4882, followed
        // by a decoded suffix.
        advertNum.setText(source.getSize() / 1024L + StringDecoder.decode(new byte[]{}, 238));
        advertNum.setLines(1);
        advertSizeLayout.addView(advertNum);
        return advertSizeLayout;
    }

    /**
     * The body row is a fixed 15dp tall, not scaled. A null or empty radius uses the default 4dp
     * corners; otherwise the given radii go straight to buildRoundedLayout.
     */
    public LinearLayout buildAdLayout(AdModel data, AdParams params, boolean isClose, float[] radius) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dip2px(context, 15));
        layout2.gravity = Gravity.CENTER;
        if(radius == null || radius.length == 0){
            layout.addView(buildDefaultLayout(data, params), layout2);
        }else{
            layout.addView(buildRoundedLayout(data, params, radius), layout2);
        }
        if (isClose) {
            // Close-button margins scale with `scale`: 7 and 13.67 dp. At scale 1.5 these are 10.5
            // and about 20.5 dp before conversion.
            int leftMargin = DensityUtils.dip2px(getContext(), 7 * scale);
            int rightMargin = DensityUtils.dip2px(getContext(), 13.67F * scale);
            // The compact variant is used here, with its rounded background and 11.3dp icon.
            RelativeLayout closeLayout = createCloseView(true);
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.setMargins(leftMargin, 0, rightMargin, 0);
            layout.addView(closeLayout, layoutParams1);
        }
        return layout;
    }

    @Override
    public GradientDrawable createBackground(float[] radius) {
        // Keeps the corners from the base drawable and only replaces its fill color with a decoded
        // color.
        GradientDrawable drawable = super.createBackground(radius);
        drawable.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 110)));
        return drawable;
    }

    @Override
    public AdTagView createTagView(Context ctx) {
        AdTagView tagView = new AdTagView(getContext());
        // The text size is truncated to int: scale 1.5 gives 15.
        tagView.setTextAttributes((int) (10 * scale), -1);
        //设置view内边距
        int padding = DensityUtils.dip2px(getContext(), 4 * scale);
        // Only horizontal padding is set, so the tag's height comes from its text.
        tagView.setPadding(padding, 0, padding, 0);
        return tagView;
    }

    @Override
    public LinearLayout buildDefaultLayout(AdModel data, AdParams params) {
        // The eight entries cover x and y for the four corners. The 4dp radius is not multiplied
        // by `scale`, unlike most sizes here.
        float[] corner = new float[8];
        int radius = DensityUtils.dip2px(getContext(), 4);
        for (int i = 0; i < corner.length; i++) {
            corner[i] = radius;
        }
        return buildRoundedLayout(data, params, corner);
    }

    public void loadImageInto(final RoundGifImageView imageView, String url) {
        // Both callbacks post to this view, so the image view is updated on the UI thread. A null
        // imageView is skipped.
        ImageLoader.getInstance().loadImageWithCallback(
                url,
                new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String url, final Bitmap bitmap) {
                        AdInfoBar.this.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (imageView != null) {
                                    // A decoded still image is set directly, with no rounding
                                    // overlay.
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        });
                    }

                    @Override
                    public void onDataLoaded(String url, final byte[] bytes, final File file) {
                        AdInfoBar.this.post(new SafeRunnable() {
                            @Override
                            public void safelyRun() {
                                if (imageView != null) {
                                    // Animated data gets a decoded overlay color for its rounded
                                    // corners before loadGif receives the raw bytes and the cached
                                    // file.
                                    imageView.setGifRoundWithOverlayColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 76)));
                                    imageView.loadGif(bytes, file);
                                }
                            }
                        });
                    }
                });
    }
}
