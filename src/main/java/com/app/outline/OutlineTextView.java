/*
 * Draws outlined text using a second, private TextView whose paint only strokes glyphs. The inner
 * view is drawn beneath this view's normal fill. Its text, layout params, measure specs and bounds
 * are mirrored from this view, so the stroke lines up with the filled glyphs.
 */
package com.app.outline;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xd.mjycmj.vivo.R;

public class OutlineTextView extends TextView {
	private int mOutlineTextColor = 0xFF000000;// 勾边颜色
	private int mOutLineStrokeWidth = 10;// 勾边大小
	private TextView outlineTextView;

	public OutlineTextView(Context context) {
		super(context);
		outlineTextView = new TextView(context);
		init(null);
	}

	public OutlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		outlineTextView = new TextView(context, attrs);
		init(attrs);
	}

	public OutlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		outlineTextView = new TextView(context, attrs, defStyle);
		init(attrs);
	}

	/**
	 * Index 0 of the styled attributes gives the stroke width (default 2) and index 1 the outline
	 * colour (default opaque black). These values replace the field defaults only when
	 * obtainStyledAttributes returns non-null.
	 */
	public void init(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, new int[] { R.attr.w46, R.attr.d8e });
		if (ta != null) {
			mOutlineTextColor = ta.getColor(1, 0xFF000000);
			mOutLineStrokeWidth = ta.getInt(0, 2);
			ta.recycle();
		}
		TextPaint tp1 = outlineTextView.getPaint();
		tp1.setStrokeWidth(mOutLineStrokeWidth); // 描边宽度
		tp1.setStyle(Paint.Style.STROKE); // 对文字只描边
		outlineTextView.setTextColor(mOutlineTextColor); // 描边颜色
		// Gravity is copied only here, so later setGravity calls on this view do not reach the
		// outline.
		outlineTextView.setGravity(getGravity());
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The outline is drawn first, so the fill text paints over it and only the stroke beyond
		// the glyph edges shows as a border.
		outlineTextView.draw(canvas);
		super.onDraw(canvas);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		outlineTextView.layout(left, top, right, bottom);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Text is synced only during measure, so a text change reaches the outline on the next
		// measure pass. postInvalidate then redraws with the new outline.
		CharSequence t = outlineTextView.getText();
		if (t == null || !t.equals(this.getText())) {
			outlineTextView.setText(getText());
			postInvalidate();
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measured with the same specs so both views get matching sizes.
		outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		super.setLayoutParams(params);
		outlineTextView.setLayoutParams(params);
	}

}
