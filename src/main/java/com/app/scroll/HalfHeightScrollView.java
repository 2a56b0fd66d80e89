/*
 * A ScrollView that, when its context is an Activity, measures itself with at most half the
 * display height. In any other case it keeps the height spec its parent gave.
 */
package com.app.scroll;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.ScrollView;

public class HalfHeightScrollView extends ScrollView {

    /**
     * Kept so onMeasure can reach the Activity's window manager.
     */
    private Context context;

    public HalfHeightScrollView(Context context){
        super(context);
        this.context = context;
    }

    public HalfHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    public HalfHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // Limits the height to at most half of the screen height
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int finalHeight = heightMeasureSpec;
        try {
            // A non-Activity context throws ClassCastException here, and the catch falls back to
            // the parent's spec.
            Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            d.getMetrics(dm);
            // This replaces the parent's spec entirely: on a 2400px display the limit is 1200
            // AT_MOST, even if the parent offered less.
            finalHeight = MeasureSpec.makeMeasureSpec(dm.heightPixels / 2, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            finalHeight = heightMeasureSpec;
        }
        super.onMeasure(widthMeasureSpec, finalHeight);
    }
}
