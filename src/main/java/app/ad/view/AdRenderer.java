package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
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
    protected String mAdSource;
    protected Bitmap mBigBitmap;
    protected DownloadListener2 mDownloadListener;
    protected String mAdName;
    protected String mAdCompany;
    protected String mAdVersion;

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

    public List<String> getImageList() {
        return mImageList;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    /** The name of the ad's source, shown as a label; none for the channels here. */
    public String getAdSource() {
        return mAdSource;
    }

    public Bitmap getAdLogo() {
        return mLogoBitmap;
    }

    public Bitmap getBigBitmap() {
        return mBigBitmap;
    }

    public void setBigBitmap(Bitmap bitmap) {
        this.mBigBitmap = bitmap;
    }

    /** The name, maker and version of the app that the ad offers; none for the channels here. */
    public String getAdName() {
        return mAdName;
    }

    public String getAdCompany() {
        return mAdCompany;
    }

    public String getAdVersion() {
        return mAdVersion;
    }

    /**
     * A tap on one of the app's info links (privacy, permissions, introduction) of a view that
     * shows the app's info row; the channels here give no app info, so no view shows that row.
     */
    public void onViewClick(Action.Type type, View view) {
    }

    public void setDownloadListener(DownloadListener2 listener) {
        this.mDownloadListener = listener;
    }

    /** Has the channel register the view that shows the ad, so that its clicks reach the channel. */
    public void registerView(AdViewBinder binder, List<View> views, FrameLayout.LayoutParams layoutParams) {
        if (mRegisterViewListener != null) {
            mRegisterViewListener.registerAd(binder, views, layoutParams);
        }
    }

    public void registerView(ViewGroup group, List<View> views, ViewGroup.LayoutParams layoutParams) {
        if (mRegisterListener != null) {
            mRegisterListener.registerAd(group, views, layoutParams);
        }
    }

    /** Lets go of what the ad holds: its images, media view and listeners. */
    public void destory() {
        mBigBitmap = null;
        mLogoBitmap = null;
        mediaView = null;
        mMediaListener = null;
        mDownloadListener = null;
        mRegisterListener = null;
        mRegisterViewListener = null;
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
        void registerAd(ViewGroup group, List<View> views, ViewGroup.LayoutParams layoutParams);
    }

    /** Told of the download of the app that the ad offers. */
    public interface DownloadListener2 {
        void appInstalled();

        void downloadActive(int progress);

        void downloadFailed(int progress, String message);

        void downloadFinished();
    }

    /** Registers a view that shows the ad with the channel, which makes the given views clickable. */
    public interface AdBinderRegisterListener {
        void registerAd(AdViewBinder binder, List<View> list, FrameLayout.LayoutParams layoutParams);
    }

    /** What a view of the ad was tapped for. */
    public static class Action {
        public enum Type {
            PRIVACY, PERMISSION, INTRODUCE
        }
    }
}
