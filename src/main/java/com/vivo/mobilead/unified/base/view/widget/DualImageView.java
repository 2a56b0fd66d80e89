/*
 * Image node that holds two alternative pictures and shows one of them on request. Template string
 * attributes fill two URL fields, using attribute ids resolved once in the constructor through the
 * string loader. A caller supplies a two-bitmap pair with setBitmaps and then calls showFirstImage
 * or showSecondImage. Those methods use the bitmap pair when present, otherwise a pair of drawable
 * resource ids, and size the node from the chosen image.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;

import app.util.crypto.StringDecrypt;

public class DualImageView extends NativeImage {
    /**
     * Read only when bitmaps is not a two-element array. Index 0 is the first image and index 1
     * the second.
     */
    private int[] drawableIds;
    /**
     * Either null or exactly two entries, because setBitmaps rejects anything else.
     */
    private Bitmap[] bitmaps;
    private String firstUrl;
    private String secondUrl;

    // VAF自定义属性id
    private int firstUrlAttrId = 0;     // 第一张图VAF属性id
    /**
     * Both ids start at 0 and are replaced in the constructor by the loader's ids for the
     * attribute names. setAttribute compares incoming keys against them.
     */
    private int secondUrlAttrId = 0;    // 第二张图VAF属性id

    public static class DualImageViewBuilder implements ViewBase.IBuilder {

        @Override
        public ViewBase build(VafContext context, ViewCache viewCache) {
            return new DualImageView(context, viewCache);
        }
    }

    public DualImageView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);

        // 绑定VAF自定义属性
        StringLoader stringLoader = context.getStringLoader();
        // Turns attribute-name strings into the integer keys the parser later passes to
        // setAttribute(int, String).
        firstUrlAttrId = stringLoader.getStringId(StringDecrypt.decryptString(new byte[]{}, 218), false);
        secondUrlAttrId = stringLoader.getStringId(StringDecrypt.decryptString(new byte[]{}, 225), false);
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    public String getSecondUrl() {
        return secondUrl;
    }

    /**
     * Passes the image's width and height to setAutoDimX/Y before displaying it. With a bitmap
     * pair it uses index 0; otherwise it loads drawableIds[0] from the construction context's
     * resources. It silently does nothing when neither pair is set, or when the context, resources
     * or drawable is null.
     */
    public void showFirstImage() {
        // When both pairs are set, the bitmap pair wins over the drawable ids.
        if (null != bitmaps && 2 == bitmaps.length) {
            setAutoDimX(bitmaps[0].getWidth());
            setAutoDimY(bitmaps[0].getHeight());
            setBitmap(bitmaps[0]);
        } else if (null != drawableIds && 2 == drawableIds.length) {
            Context context = mContext.forViewConstruction();
            if (null == context) {
                return;
            }
            Resources res = context.getResources();
            if (null == res) {
                return;
            }
            Drawable drawable = res.getDrawable(drawableIds[0]);
            if (null != drawable) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    /**
     * Same steps as showFirstImage but uses index 1. Any change to how the image is chosen must be
     * made in both methods.
     */
    public void showSecondImage() {
        if (null != bitmaps && 2 == bitmaps.length) {
            setAutoDimX(bitmaps[1].getWidth());
            setAutoDimY(bitmaps[1].getHeight());
            setBitmap(bitmaps[1]);
        } else if (null != drawableIds && 2 == drawableIds.length) {
            Context context = mContext.forViewConstruction();
            if (null == context) {
                return;
            }
            Resources res = context.getResources();
            if (null == res) {
                return;
            }
            Drawable drawable = res.getDrawable(drawableIds[1]);
            if (null != drawable) {
                setAutoDimX(drawable.getIntrinsicWidth());
                setAutoDimY(drawable.getIntrinsicHeight());
                setImageDrawable(drawable, false);
            }
        }
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Returns true after storing a URL for one of the two resolved ids, and false for every
        // other key the base class also rejected.
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        }
        if (key == firstUrlAttrId) {
            firstUrl = value;
        } else if (key == secondUrlAttrId) {
            secondUrl = value;
        } else {
            return ret;
        }
        ret = true;
        return ret;
    }

    /**
     * Null arrays, or arrays not exactly two long, are ignored, and the previous pair is kept. The
     * array reference itself is stored, so later changes to its entries are seen by the show
     * methods.
     */
    public void setBitmaps(Bitmap[] bitmaps) {
        if (null == bitmaps || 2 != bitmaps.length) {
            return;
        }
        this.bitmaps = bitmaps;
    }
}
