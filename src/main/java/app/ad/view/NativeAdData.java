/*
 * Mutable holder for a native ad's content that sets and reads fields inherited from AdRenderer:
 * text, icon URL, logo bitmap, media view, image list, listeners, render type and an untyped data
 * object. The constructor only forwards the context and ad parameters to the superclass, so each
 * other field keeps whatever AdRenderer gives it until a setter runs.
 */
package app.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import java.util.List;

import ad.manager.layout.AdParam;

public class NativeAdData extends AdRenderer {
    public NativeAdData( Context mContext, AdParam mADParam) {
        super(mContext, mADParam);
    }

    /**
     * Stores any object without checking its type; getData returns it unchanged, so callers must
     * cast it themselves.
     */
    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Appends to the existing list instead of replacing it, so repeated calls accumulate entries;
     * a null argument throws NullPointerException.
     */
    public void addImageList(List<String> imageList) {
        this.mImageList.addAll(imageList);
    }

    public Object getData() {
        return this.data;
    }

    @Override
    public String getButtonText() {
        return this.mButtonText;
    }

    @Override
    public String getDesc() {
        return this.mDesc;
    }

    @Override
    public View getMediaView() {
        return this.mediaView;
    }

    @Override
    public String getTitle() {
        return this.mTitle;
    }

    public void setMediaView(View mediaView) {
        this.mediaView = mediaView;
    }

    public void setIconUrl(String icon) {
        this.mIconUrl = icon;
    }

    public void setRegisterListener(AdRegisterListener adRegisterListener) {
        this.mRegisterListener = adRegisterListener;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.mLogoBitmap = logoBitmap;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public void setButtonText(String buttonText) {
        this.mButtonText = buttonText;
    }

    public AdParam getADParam() {
        return this.mADParam;
    }

    public MediaListener getMediaListener() {
        return this.mMediaListener;
    }

    public void setRenderType(String type) {
        this.renderType = type;
    }

    public void setRegisterViewListener(AdBinderRegisterListener adcViewRegisterListener) {
        this.mRegisterViewListener = adcViewRegisterListener;
    }
}
