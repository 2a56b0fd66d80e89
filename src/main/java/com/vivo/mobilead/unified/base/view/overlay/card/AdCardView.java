/*
 * Builds four overlay views once and lets callers place them into, or take them out of, a
 * RelativeLayout they own. The four are a full-size white backdrop, a full-size web card, a
 * rounded skip label pinned top-right and an ad tag pinned top-left. attach adds only the views
 * that are not already children. Only on the card's first insertion does it reset the preload flag
 * and start smart H5 setup; detach removes all four. Ad data, callbacks, source and tag content go
 * to the web card or the tag view, which the constructor has already created.
 */
package com.vivo.mobilead.unified.base.view.overlay.card;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.util.DensityUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class AdCardView {
    private  View dimView;
    private AdWebView2 cardView;
    private TextView skipText;
    private AdTagView tagView;

    /**
     * Text of the skip label; it is read once, when the label is built in the constructor.
     */
    private String tagLabel = StringDecoder.decode(new byte[]{}, 76);

    public AdCardView(Context context) {
        buildViews(context);
    }

    private void buildViews(Context context) {
        // dim view
        {
            // -1 is MATCH_PARENT for both width and height, so the backdrop covers the whole host
            // layout behind the card.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            dimView = new View(context);
            dimView.setBackgroundColor(Color.WHITE);
            dimView.setLayoutParams(params);
        }

        // card view
        {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
            cardView = new AdWebView2(context);
            cardView.setLayoutParams(params);
        }

        // skip text
        {
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // Fill and 1px stroke colours come from decoded strings; Color.parseColor throws
            // IllegalArgumentException if the decoded text is not a valid colour.
            gradientDrawable.setColor(Color.parseColor(StringDecryptKt.decryptString(new byte[]{}, 99)));
            gradientDrawable.setStroke(1, Color.parseColor(StringDecryptKt.decryptString(new byte[]{}, 92)));
            // A 12.67dp radius is about half of the 25.33dp label height (12.67 × 2 ≈ 25.33),
            // which gives the label fully rounded ends.
            gradientDrawable.setCornerRadius((float) DensityUtils.dp2px(context, 12.67f));

            skipText = new TextView(context);
            skipText.setText(tagLabel);
            // The size is in dp, not sp, so the label does not follow the user's font-scale
            // setting.
            skipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
            skipText.setGravity(Gravity.CENTER);
            skipText.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 70)));
            skipText.setBackground(gradientDrawable);

            int width = DensityUtils.dp2px(context, 54.67f);
            int height = DensityUtils.dp2px(context, 25.33f);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);

            // The orientation is read only here, at construction, so rotating the device later
            // does not change the right margin.
            int orientation = DensityUtils.getOrientation(context);
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.rightMargin = DensityUtils.dp2px(context, 20.0f);
            } else {
                params.rightMargin = DensityUtils.dp2px(context, 24.66f);
            }
            params.topMargin = DensityUtils.dip2px(context, 19.33f);
            skipText.setLayoutParams(params);
        }

        // tag view
        {
            tagView = new AdTagView(context);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setColor(Color.parseColor(StringDecryptKt.decryptString(new byte[]{}, 71)));
            gradientDrawable.setStroke(1, Color.parseColor(StringDecryptKt.decryptString(new byte[]{}, 233)));
            gradientDrawable.setCornerRadius((float) DensityUtils.dp2px(context, 3.0f));
            tagView.setTagBackground(gradientDrawable);
            tagView.setTextAttributes(10, -1);

            // -2 is WRAP_CONTENT, so the tag sizes itself to its icon and text.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            params.leftMargin = DensityUtils.dip2px(context, 20.0f);
            params.topMargin = DensityUtils.dip2px(context, 25.0f);
            tagView.setLayoutParams(params);
        }
    }

    public void destroy(){
        if (cardView != null){
            // Only the web card is torn down; the backdrop, tag and skip label are left as they
            // are.
            cardView.destroy();
        }
    }

    public boolean isAttached(RelativeLayout bottomView) {
        if (bottomView == null) {
            return false;
        }
        // Attachment is judged by the card alone, so a layout holding only the backdrop, tag or
        // skip label still reports false.
        if (cardView != null && bottomView.indexOfChild(cardView) >= 0) {
            return true;
        }
        return false;
    }

    public void clearCard() {
        if (cardView != null) {
            cardView.resumeVideo();
        }
    }

    public void showCard(){
        if (cardView != null) {
            cardView.pauseVideo();
        }
    }

    public void setData(AdModel adModel, String sourceId, BackUrlInfo backUrlInfo, int mode, int sceneType){
        boolean isSmartH5 =  true;
        // The smart H5 flag is set to true before bindAd on every call, so binding always happens
        // in that mode.
        cardView.setSmartH5(isSmartH5);
        cardView.bindAd(adModel, sourceId, backUrlInfo, mode, sceneType);
    }

    public void setSource(int source) {
        if (cardView != null) {
            cardView.setFrom(source);
        }
    }

    public void attach(RelativeLayout bottomView, boolean attachSkip){
        // insert cardView to bottomView

        if (bottomView == null){
            return;
        }

        // Each indexOfChild check keeps attach repeatable: addView on a view that already has a
        // parent throws IllegalStateException.
        if (bottomView.indexOfChild(dimView) < 0) {
            // Order of adding sets drawing order in a RelativeLayout: backdrop at the bottom, then
            // the card, with the tag and skip label drawn over it.
            bottomView.addView(dimView);
        }

        if (bottomView.indexOfChild(cardView) < 0) {
            bottomView.addView(cardView);
            // These run only when the card is newly inserted, so repeated attach calls do not redo
            // the preload reset or the smart H5 setup.
            cardView.setPreloadFlag(0);
            cardView.initSmartH5();
        }

        if (bottomView.indexOfChild(tagView) < 0) {
            bottomView.addView(tagView);
        }

        if (attachSkip){
            if (bottomView.indexOfChild(skipText) < 0) {
                bottomView.addView(skipText);
            }
        } else {
            // With attachSkip false an existing skip label is removed, so one method both shows
            // and hides it across calls.
            if (bottomView.indexOfChild(skipText) >= 0) {
                bottomView.removeView(skipText);
            }
        }
    }

    public void detach(RelativeLayout bottomView){
        // remove cardView from bottomView

        if (bottomView == null){
            return;
        }

        // ViewGroup.removeView does nothing for a view that is not its child, so detach also works
        // when attach never ran.
        bottomView.removeView(dimView);
        bottomView.removeView(cardView);
        bottomView.removeView(tagView);
        bottomView.removeView(skipText);
    }

    public void setWebCallback(WebCallback callback){
        cardView.setWebCallback(callback);
    }

    public void setTag(String iconUrl, String title, String desc){
        if (tagView != null){
            Bitmap bmp = null;
            // The icon is read from the disk cache only, with no download here, and whatever comes
            // back is passed straight to the tag view.
            bmp = DiskCache.getInstance().getBitmap(iconUrl);
            tagView.setTagInfo(bmp, title, desc, false);
        }
    }

    public void setSkipListener(View.OnClickListener listener) {
        if (skipText != null) {
            // The listener goes on the skip label; nothing in this class dismisses the card when
            // it is tapped.
            skipText.setOnClickListener(listener);
        }
    }
}
