package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.manager.layout.AdParam;

/**
 * A rendered ad: its slot, and what the channel made of it to show (title, text, images, media
 * view, button text, render type), with the listeners that the views and the channel hand in.
 */
public abstract class AdRenderer {
    protected final Context mContext;
    protected final AdParam mADParam;
    protected Object data;
    protected final List<String> mImageList = new ArrayList<>();
    protected String mTitle;
    protected String mDesc;
    protected String mButtonText;
    protected String mIconUrl;
    protected Bitmap mLogoBitmap;
    protected View mediaView;
    protected String renderType;
    protected MediaListener mMediaListener;
    protected AdRegisterListener mRegisterListener;
    protected AdBinderRegisterListener mRegisterViewListener;

    public AdRenderer(Context context, AdParam adParam) {
        this.mContext = context;
        this.mADParam = adParam;
    }

    public AdParam getADParam() {
        return mADParam;
    }

    public abstract String getTitle();

    public abstract String getDesc();

    public abstract String getButtonText();

    public abstract View getMediaView();

    public String getRenderType() {
        return renderType;
    }

    /** What a view that plays the ad's video hears of it. */
    public interface MediaListener {
        void onVideoLoad();

        void onVideoAdStartPlay();

        void onVideoAdContinuePlay();

        void onVideoError(int code, String msg);

        void onVideoAdPaused();

        void onVideoAdComplete();
    }

    /** Told when the ad's views are registered for clicks. */
    public interface AdRegisterListener {
    }

    /** Registers a view that shows the ad with the channel, which makes the given views clickable. */
    public interface AdBinderRegisterListener {
        void registerAd(AdViewBinder binder, List<View> list, FrameLayout.LayoutParams layoutParams);
    }
}
