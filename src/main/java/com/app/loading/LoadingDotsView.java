/*
 * Draws a looping loading indicator: a centred capsule with a bold label, two capsules behind it
 * that scale up and fade, and three dots that slide while fading in and out. The constructor only
 * creates and styles the children. Sizes and animators are built once, on the first onMeasure that
 * has an exact width and height. Every animator goes into one list that onDetachedFromWindow
 * cancels and empties.
 */
package com.app.loading;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelridex.RoundedImageView;
import com.xd.game.vivo.R;

import java.util.ArrayList;
import java.util.List;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.ui.view.ViewHelper;

public class LoadingDotsView extends RelativeLayout {

    private RoundedImageView b1;
    private RoundedImageView b2;
    private RoundedImageView backgroundCircle;
    private TextView label;
    private ImageView dotOne;
    private ImageView dotTwo;
    private ImageView dotThree;
    /**
     * Set only from EXACTLY measure specs; under wrap_content they stay 0 and nothing is sized or
     * animated.
     */
    private int viewWidth;
    private int viewHeight;
    private List<AnimatorSet> animators = new ArrayList<>();

    /**
     * Guards the one-time setup and is never reset, so later measures do not rebuild animators
     * cleared on detach.
     */
    private boolean ok = false;

    public LoadingDotsView(Context context) {
        this(context, null);
    }

    public LoadingDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        b1 = new RoundedImageView(getContext());
        b2 = new RoundedImageView(getContext());
        backgroundCircle = new RoundedImageView(getContext());
        label = new TextView(getContext());
        dotOne = new ImageView(getContext());
        dotTwo = new ImageView(getContext());
        dotThree = new ImageView(getContext());



        // Add order sets drawing order, so both pulse capsules render beneath the background
        // circle, and the dots render above the label.
        addView(b1);
        addView(b2);
        addView(backgroundCircle);
        addView(label);
        addView(dotOne);
        addView(dotTwo);
        addView(dotThree);

