// Stand-in for the vivo ad SDK's info bar base: the ad and its settings, the scale, the close view and its
// listener, and the layout members an info bar fills in.
package com.vivo.mobilead.unified.base.view.infobar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.AppInfo;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.ClickCallback;

import org.json.JSONObject;

public abstract class AdBaseView extends RelativeLayout {
    protected final Context context;
    protected float scale = 1.0f;
    protected AdModel adData;
    protected AdParams adParams;
    protected RelativeLayout closeView;
    protected View.OnClickListener closeClickListener;
    protected ClickCallback widgetClickListener;

    public AdBaseView(Context context) {
        this(context, null, 0);
    }

    public AdBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public abstract void initDimens(AdModel ad, AdParams params);

    // the base has no button of its own: no alpha, no bounds
    public String getBtnAlpha() {
        return "";
    }

    public String getBtnCoordinate() {
        return "";
    }

    public abstract JSONObject getBtnCompntInfo();

    public abstract LinearLayout createSizeLayout(AppInfo source);

    public GradientDrawable createBackground(float[] radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radius);
        return drawable;
    }

    public abstract AdTagView createTagView(Context context);

    public abstract LinearLayout buildDefaultLayout(AdModel data, AdParams params);

    public abstract LinearLayout buildRoundedLayout(AdModel data, AdParams params, float[] radius);

    public abstract String getAppSourceText(AppInfo source);
}
