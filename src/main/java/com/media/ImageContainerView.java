package com.media;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * The frame that an ad's image or video is put in: it keeps the media's aspect ratio (width over
 * height), sizing itself by its width (mode 0) or by its height (mode 1), scaled by a factor,
 * with its corners rounded by a radius.
 */
public class ImageContainerView extends FrameLayout {
    private float aspectRatio;
    private int mode;
    private float scale = 1;
    private int radius;

    public ImageContainerView(Context context) {
        super(context);
    }

    public ImageContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    /** 0: the width sets the height; 1: the height sets the width. */
    @Override
    public void setLayoutMode(int mode) {
        this.mode = mode;
        requestLayout();
    }

    public void setMode(int mode) {
        setLayoutMode(mode);
    }

    /** 0: a landscape screen, the height sets the width; 1: a portrait screen, the width sets the height. */
    public void setScreenOrientation(int orientation) {
        setLayoutMode(orientation == 0 ? 1 : 0);
    }

    public void setScale(float scale) {
        this.scale = scale;
        requestLayout();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        setClipToOutline(radius > 0);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ImageContainerView.this.radius);
            }
        });
        invalidateOutline();
    }

    /** The frame's sizing, for the log. */
    public String getMediaInfo() {
        return "ratio " + aspectRatio + " mode " + mode + " scale " + scale + " radius " + radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (aspectRatio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width;
        int height;
        if (mode == 1) {
            height = (int) (MeasureSpec.getSize(heightMeasureSpec) * scale);
            width = (int) (height * aspectRatio);
        } else {
            width = (int) (MeasureSpec.getSize(widthMeasureSpec) * scale);
            height = (int) (width / aspectRatio);
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