        label.setBackgroundColor(Color.TRANSPARENT);
        label.setId(R.id.loading_label);
        label.setGravity(Gravity.CENTER);
        label.setTypeface(Typeface.DEFAULT_BOLD);
        label.setTextColor(0xFFFFFFFF);
        // The 9dp size is set in pixels, so the user's font scale does not enlarge it.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewHelper.dpToPx(getContext(), 9));
    }

    /**
     * Must run only once, since each call appends more sets to animators; pulse delays of 0 and
     * 1000 ms in a 2000 ms cycle keep the capsules half a cycle apart.
     */
    private void startAnimations(int width, int height) {
        // 背景圆形
        sizeCircle(backgroundCircle, width, height);

        // 脉冲动画
        sizeCircle(b1, width, height);
        animators.add(createPulseAnimator(b1, 0, width, height));

        sizeCircle(b2, width, height);
        animators.add(createPulseAnimator(b2, 1000, width, height));

        // 中心文字
        RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) label.getLayoutParams();
        labelParams.height = height;
        labelParams.width = width;
        labelParams.addRule(CENTER_IN_PARENT);
        label.setLayoutParams(labelParams);

        // 三个波点
        dotOne.setImageResource(R.drawable.wave_dot);
        dotTwo.setImageResource(R.drawable.wave_dot);
        dotThree.setImageResource(R.drawable.wave_dot);

        animateDot(dotOne, 0, width, height);
        animateDot(dotTwo, 400, width, height);
        animateDot(dotThree, 800, width, height);

        for (AnimatorSet set : animators) {
            set.start();
        }
    }

    private void sizeCircle(RoundedImageView v, int size, int radius) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
        params.width = size;
        params.height = radius;
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        v.setLayoutParams(params);
        // Despite the parameter names, size becomes the width and radius the height; for example,
        // 800 x 200 gives corner radius 100, a capsule.
        v.setCornerRadius(radius/2);
    }

    /**
     * 波点动画：设置波点位置，并创建位移与透明度同步的循环动画
     */
    private void animateDot(ImageView dot, long delay, int width, int height) {
        // 波的大小
        int fixPadding = ViewHelper.dpToPx(getContext(), 10);
        // Example with viewWidth 1000, capsule 800 x 200 and 10dp = 30px: dots are 40px, end =
        // 300, rightMargin = 250, fixWidth = 100, endX = 120.
        int ySize = height / 5;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ySize, ySize);
        int end = (viewWidth - width / 2) / 2;
        params.rightMargin = end - height / 4;
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        dot.setLayoutParams(params);

        // X轴移动距离计算，波X轴要移动到对面，添加距离
        float fromX = params.rightMargin;
        int fixWidth = (viewWidth - width) / 2;
        float endX = fromX - fixWidth - fixPadding;

        // 循环动画
        animators.add(createWaveAnimator(dot, delay, (int) endX));
    }

    /**
     * Both keyframe arrays hold 40 values over 2000 ms, so each position and alpha value fall at
     * the same moment, about 51 ms apart.
     */
    private AnimatorSet createWaveAnimator(android.view.View target, long startDelay, int endX) {
        AnimatorSet set = new AnimatorSet();

        long totalDuration = 2000;

        // 位移动画：前35个关键帧匀速移动，后5个关键帧以较小步长移动到终点
        // X轴移动距离计算，波X轴要移动到对面
        float startX = 0f;
        float[] translateKeyframes = new float[40];
        float stepWidth = endX / 30f;

        // 移动帧：0~34
        for (int i = 0; i < 35; i++) {
            // With endX 120 the step is 4, and frame 34 reaches 4 * 29 / 35 * 34 ≈ 112.7.
            translateKeyframes[i] = startX + stepWidth * 29 / 35 * i;
        }

        // 末尾帧：35~39，每帧移动步长的1/5
        float stepWidth2 = stepWidth / 5;
        for (int i = 0,j = 1; i < 5; i++, j++) {
            // Each tail frame adds a fifth of a step, so the last one lands exactly on endX:
            // 116.8, 117.6, 118.4, 119.2, 120.
            translateKeyframes[i + 35] = endX - stepWidth + stepWidth2 * j;
        }

        ObjectAnimator translateX = ObjectAnimator.ofFloat(target, StringDecryptKt.decryptString(new byte[]{}, 216), translateKeyframes);

        // 透明度动画：与位移同步，先渐显，保持不透明，再逐渐淡出
        float[] alphaKeyframes = new float[]{0.0f, 0.15f, 0.2f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f,
                1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 0.9583334f, 0.9166667f, 0.875f, 0.8333334f, 0.7916667f, 0.75f,
                0.7083334f, 0.6666667f, 0.625f, 0.5833334f, 0.5416667f, 0.5f, 0.45833334f, 0.4166667f, 0.375f,
                0.33333334f, 0.2916667f, 0.25f, 0.20833334f, 0.16666667f, 0.125f, 0.083333336f, 0.041666668f, 0.0f};
        // Alpha rises to 1 over ten frames, holds for five, then drops by 1/24 per frame to 0.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(target, StringDecryptKt.decryptString(new byte[]{}, 235), alphaKeyframes);


        // The AnimatorSet does not repeat by itself, so each child repeats; the start delay
        // applies only to the first run, which keeps the dots offset on later cycles.
        translateX.setRepeatCount(ObjectAnimator.INFINITE);
        alpha.setRepeatCount(ObjectAnimator.INFINITE);

        set.setDuration(totalDuration);
        set.setStartDelay(startDelay);
        set.play(translateX).with(alpha);
        return set;
    }

    private AnimatorSet createPulseAnimator(RoundedImageView b1, long startDelay, int width, int height) {
        AnimatorSet pulseSet = new AnimatorSet();

        // 计算缩放比例（基于新增距离/圆尺寸）
        int fixWidth = (viewHeight - height)* 2 / 3;

        float xWidth = width + fixWidth;
        float yHeight = height + fixWidth;

        float scaleX = xWidth * 1.0f / width;
        float scaleY = yHeight * 1.0f / height;

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(b1, StringDecryptKt.decryptString(new byte[]{}, 87),
                1.0f, 1f + (scaleX - 1f) * 2f / 3f, scaleX);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(b1, StringDecoder.decode(new byte[]{}, 92),
                1.0f,  1f + (scaleY - 1f) * 2f / 3f, scaleY);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(b1, StringDecoder.decode(new byte[]{}, 206), 1.0f,  0.7f, 0.0f);
        scaleXAnim.setRepeatCount(ObjectAnimator.INFINITE);
        scaleYAnim.setRepeatCount(ObjectAnimator.INFINITE);
        alphaAnim.setRepeatCount(ObjectAnimator.INFINITE);


        pulseSet.setDuration(2000);
        pulseSet.setStartDelay(startDelay);
        pulseSet.play(scaleXAnim).with(scaleYAnim).with(alphaAnim);
        return pulseSet;
    }

    public void setPulseColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        b1.setImageDrawable(colorDrawable);
        b2.setImageDrawable(colorDrawable);
    }


    public TextView getLabel() {
        return label;
    }


    public void setCircleColor(int color) {
        ColorDrawable colorDrawable = new ColorDrawable(color);
        backgroundCircle.setImageDrawable(colorDrawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Exceptions from cancelling are swallowed so that super's detach work is never
            // undone.
            for (AnimatorSet set : animators) {
                set.cancel();
            }
            animators.clear();
        } catch (Exception e) {

        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        }

        if (!ok && viewWidth > 0 && viewHeight > 0) {
            ok = true;
            // Example with a 1000 x 300 view: height 200, max 1000, maxWidth 800, width 800.
            int height = viewHeight* 2 / 3;
            int max = height * 5;
            int maxWidth = viewWidth * 4 / 5;
            int width = Math.min(max, maxWidth);
            startAnimations(width, height);
        }
    }

}
