/*
 * A FrameLayout that stacks a full-size image view under a full-size transparent TextView and can
 * clip both to a rounded rectangle. It implements IView by forwarding the virtual-view framework's
 * measure and layout calls to the standard View methods. draw builds the clip from four corner
 * radii held in fields; when all four are zero, it draws without clipping. The public setters
 * forward to the image child or the text child. The radius setters only store values, so new radii
 * take effect on the next draw.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.advv.vaf.virtualview.core.IView;
import com.vivo.advv.vaf.virtualview.view.image.NativeImageImp;
import com.vivo.mobilead.util.VOpenLog;

import java.io.File;

import app.util.crypto.StringDecoder;

public class RoundedTextImageView extends FrameLayout implements IView {
    private TextView textView;
    /**
     * Corner radii in canvas pixels, read on every draw. Changing them does not request a redraw.
     */
    private int topLeftRadius = 0;
    private int topRightRadius = 0;
    private int bottomLeftRadius = 0;
    private int bottomRightRadius = 0;

    /**
     * Reused on every draw instead of being allocated each frame; draw resets the path before
     * rebuilding it.
     */
    private Path clipPath = new Path();
    private RectF bounds = new RectF();
    private NativeImageImp imageView;

    /**
     * The image is added first so the text draws over it. Both children match the parent and are
     * centered, and FIT_XY stretches the image to fill until setScaleType changes it.
     */
    public RoundedTextImageView(Context context) {
        super(context);
        imageView = new NativeImageImp(context);
        LayoutParams ivPicBgParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ivPicBgParams.gravity = Gravity.CENTER;
        addView(imageView, ivPicBgParams);
        imageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
        textView = new TextView(context);
        textView.setBackgroundColor(Color.TRANSPARENT);
        LayoutParams tvParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tvParams.gravity = Gravity.CENTER;
        addView(textView, tvParams);
        // A ViewGroup with willNotDraw set and no background has draw bypassed by its parent in
        // favor of dispatchDraw. Clearing the flag makes sure the clipping override below runs.
        setWillNotDraw(false);
    }

    public void decodeImage(byte[] data, File dst) {
        imageView.decode2Src(data, dst);
    }
    /**
     * comLayout calls layout, and onComLayout calls onLayout, so FrameLayout positions both
     * children as usual.
     */
    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }


    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void measureComponent(int width, int height) {
        measure(width, height);
    }

    /**
     * Passes the specs straight to FrameLayout.onMeasure, which measures both children against
     * them.
     */
    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void draw(Canvas canvas) {
        try {
            if (topLeftRadius == 0 && topRightRadius == 0 && bottomLeftRadius == 0 && bottomRightRadius == 0) {
                super.draw(canvas);
                return;
            }

            // The clip uses the measured size rather than the laid-out size, so it matches only
            // when layout gave the view its measured dimensions.
            bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
            clipPath.reset();
            // addRoundRect takes an x and y radius for each corner, in the order top-left,
            // top-right, bottom-right, bottom-left. With only topLeftRadius set to 8, only that
            // corner curves.
            float[] rectAdius = new float[8]; //top-left, top-right,  bottom-right, bottom-left
            rectAdius[0] = topLeftRadius;
            rectAdius[1] = topLeftRadius;
            rectAdius[2] = topRightRadius;
            rectAdius[3] = topRightRadius;
            rectAdius[4] = bottomRightRadius;
            rectAdius[5] = bottomRightRadius;
            rectAdius[6] = bottomLeftRadius;
            rectAdius[7] = bottomLeftRadius;

            clipPath.addRoundRect(bounds, rectAdius, Path.Direction.CCW);
            canvas.save();
            canvas.clipPath(clipPath); //绘制圆角后，才绘制大图
            super.draw(canvas);
        } catch (Exception e) {
            // Prefixing the empty string turns a null message into the text null, so the log call
            // always gets a non-null string.
            String msg = "" + e.getMessage();
            VOpenLog.w(StringDecoder.decodeString(new byte[]{},114), msg);
        }
    }

    /**
     * Stores only; call invalidate after any radius setter so the new shape shows.
     */
    public void setBorderTopLeftRadius(int radius) {
        topLeftRadius = radius;
    }


    public void setBorderTopRightRadius(int radius) {
        topRightRadius = radius;
    }

    public void setBorderBottomLeftRadius(int radius) {
        bottomLeftRadius = radius;
    }

    public void setBorderBottomRightRadius(int radius) {
        bottomRightRadius = radius;
    }

    public void setPicBg(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    /**
     * The text child covers the whole view, so an opaque color here hides the image underneath.
     */
    public void setTvBg(int color) {
        textView.setBackgroundColor(color);
    }

    public void setLineSpacing(float add, float mult) {
        textView.setLineSpacing(add, mult);
    }

    /**
     * This setter and the ones after it change only the text child; the image child is unaffected.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setEllipsize(TextUtils.TruncateAt where) {
        textView.setEllipsize(where);
    }

    public void setTextSize(int unit, float size) {
        textView.setTextSize(unit, size);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTypeface(Typeface typeface, int style) {
        textView.setTypeface(typeface, style);
    }

    public void setMaxHeight(int maxHeight) {
        textView.setMaxHeight(maxHeight);
    }

    public void setLines(int lines) {
        textView.setLines(lines);
    }

    public void setPaintFlags(int flags) {
        textView.setPaintFlags(flags);
    }

    public void setMaxLines(int maxLines) {
        textView.setMaxLines(maxLines);
    }

    public void setGravity(int gravity) {
        textView.setGravity(gravity);
    }

    public void setMaxEms(int ems) {
        textView.setMaxEms(ems);
    }

    public void setMaxWidth(int maxpixels) {
        textView.setMaxWidth(maxpixels);
    }
}
