/*
 * Lays out an ad whose three layers are placed by coordinates from template JSON: a transparent
 * overlay, a label view and a media container, stacked inside one wrapper frame. initView creates
 * the views and the binder. isReady parses the template, sizes this view to the bounding box of
 * the three rectangles and places each layer at its offset inside that box. isReady then attaches
 * the button row and ad label and registers the child views, so it must run after initView.
 * showBitmap and addOverlay put content into the media container.
 */
package ad.dual;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xd.mjycmj.vivo.R;

import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;
import ad.widget.overlay.AbstractAdView;
import app.assets.secure.Logger;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按模板数据中的坐标排布各图层的广告视图
 */
public class TemplateAdView extends AbstractAdView{

    public View overlay;
    public TextView labelView;
    public FrameLayout mediaContainer;
    public FrameLayout wrapper;
    /**
     * A horizontal row placed bottom-right in mediaContainer by isReady; it receives the ad label.
     */
    public LinearLayout buttonContainer;

    public TemplateAdView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
        Logger.debug(StringDecoder.decode(new byte[]{}, 93), StringDecoder.decode(new byte[]{}, 181) + adData);
    }

    @Override
    public void initView() {
        // Creates the views that showBitmap, isReady and addOverlay later fill or position.
        mediaContainer = new FrameLayout(getContext());
        overlay = new View(getContext());
        labelView = new TextView(getContext());
        wrapper = new FrameLayout(getContext());
        buttonContainer=new LinearLayout(getContext());
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);

        // Adding order sets the drawing order: media at the bottom, then the overlay, then the
        // label on top.
        wrapper.addView(mediaContainer);
        wrapper.addView(overlay);
        wrapper.addView(labelView);

        addView(wrapper, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The binder looks views up by these ids inside the wrapper. The button row's id is
        // registered as the title id even though the row is only attached in isReady.
        mediaContainer.setId(R.id.mhu);
        overlay.setId(R.id.q3w);
        labelView.setId(R.id.h1t);
        // Transparent by default; isReady replaces these colours only when the template supplies
        // valid ones.
        labelView.setBackgroundColor(Color.TRANSPARENT);
        overlay.setBackgroundColor(Color.TRANSPARENT);
        buttonContainer.setId(R.id.qhu);

        AdViewBinder.Builder tempalateBuilder = new AdViewBinder.Builder(wrapper);
        tempalateBuilder.setAdIconId(R.id.h1t);
        tempalateBuilder.setMainImageId(R.id.mhu);
        tempalateBuilder.setTitleId(R.id.qhu);
        this.slot = tempalateBuilder;
    }

    @Override
    public void showBitmap(Bitmap bitmap) {
        // Fills the media container and is scaled by FIT_CENTER to fit inside it.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.fp8);
        imageView.setImageBitmap(bitmap);

        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParams.gravity = Gravity.CENTER;

        mediaContainer.addView(imageView, mParams);
    }

    @Override
    public String getAdType() {
        return StringDecryptKt.decryptString(new byte[]{}, 86);
    }

    /**
     * Always returns true. A JSON or colour-parsing error is caught and printed; the remaining
     * positioning is then skipped, but the button row and child views are still added.
     */
    @Override
    public boolean isReady() {
        try {
            String templateInfo = adData.getStringExtra(StringDecryptKt.decryptString(new byte[]{}, 195));

            JSONObject fullJson = new JSONObject(templateInfo);
            Logger.debug(StringDecoder.decode(new byte[]{}, 0), StringDecryptKt.decryptString(new byte[]{}, 125) + templateInfo);

            JSONObject dataJson = null;
            JSONObject stylesArr = fullJson.optJSONObject(StringDecoder.decode(new byte[]{}, 59));
            JSONArray alsqArr = fullJson.optJSONArray(StringDecryptKt.decryptString(new byte[]{}, 129));
            // Positioning happens only with a non-empty array and a styles object; otherwise the
            // layers keep their initView layout.
            if (alsqArr != null && alsqArr.length() > 0 && stylesArr != null) {

                JSONObject obj0 = alsqArr.optJSONObject(0);
                // The second array entry is optional; without it the label reuses the first
                // entry's rectangle.
                if (alsqArr.length() > 1) {
                    dataJson = alsqArr.optJSONObject(1);
                    if (dataJson != null) {
                        String bgColor = dataJson.optString(StringDecryptKt.decryptString(new byte[]{}, 246));
                        if (!TextUtils.isEmpty(bgColor) && bgColor.contains(StringDecryptKt.decryptString(new byte[]{}, 53))) {
                            // Color.parseColor throws IllegalArgumentException on a malformed
                            // string, which jumps to the catch and skips all later layout steps.
                            labelView.setBackgroundColor(Color.parseColor(bgColor));
                        }
                    }
                }


                int maskColor;
                String maskClr = obj0.optString(StringDecoder.decode(new byte[]{}, 26));
                if (!TextUtils.isEmpty(maskClr)) {
                    if (maskClr.contains(StringDecoder.decode(new byte[]{}, 100))) {
                        maskColor = Color.parseColor(maskClr);
                        overlay.setBackgroundColor(maskColor);
                    }
                }

                // (X1,Y1,W1,H1)
                int l1 = obj0.optInt(StringDecryptKt.decryptString(new byte[]{}, 92));
                int t1 = obj0.optInt(StringDecoder.decode(new byte[]{}, 47));
                int w1 = obj0.optInt(StringDecoder.decode(new byte[]{}, 179));
                int h1 = obj0.optInt(StringDecryptKt.decryptString(new byte[]{}, 84));

                // Right and bottom edges; a missing key reads as 0 through optInt.
                int r1 = l1 + w1;
                int b1 = t1 + h1;

                // 2. dataJson，没有则沿用第一项的位置和大小
                int l2 = l1, t2 = t1, w2 = w1, h2 = h1, r2 = r1, b2 = b1;
                if (dataJson != null) {
                    l2 = dataJson.optInt(StringDecoder.decode(new byte[]{}, 108));
                    t2 = dataJson.optInt(StringDecoder.decode(new byte[]{}, 189));
                    w2 = dataJson.optInt(StringDecoder.decode(new byte[]{}, 119));
                    h2 = dataJson.optInt(StringDecoder.decode(new byte[]{}, 136));

                    r2 = l2 + w2;
                    b2 = t2 + h2;
                }

                //3. stylesArr
                int l3 = stylesArr.optInt(StringDecryptKt.decryptString(new byte[]{}, 59));
                int t3 = stylesArr.optInt(StringDecoder.decode(new byte[]{}, 132));
                int w3 = stylesArr.optInt(StringDecoder.decode(new byte[]{}, 58));
                int h3 = stylesArr.optInt(StringDecoder.decode(new byte[]{}, 97));
                int r3 = l3 + w3;
                int b3 = t3 + h3;

                // Computes the bounding box of all three rectangles. For example, (10,20,100,50),
                // (0,60,80,30) and (30,0,50,40) give left 0, top 0, right 110 and bottom 90, so
                // the box is 110x90.
                int left = Math.min(Math.min(l1, l2), l3);
                int top = Math.min(Math.min(t1, t2), t3);

                int right = Math.max(Math.max(r1, r2), r3);
                int bottom = Math.max(Math.max(b1, b2), b3);

                int width2 = right - left;
                int height2 = bottom - top;

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width2, height2);
                layoutParams.topMargin = top;
                layoutParams.leftMargin = left;
                // This view's margins place the box in its parent, so the parent is expected to
                // accept FrameLayout params.
                setLayoutParams(layoutParams);

                // 设置 overlay 位置和大小（x1,y1,w1,h1）
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(w1, h1);
                // Child offsets are relative to the box; in the example above, the overlay lands
                // at (10,20) inside this view.
                layoutParams1.topMargin = t1 - top;
                layoutParams1.leftMargin = l1 - left;
                overlay.setLayoutParams(layoutParams1);

                // 设置 labelView 位置和大小（x2,y2,w2,h2）
                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(w2, h2);
                layoutParams2.topMargin = t2 - top;
                layoutParams2.leftMargin = l2 - left;
                labelView.setLayoutParams(layoutParams2);

                // 设置 mediaContainer 位置和大小（x3,y3,w3,h3）
                FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(w3, h3);
                layoutParams3.topMargin = t3 - top;
                layoutParams3.leftMargin = l3 - left;
                mediaContainer.setLayoutParams(layoutParams3);
            }
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button row wraps its content and sits in the bottom-right corner of the media area.
        mParams.gravity = Gravity.RIGHT| Gravity.BOTTOM;

        mediaContainer.addView(buttonContainer,mParams);

        // addAdLabel is inherited and receives the row as the label's container.
        addAdLabel(buttonContainer);

        // Registers the three positioned layers, with the overlay first, in the inherited
        // childViews list.
        childViews.add(overlay);
        childViews.add(mediaContainer);
        childViews.add(labelView);
        return true;
    }

    @Override
    public void addOverlay(View overlay) {
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mParams.gravity = Gravity.CENTER;
        mediaContainer.addView(overlay, mParams);
    }
}
