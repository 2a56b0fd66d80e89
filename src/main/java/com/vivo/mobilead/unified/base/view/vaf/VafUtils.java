/*
 * Helpers for virtual-view ad layout. parseRect turns a four-value rectangle string into a
 * RectModel, converting each value by its unit suffix and calling rpToPx for rp values.
 * getActionValue reads one field from a view's JSON action parameter. getScaleRatio uses
 * getDefaultSize's per-style width as a lower bound when it picks an ad width, then divides by the
 * screen width in dp. The helpers share no state.
 */
package com.vivo.mobilead.unified.base.view.vaf;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.RectModel;
import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.framework.ViewManager;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.util.VVLog;
import com.vivo.ic.jsonparser.JsonParserUtil;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DeviceUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public final class VafUtils {
    /**
     * Returns null for null input, for missing opening or closing delimiters, or when there are
     * not exactly four parts. Otherwise the four values fill left, top, right and bottom in order.
     */
    public static RectModel parseRect(VafContext vafContext, String rectStr) {
        if (rectStr != null) {
            String str = rectStr.trim();
            if (!str.startsWith(StringDecryptKt.decryptString(new byte[]{}, 219)) || !str.endsWith(StringDecryptKt.decryptString(new byte[]{}, 234))) {
                VVLog.e(StringDecryptKt.decryptString(new byte[]{}, 56), StringDecryptKt.decryptString(new byte[]{}, 88));
            } else {
                // substring(1, length - 1) drops one character from each end, so it removes the
                // delimiters correctly only if each is a single character.
                String[] strings = str.substring(1, str.length() - 1).split(StringDecryptKt.decryptString(new byte[]{}, 187));
                if (strings.length == 4) {
                    float[] rectData = new float[strings.length];
                    // i1 is both the loop index and the success flag: a parse error sets it to -1,
                    // so the check below fails and the method returns null.
                    int i1 = 0;
                    try {
                        while (i1 < strings.length) {
                            if (strings[i1].endsWith(StringDecoder.decodeString(new byte[]{},6))) {
                                // A part with this suffix has the suffix cut off by its length and
                                // is stored as the parsed number, with no conversion.
                                rectData[i1] = Float.parseFloat(strings[i1].substring(0, strings[i1].length() - StringDecoder.decodeString(new byte[]{},6).length()));
                            } else if (strings[i1].endsWith(StringDecoder.decodeString(new byte[]{}, 26))) {
                                // rpToPx returns an int, so the fractional part of an rp value is
                                // lost before the value is stored as a float.
                                rectData[i1] = (float) rpToPx(vafContext, Float.parseFloat(strings[i1].substring(0, strings[i1].length() - StringDecoder.decodeString(new byte[]{}, 26).length())));
                            } else {
                                // A part with neither suffix is read as dp and converted with
                                // Utils.dp2px.
                                rectData[i1] = Utils.dp2px(Float.parseFloat(strings[i1]));
                            }
                            i1++;
                        }
                    } catch (Exception e) {
                        i1 = -1;
                    }

                    if (i1 == strings.length) {
                        RectModel rect = new RectModel();
                        rect.setLeft(rectData[0]);
                        rect.setTop(rectData[1]);
                        rect.setRight(rectData[2]);
                        rect.setBottom(rectData[3]);
                        return rect;
                    }
                } else {
                    // Logs the actual part count, such as 3 for a string with only three values.
                    VVLog.e(StringDecryptKt.decryptString(new byte[]{}, 195), StringDecoder.decodeString(new byte[]{}, 104) + strings.length);
                }
            }
        }
        return null;
    }

    /**
     * With no context or no ViewManager, the value is only cast, which truncates toward zero: 12.7
     * becomes 12 and -1.5 becomes -1.
     */
    public static int rpToPx(VafContext vafContext, double value) {
        if (vafContext == null) {
            return (int) value;
        } else {
            ViewManager viewManager = vafContext.getViewManager();
            if (viewManager != null) {
                return viewManager.rp2px(value);
            } else {
                return (int) value;
            }
        }
    }

    /**
     * 获取VafView action值
     *
     * @param view VafView
     * @return action值
     */
    public static String getActionValue(ViewBase view) {
        // The empty string is returned for a null view, an empty action parameter and unparsable
        // JSON alike.
        String value = "";
        if (null == view) {
            return value;
        }

        String actionParam = view.getActionParam();
        // The parameter must pass both the platform TextUtils check and the library TextUtils
        // check before it is parsed.
        if (!TextUtils.isEmpty(actionParam) && !com.vivo.advv.TextUtils.isEmpty(actionParam)) {
            try {
                JSONObject jsonObject = new JSONObject(actionParam);
                value = JsonParserUtil.getString(StringDecoder.decodeString(new byte[]{},215), jsonObject);
            } catch (Exception e) {

            }
        }

        return value;
    }

    /**
     * Returns a {width, height} pair. getScaleRatio uses index 0 as the minimum width in dp.
     * Styles not listed, including 0, get {240, 210}, the same as styles 5 and 6.
     */
    public static int[] getDefaultSize(int adStyle) {
        int[] defaultSize = {240, 210};

        switch (adStyle) {

            case 2:
                defaultSize = new int[]{240, 125};
                break;
            case 3:
            case 4:
                defaultSize = new int[]{240, 100};
                break;
            case 5:
            case 6:
                defaultSize = new int[]{240, 210};
                break;
            case 7:
                defaultSize = new int[]{131, 292};
                break;
            case 1:
                defaultSize = new int[]{240, 173};
                break;
        }

        return defaultSize;
    }

    /**
     * Example: screen 392 dp wide, style 2, express width -1, so the width stays 360. It is within
     * [240, 392], and 360 / 392 is about 0.918. A null argument or a zero screen width returns
     * 1.0, which also prevents division by zero.
     */
    public static float getScaleRatio(AdParams adParams, Context context, int adStyle) {
        if (adParams == null || context == null) {
            return 1.0f;
        }

        int maxWidthDp = DensityUtils.px2dip(context, DensityUtils.getScreenWidth(context));
        if (maxWidthDp == 0) {
            return 1.0f;
        }

        int[] defaultSize = VafUtils.getDefaultSize(adStyle);

        int webWidth = 360;
        if (adParams != null && adParams.getNativeExpressWidth() != -1) {
            webWidth = adParams.getNativeExpressWidth();
        }
        // The screen bound is checked first. If the screen is narrower than the style minimum (200
        // dp against 240), a requested width of 360 clamps to 200 and the ratio is 1.0.
        if (webWidth > maxWidthDp) {
            webWidth = maxWidthDp;

        } else if (webWidth < defaultSize[0]) {
            // A requested width of 100 on a 392 dp screen is raised to the style minimum of 240,
            // giving a ratio of about 0.612.
            webWidth = defaultSize[0];
        }

        return ((float) webWidth) / maxWidthDp;
    }
}
