// Stand-in for the vivo virtual-view library's image node: an ImageView with its source url.
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

public class NativeImage extends NativeViewBase {
    protected String mSrc;
    protected int mAutoDimX;
    protected int mAutoDimY;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        __mNative = new NativeImageImp(context.forViewConstruction());
    }

    public String getSrc() {
        return mSrc;
    }

    public void setAutoDimX(int x) {
        mAutoDimX = x;
    }

    public void setAutoDimY(int y) {
        mAutoDimY = y;
    }

    public void setBitmap(Bitmap bitmap) {
        ((NativeImageImp) __mNative).setImageBitmap(bitmap);
    }

    public void setImageDrawable(Drawable drawable, boolean layout) {
        ((NativeImageImp) __mNative).setImageDrawable(drawable);
    }
}
