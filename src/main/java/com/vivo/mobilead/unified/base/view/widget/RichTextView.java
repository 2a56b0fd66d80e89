/*
 * Text node drawn into a RoundedTextImageView, which also shows either a background colour or a
 * background picture. Template values arrive through the string, int and float setAttribute
 * overloads and through setRPAttribute. String values that are expressions are deferred into the
 * view cache; literals are stored in fields. onParseValueFinished then applies size, style,
 * gravity, line spacing and text to the native view. bindAdModel later picks one of four
 * configured texts, or the config description, by ad type. It then sets a background colour or
 * starts loading a background image, and renders the text through setRealText.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.Helper.RtlHelper;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.ImageBase;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.core.callback.ImageLoadCallback;

import java.io.File;

import com.vivo.ad.model.AdConfigInfo;
import com.vivo.ad.model.AdModel;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecrypt;

public class RichTextView extends NativeViewBase {
    private RoundedTextImageView nativeText;
    /**
     * Used as the text size: it is set in pixels by dp or rp conversion and multiplied by
     * mScaleFactor when applied.
     */
    private int spacing;
    private int textColor = Color.BLACK;
    private boolean htmlEnabled = false;
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0;
    /**
     * NaN means no line height was given. setRealText only wraps the text in the line-height span
     * builder when a number is set.
     */
    private float lineHeight = Float.NaN;
    /**
     * Integer.MAX_VALUE marks the value as unset. Only set values are scaled and applied in
     * onParseValueFinished.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;
    private int maxLines;
    /**
     * -1 means unset. Any other value replaces both max width and max height.
     */
    private int maxEms = -1;
    /**
     * Key looked up in ImageBase.IMAGE_SCALE_TYPE when the scale type is applied.
     */
    public int scaleType = 1;
    /**
     * Ordinal into TextUtils.TruncateAt.values(). Any negative value leaves ellipsizing unchanged.
     */
    private int ellipsizeIndex = -1;
    /**
     * Bit 1 is bold, 2 italic, 4 underline and 8 strike-through, tested one by one in
     * onParseValueFinished.
     */
    private int styleFlags;
    /**
     * Literal text applied at the end of parsing. bindAdModel overwrites it with the text chosen
     * for the ad.
     */
    private String rawText;

    // attribute
    private String backgroundUrl;
    private String primaryText;
    private String secondaryText;
    private String tertiaryText;
    private String quaternaryText;
    /**
     * Zero means unset, and bindAdModel then falls back to a parsed default colour.
     */
    private int backgroundColor;        // 默认背景

    /**
     * All ids start at 0 and are replaced by the string loader's ids in the constructor. The
     * attribute setters compare keys against them.
     */
    private int bgUrlAttrId = 0;        // 背景图VAF属性id
    private int clickAttrId = 0;
    private int textAttrId = 0;
    private int subTextAttrId = 0;
    private int primaryTextAttrId = 0;
    private int secondaryTextAttrId = 0;
    private int tertiaryTextAttrId = 0;
    private int quaternaryTextAttrId = 0;

    /**
     * Created on the first setRealText that has a line height, then reused on later calls.
     */
    public NativeText.VVLineHeightSpannableStringBuilder spannableText;

    public static class RichTextViewBuilder implements IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new RichTextView(context, viewCache);
        }
    }

    public RichTextView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        nativeText = new RoundedTextImageView(context.forViewConstruction());
        __mNative = nativeText;

        // 绑定VAF自定义属性
        StringLoader stringLoader = context.getStringLoader();
        // Resolves each custom attribute name to the integer key the setAttribute overloads later
        // receive.
        bgUrlAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 211), false);
        clickAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 231), false);
        textAttrId = stringLoader.getStringId(StringDecrypt.decryptString(new byte[]{}, 38), false);
        subTextAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 164), false);
        primaryTextAttrId = stringLoader.getStringId(StringDecrypt.decryptString(new byte[]{}, 198), false);
        secondaryTextAttrId = stringLoader.getStringId(StringDecrypt.decryptString(new byte[]{}, 204), false);
        tertiaryTextAttrId = stringLoader.getStringId(StringDecrypt.decryptString(new byte[]{}, 152), false);
        quaternaryTextAttrId = stringLoader.getStringId(StringDecoder.decode(new byte[]{}, 151), false);
    }

    /**
     * Static accessor the image-load callbacks use to reach the native view of the enclosing
     * instance.
     */
    public static RoundedTextImageView getNative(RichTextView richTextView) {
        return richTextView.nativeText;
    }

    @Override
    public void onParseValueFinished(float parentW) {
        super.onParseValueFinished(parentW);
        // Gravity is mirrored for right-to-left layouts before its bits are mapped to Android
        // gravity below.
        if (isRtl()) {
            mGravity = RtlHelper.resolveRtlGravity(mGravity);
        }
        this.nativeText.setScaleType(ImageBase.IMAGE_SCALE_TYPE.get(scaleType));
        // maxEms takes precedence. Only when it is -1 are max width and max height applied, each
        // scaled, for example maxWidth 200 with mScaleFactor 1.5 gives 300 px.
        if (maxEms != -1) {
            nativeText.setMaxEms(maxEms);
        } else {
            if (maxWidth != Integer.MAX_VALUE) {
                nativeText.setMaxWidth((int) (maxWidth * mScaleFactor));
            }
            if (maxHeight != Integer.MAX_VALUE) {
                nativeText.setMaxHeight((int) (maxHeight * mScaleFactor));
            }
        }

        nativeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, spacing * mScaleFactor);
        nativeText.setBorderTopLeftRadius((int) (mBorderTopLeftRadius * mScaleFactor));
        nativeText.setBorderTopRightRadius((int) (mBorderTopRightRadius * mScaleFactor));
        nativeText.setBorderBottomLeftRadius((int) (mBorderBottomLeftRadius * mScaleFactor));
        nativeText.setBorderBottomRightRadius((int) (mBorderBottomRightRadius * mScaleFactor));
        nativeText.setTextColor(textColor);
        int flags = Paint.ANTI_ALIAS_FLAG;

        if ((styleFlags & 1) != 0) {  // bold
            flags |= Paint.FAKE_BOLD_TEXT_FLAG;
        }

        if ((styleFlags & 8) != 0) {  // strike through
            flags |= Paint.STRIKE_THRU_TEXT_FLAG;
        }

        if ((styleFlags & 4) != 0) {  // underline
            flags |= Paint.UNDERLINE_TEXT_FLAG;
        }

        nativeText.setPaintFlags(flags);
        // Bit 2 selects Typeface.BOLD_ITALIC, so italic text is also drawn bold whether or not bit
        // 1 is set.
        if ((styleFlags & 2) != 0) {  // italic
            nativeText.setTypeface(null, Typeface.BOLD_ITALIC);
        }

        // setLines fixes the height to exactly that many lines. Zero or a negative value leaves
        // line count untouched.
        if (maxLines > 0) {
            nativeText.setLines(maxLines);
        }

        if (ellipsizeIndex >= 0) {
            nativeText.setEllipsize(TextUtils.TruncateAt.values()[ellipsizeIndex]);
        }

        // map the view's gravity bits onto Android gravity
        int gravity = 0;
        // The first matching bit wins on each axis, so left beats right beats centre, and top
        // beats bottom beats centre. For example, mGravity 0x02|0x20 gives
        // Gravity.RIGHT|Gravity.CENTER_VERTICAL, and no bits gives 0.
        if ((mGravity & 0x01) != 0) {
            gravity = Gravity.LEFT;
        } else if ((mGravity & 0x02) != 0) {
            gravity = Gravity.RIGHT;
        } else if ((mGravity & 0x04) != 0) {
            gravity = Gravity.CENTER_HORIZONTAL;
        }

        if ((mGravity & 0x08) != 0) {
            gravity |= Gravity.TOP;
        } else if ((mGravity & 0x10) != 0) {
            gravity |= Gravity.BOTTOM;
        } else if ((mGravity & 0x20) != 0) {
            gravity |= Gravity.CENTER_VERTICAL;
        }

        nativeText.setGravity(gravity);
        nativeText.setLineSpacing(lineSpacingExtra, lineSpacingMultiplier);

        // Null or empty rawText is rendered as "", which replaces any earlier text.
        if (!TextUtils.isEmpty(rawText)) {
            setRealText(rawText);
        } else {
            setRealText("");
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Expression values (Utils.isEL) are put into mViewCache with the type code for that key,
        // to be resolved later. Literal values are stored in fields. Literal strings for numeric
        // keys such as spacing, text colour and style are cached rather than parsed here. Every
        // key listed returns true; any other key returns the base result.
        boolean ret = super.setAttribute(key, value);

        if (!ret) {
            if (3556653 == key) {  //text
                if (Utils.isEL(value)) {
                    mViewCache.put(this, 3556653, value, 2);
                } else {
                    rawText = value;
                }
            } else if (-675792745 == key) {
                // accepted without storing a value
            } else if (-1003668786 == key) {  //spacing
                mViewCache.put(this, -1003668786, value, 1);
            } else if (-1063571914 == key) {  //text color
                mViewCache.put(this, -1063571914, value, 3);
            } else if (-1048634236 == key) {  //styleFlags
                mViewCache.put(this, -1048634236, value, 8);
            } else if (-515807685 == key) {  //lineHeight
                mViewCache.put(this, -515807685, value, 1);
            } else if (bgUrlAttrId == key) {  // 背景图
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    backgroundUrl = value;
                }
            } else if (clickAttrId == key) {
                // A literal value for the click attribute is accepted but dropped; only
                // expressions are cached.
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                }
            } else if (textAttrId == key) {
                // Text and sub-text ids are cached whether or not the value is an expression.
                mViewCache.put(this, key, value, 3);
            } else if (subTextAttrId == key) {
                mViewCache.put(this, key, value, 3);
            } else if (primaryTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    primaryText = value;
                }
            } else if (secondaryTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    secondaryText = value;
                }
            } else if (tertiaryTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    tertiaryText = value;
                }
            } else if (quaternaryTextAttrId == key) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, key, value, 2);
                } else {
                    quaternaryText = value;
                }
            } else {
                return ret;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // dp values go through Utils.dp2px. The lines key is stored and applied later with
        // setLines, while maxLines goes to the native view immediately. For textAttrId an int
        // value is stored as the background colour. subTextAttrId is accepted and ignored, because
        // it skips the early return.
        boolean ret = super.setAttribute(key, value);

        if (!ret) {
            if (-1003668786 == key) {  //spacing
                spacing = Utils.dp2px(value);
            } else if (-1063571914 == key) {  //text color
                textColor = value;
            } else if (-1048634236 == key) {  //styleFlags
                styleFlags = value;
            } else if (102977279 == key) {  //lines
                maxLines = value;
            } else if (1554823821 == key) {  //ellipsize
                ellipsizeIndex = value;
            } else if (506010071 == key) {  //htmlEnabled
                htmlEnabled = value > 0;
            } else if (-667362093 == key) {  //lineSpacingMultiplier
                // The int path can only give whole-number multipliers. Fractional ones arrive
                // through the float overload.
                lineSpacingMultiplier = (float) value;
            } else if (-1118334530 == key) {  //lineSpacingExtra
                lineSpacingExtra = value;
            } else if (390232059 == key) {  //maxLines
                nativeText.setMaxLines(value);
            } else if (-515807685 == key) {  //lineHeight
                lineHeight = Utils.dp2px(value);
            } else if (400381634 == key) {  //maxWidth
                maxWidth = Utils.dp2px(value);
            } else if (-906066005 == key) {  //maxHeight
                maxHeight = Utils.dp2px(value);
            } else if (-1081163577 == key) {  //maxEms
                maxEms = value;
            } else if (-1877911644 == key) {//scaleType
                scaleType = value;
            } else if (textAttrId == key) {  // 绑定背景色
                backgroundColor = value;
            } else if (subTextAttrId != key) {
                return ret;
            }
            ret = true;
        }
        return ret;
    }


    @Override
    public boolean setAttribute(int key, float value) {
        boolean ret = super.setAttribute(key, value);

        if (!ret) {
            if (-1003668786 == key) {  //spacing
                // Spacing is rounded before conversion, for example 13.6 becomes dp2px(14).
                // lineHeight is converted unrounded.
                spacing = Utils.dp2px(Math.round(value));
            } else if (-667362093 == key) {  //lineSpacingMultiplier
                lineSpacingMultiplier = value;
            } else if (-1118334530 == key) {  //lineSpacingExtra
                lineSpacingExtra = value;
            } else if (-515807685 == key) {  //lineHeight
                lineHeight = Utils.dp2px(value);
            } else if (506010071 == key) {  //htmlEnabled
                htmlEnabled = value > 0;
            } else {
                return false;
            }
            ret = true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // Converts rp-unit values for the size keys with rp2px. Any other key returns false unless
        // the base class handled it.
        boolean ret = super.setRPAttribute(key, value);

        if (!ret) {
            ret = true;
            if (-1003668786 == key) {  //spacing
                spacing = rp2px(value);
            } else if (-515807685 == key) {  //lineHeight
                lineHeight = rp2px(value);
            } else if (400381634 == key) {  //maxWidth
                maxWidth = rp2px(value);
            } else if (-906066005 == key) {  //maxHeight
                maxHeight = rp2px(value);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, float value) {
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            ret = true;
            if (-1003668786 == key) {  //spacing
                spacing = rp2px(value);
            } else if (-515807685 == key) {  //lineHeight
                lineHeight = rp2px(value);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    /**
     * HTML is parsed only when htmlEnabled is true. With a line height set, the text goes into the
     * shared span builder with the height scaled, for example 40 × 1.5 gives 60 px.
     */
    public void setRealText(String str) {
        CharSequence charSequence;
        if (htmlEnabled) {
            charSequence = Html.fromHtml(str);
        } else {
            charSequence = str;
        }
        if (!Float.isNaN(lineHeight)) {
            if (spannableText == null) {
                spannableText = new NativeText.VVLineHeightSpannableStringBuilder();
            }
            spannableText.setContent(charSequence, lineHeight * mScaleFactor);
            nativeText.setText(spannableText);
        } else {
            nativeText.setText(charSequence);
        }
    }

    /**
     * 绑定广告数据
     */
    public void bindAdModel(final AdModel adModel) {
        if(adModel == null){
            return;
        }
        if(mContext == null){
            return;
        }
        Context context = mContext.forViewConstruction();
        if(context == null){
            return;
        }
        int adType = AdTypeUtil.getAdType(context, adModel);
        String text = "";
        if(adType == 1){
            text = primaryText;
        }

        else if(adType == 2){
            text = secondaryText;
        }

        else if(adType == 3){
            AdConfigInfo adConfigInfo = adModel.getConfigInfo();
            // For type 3, a non-empty description from a valid config wins. Otherwise the tertiary
            // text is used.
            if(AdTypeUtil.isValid(adConfigInfo) && adConfigInfo != null){
                String desOne = adConfigInfo.getDescription();
                if(!TextUtils.isEmpty(desOne)){
                    text = desOne;
                }
            }
            if(com.vivo.advv.TextUtils.isEmpty(text)){
                text = tertiaryText;
            }
        }

        else if(adType == 4){
            text = quaternaryText;
        }

        rawText = text;

        // 设置背景色
        final String url = backgroundUrl;
        // A stored colour of 0 counts as unset and is replaced by the parsed default, so 0 itself
        // can never be the background.
        final int defaultColor = (backgroundColor == 0) ? ColorUtil.parseColor(StringDecrypt.decryptString(new byte[]{}, 145)) : backgroundColor;
        // With no URL the colour is applied at once. Otherwise the image is loaded, replacing the
        // colour with the picture on success and falling back to the default colour on failure.
        if (com.vivo.advv.TextUtils.isEmpty(url)) {
            nativeText.setTvBg(defaultColor);
        } else {
            ImageLoader.getInstance().loadImageWithCallback(url, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String s, Bitmap bitmap) {
                    super.onBitmapLoaded(s, bitmap);
                    // Sets the colour background to 0 before the loaded picture is installed.
                    getNative(RichTextView.this).setTvBg(0);
                    getNative(RichTextView.this).setPicBg(bitmap);
                }

                @Override
                public void onDataLoaded(String s, byte[] bytes, File file) {
                    super.onDataLoaded(s, bytes, file);
                    getNative(RichTextView.this).setTvBg(0);
                    getNative(RichTextView.this).decodeImage(bytes,file);
                }

                /**
                 * 加载失败
                 *
                 * @param adError
                 */
                @Override
                public void onFail(VivoAdError adError) {
                    getNative(RichTextView.this).setTvBg(defaultColor);
                }
            });
        }

        // The text is applied whether or not the background image load has finished.
        setRealText(text);
    }

}
