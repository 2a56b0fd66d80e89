/*
 * A TextView that picks its text size on every draw. onMeasure records the width minus a margin.
 * onDraw compares the text's summed glyph width with that width, scales the size down in
 * proportion when the text overflows, clamps the result between the minimum and maximum sizes and
 * applies it in pixels before drawing. The three bounds start from dp defaults, and layout
 * attributes or the setters can override them.
 */
package app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.xd.mjycmj.vivo.R;

import app.assets.secure.Logger;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

@SuppressLint({"AppCompatCustomView"})
public class AutoSizeTextView extends TextView {
    // Pixel width the text may fill, set in onMeasure; it stays 0 until the first measure.
    private int availableWidth;
    // These starting values are replaced by initAttributes in every constructor, so they never
    // reach onDraw.
    private float minTextSize = 4.0F;
    private float mMaxTextSize = 10.0F;
    private float mMargin = 6.0F;

    public AutoSizeTextView(Context context) {
        this(context, (AttributeSet)null);
        initAttributes(context, (AttributeSet)null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        this.minTextSize = ViewHelper.dpToPx(context, 8.0F);
        this.mMaxTextSize = ViewHelper.dpToPx(context, 14.0F);
        this.mMargin = ViewHelper.dpToPx(context, 6.0F);
        if (attrs != null) {
            // TypedArray indices follow this array's order: 0 is the margin, 1 the maximum, 2 the
            // minimum; attributes the layout omits keep the dp defaults.
            TypedArray array = context.obtainStyledAttributes(attrs, new int[]{R.attr.xo, R.attr.d9o, R.attr.bsu});
            this.minTextSize = array.getDimension(2, this.minTextSize);
            this.mMaxTextSize = array.getDimension(1, this.mMaxTextSize);
            this.mMargin = array.getDimension(0, this.mMargin);
            array.recycle();
        }

    }

    // Each glyph width is rounded up before summing, e.g. three glyphs of 5.2 px give 18 rather
    // than 15.6; null or empty text gives 0.
    public int measureTextWidth(Paint paint, String text) {
        if (text != null && text.length() > 0) {
            int total = 0;
            int length = text.length();
            float[] widths = new float[length];
            paint.getTextWidths(text, widths);

            for(int i = 0; i < length; ++i) {
                total += (int)Math.ceil((double)widths[i]);
            }

            return total;
        } else {
            return 0;
        }
    }

    public float getmMargin() {
        return this.mMargin;
    }

    public float getmMaxTextSize() {
        return this.mMaxTextSize;
    }

    public float getmMinTextSize() {
        return this.minTextSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float originalTextSize = this.getTextSize();
        Paint textPaint = this.getPaint();

        String text = this.getText().toString();
        float measuredTextWidth = (float)this.measureTextWidth(textPaint, text);
        float maxWidth = (float)this.availableWidth;

        // Shrink the text to fit the available width, then clamp it to the min/max sizes
        float textSize = originalTextSize;
        if (measuredTextWidth > maxWidth) {
            // Size grows with width in proportion here: a 40 px size measuring 300 px into 200 px
            // gives scaleFactor 7.5, so textSize = 200 / 7.5 ≈ 26.7.
            float scaleFactor = measuredTextWidth / originalTextSize;
            textSize = maxWidth / scaleFactor;
        }

        // Clamping runs even when no scaling happened, so fitting text below the minimum is
        // enlarged, and text squeezed under it is drawn at the minimum and may still overflow.
        if (textSize < this.minTextSize) {
            textSize = this.minTextSize;
        }

        if (textSize > this.mMaxTextSize) {
            textSize = this.mMaxTextSize;
        }

        Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 111) + textSize);
        Logger.debug(StringDecoder.decode(new byte[]{}, 150), StringDecryptKt.decryptString(new byte[]{}, 236) + this.mMaxTextSize);
        // The size is set before super.onDraw so this frame uses it, and the next draw starts from
        // it as originalTextSize.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec's size minus the margin, truncated to int; e.g. 300 and a 6 px margin give 294.
        this.availableWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) - this.mMargin);
    }

    public void setmMargin(float margin) {
        this.mMargin = margin;
    }

    public void setmMaxTextSize(float maxTextSize) {
        this.mMaxTextSize = maxTextSize;
    }

    public void setmMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
