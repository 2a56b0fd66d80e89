/*
 * Drives a reward-video layout built from a virtual-view tree. bindViews looks up named nodes and
 * caches those of the expected type, and every later call skips nodes that were not found. setData
 * stores the ad and playback arguments and, for some ads, starts loading a cover that applyBlur
 * turns into a blurred bitmap in the background. showBackground then prefers that bitmap when
 * painting the background, while showPlayer hides the background and restarts the video.
 * refreshInfo hands the stored arguments to the player, so setData comes first. showInfo fills
 * rating, score, title and icon from the ad's card info, or hides them when there is none.
 */
package com.vivo.mobilead.unified.base.view.overlay.card;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.CardAppInfo;
import com.vivo.ad.model.VideoInfo;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache.DiskCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.overlay.RewardVideoView;
import com.vivo.mobilead.unified.base.view.widget.RatingView;
import com.vivo.mobilead.unified.base.view.widget.RichTextView;
import com.vivo.mobilead.unified.base.view.widget.VideoPlayerView;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DeviceUtils;
import com.vivo.mobilead.util.HashUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.imageload.ImageLoader;
import com.vivo.mobilead.util.imageload.core.callback.ImageLoadCallback;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class AdLayoutController {

    private AdModel adModel;


    public AdLayoutController(Context context){
        this.context = context;

    }

    private Context context;

    private ViewBase topView;
    private ViewBase backgroundView;
    private VideoPlayerView playerView;

    /**
     * Public so callers can reach the action node directly; hideCloseButton, displayActionText and
     * isActionVisible all act on this same node.
     */
    public NativeText actionText;

    private RichTextView adButtonView;
    private NativeText nameText;
    private NativeImage iconImage;
    private NativeImage coverImage;

    private RatingView ratingBar;
    private NativeText scoreText;
    private NativeText titleText;

    private ViewBase tagView;

    /**
     * Written only from the blur callback and stays null until a blur succeeds; showBackground
     * falls back to the cached cover or a bundled image while it is null or recycled.
     */
    private Bitmap blurBitmap;

    /**
     * mode, sceneType, sourceId and backUrlInfo are stored by setData only to be forwarded to the
     * player in refreshInfo.
     */
    private int mode;
    private int showType;
    private boolean endCardEnabled;
    private int sceneType;

    private String sourceId;
    private BackUrlInfo backUrlInfo;

    /**
     * Each lookup keeps a node only if instanceof matches, which also rejects null, so a missing
     * or differently typed node leaves its field null. A null root returns at once and leaves
     * every field as it was.
     */
    public void bindViews(RewardVideoView view, ViewBase root){
        if (root == null){
            return;
        }
        topView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 199));

        backgroundView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 59));

        // visibility values: 0 invisible, 1 visible, 2 gone
        if (topView != null){
            // Top and background start invisible (code 0) and stay that way until showBackground
            // or showPlayer sets them visible, so isTopVisible is false right after binding.
            topView.setVisibility(0);
        }
        if (backgroundView != null){
            backgroundView.setVisibility(0);
        }

        ViewBase playerBase =  root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 128));
        if (playerBase instanceof VideoPlayerView){
            playerView = (VideoPlayerView) playerBase;
        }

        // info layout
        ViewBase infoLayoutBase = root.findViewBaseByName(StringDecryptKt.decryptString(new byte[]{}, 195));
        if (infoLayoutBase != null){
            ViewBase nameTextBase = infoLayoutBase.findViewBaseByName(StringDecryptKt.decryptString(new byte[]{}, 137));
            if (nameTextBase instanceof NativeText) {
                nameText = (NativeText) nameTextBase;
            }

            ViewBase iconImageBase = infoLayoutBase.findViewBaseByName(StringDecryptKt.decryptString(new byte[]{}, 0));
            if (iconImageBase instanceof  NativeImage){
                coverImage = (NativeImage) iconImageBase;
            }

            ViewBase extraBase = infoLayoutBase.findViewBaseByName(StringDecoder.decode(new byte[]{}, 52));
            if (extraBase != null){
                // This extra node in the info layout is always set gone at bind time.
                extraBase.setVisibility(2);
            }
        }

        // action text
        ViewBase actionBase = root.findViewBaseByName(StringDecryptKt.decryptString(new byte[]{}, 211));
        if (actionBase instanceof  NativeText){
            final NativeText actionView = (NativeText) actionBase;
            actionText = actionView;
            // Touch handling is installed on the underlying native view; if there is none, no
            // listener is added, but the default text below is still applied.
            View view2 = actionView.getNativeView();
            if (view2 != null) {

                view2.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Clickability is read on every event, so changes made after binding take
                        // effect.
                        boolean consume = actionView.isClickable() ||  actionView.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Returning true on ACTION_DOWN is what makes Android send the
                            // matching ACTION_UP to this listener; returning false lets the
                            // gesture go elsewhere, and UP never reaches here.
                            return consume;
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (consume) {
                                if (view != null){
                                    // view is the RewardVideoView passed to bindViews; if it was
                                    // null, taps are still consumed but do nothing.
                                    view.onBackAction();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // A default label is written only when the template left the text empty, so template
            // text takes precedence.
            if (com.vivo.advv.TextUtils.isEmpty(actionView.getText())) {
                actionView.setText(StringDecoder.decode(new byte[]{}, 13));
            }
        }

        ViewBase buttonBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 107));
        if (buttonBase instanceof RichTextView) {
            adButtonView = (RichTextView) buttonBase;
        }
        ViewBase ratingBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 225));
        if (ratingBase instanceof RatingView) {
            ratingBar = (RatingView) ratingBase;
        }
        ViewBase scoreBase = root.findViewBaseByName(StringDecryptKt.decryptString(new byte[]{}, 191));
        if (scoreBase instanceof NativeText) {
            scoreText = (NativeText) scoreBase;
        }
        ViewBase titleBase = root.findViewBaseByName(StringDecryptKt.decryptString(new byte[]{}, 33));
        if (titleBase instanceof NativeText) {
            titleText = (NativeText) titleBase;
        }
        ViewBase iconBase = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 110));
        if (iconBase instanceof NativeImage) {
            iconImage = (NativeImage) iconBase;
        }
        // tag
        tagView = root.findViewBaseByName(StringDecoder.decode(new byte[]{}, 114));


    }

    /**
     * ad must not be null: its style is read and loadBackgroundImage uses it right away.
     */
    public void setData(AdModel ad, String s, BackUrlInfo backUrlInfo, int mode, int sceneType){
        adModel = ad;
        this.adModel = ad;
        this.backUrlInfo = backUrlInfo;
        this.sourceId = s;
        this.adModel.getAdStyle();
        this.mode = mode;
        this.sceneType = sceneType;

        loadBackgroundImage();
    }

    private void loadBackgroundImage(){
        // A cover is loaded only when the background URL is null or empty, so ads with their own
        // background URL never get a blurred cover here.
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadCover(adModel);
        }
    }

    public boolean isTopVisible(){
        if (topView != null){
            // Only code 1 counts as visible; invisible (0) and gone (2) both return false.
            return topView.getVisibility() == 1;
        }
        return false;
    }

    public boolean isActionVisible(){
        if (actionText != null) {
            return actionText.getVisibility() == 1;
        }
        return false;
    }

    public void showActionText() {
        displayActionText();
    }

    public void hideTop() {
        if (topView != null){
            topView.setVisibility(2);
        }
    }

    public void showBackground(){
        if (topView != null){
            topView.setVisibility(1);
        }
        if (backgroundView != null){
            backgroundView.setVisibility(1);
        }

        if (playerView != null){
            // The player is set gone while the background shows; showPlayer reverses both
            // settings.
            playerView.setVisibility(2);
        }

        String imageUrl;

        AdModel model = adModel;
        // adModel is used without a null check, so setData must have run first.
        VideoInfo videoInfo = model.getVideoInfo();
        if (videoInfo == null) {
            imageUrl = "";
        } else {
            imageUrl = videoInfo.getCoverUrl();
        }

        Bitmap bitmap = null;
        // Priority order: the blurred bitmap if it is still usable, then the cover from the disk
        // cache, then a bundled image loaded by HashUtils.
        if (blurBitmap != null && !blurBitmap.isRecycled()){
            bitmap = blurBitmap;
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                bitmap = DiskCache.getInstance().getBitmap(imageUrl);
            }
            if (bitmap == null) {
                bitmap =  HashUtils.loadBitmap(context, StringDecryptKt.decryptString(new byte[]{}, 82));
            }
        }
        Paint paint = null;
        if (bitmap != null){
            // The tiled shader is used only when the image's orientation matches the screen's. In
            // portrait a 1080×1920 image gets the shader, while a 1920×1080 image goes to
            // setBackgroundImg; a square image passes in either orientation.
            if (DeviceUtils.isPortrait(context) ) {
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }

            if (backgroundView != null){
                if (paint != null){
                    backgroundView.setShaderPaint(paint);
                } else{
                    // Images whose orientation does not match the screen are set as a plain
                    // background image instead of a tiled shader.
                    backgroundView.setBackgroundImg(bitmap);
                }
            }

        }

    }

    public void showPlayer(){
        if (topView != null){
            topView.setVisibility(1);
        }
        if (backgroundView != null){
            backgroundView.setVisibility(2);
        }

        if (playerView != null){
            playerView.setVisibility(1);
            // Seeking to 0 before play makes every call restart the video from the beginning
            // instead of resuming it.
            playerView.seekTo(0);
            playerView.play();
        }
    }

    public void setMuted(boolean b){
        if (playerView != null){
            playerView.setMuted(b);
        }
    }

    public void setPaused(boolean b){
        if (playerView != null){
            playerView.setPaused(b);
        }
    }

    public void bindDownload(){
        if (adButtonView != null){
            adButtonView.bindAdModel(adModel);
        }
    }

    public void setPlaybackEnabled(boolean b){
        if (playerView != null){
            playerView.setPlaybackEnabled(b);
        }
    }

    public void onPause(){
        if (playerView != null){
            playerView.pause();
        }
    }

    public void refreshInfo(){
        if (playerView != null){
            // These are the values stored by setData; before it runs, the player gets a null ad
            // and zeros.
            playerView.setData(adModel, sourceId, backUrlInfo, mode, sceneType);
        }
    }

    public void setProgress(int percent){
        if (playerView != null){
            playerView.setProgress(percent);
        }
    }

    /**
     * A null icon hides the cover node (gone) instead of clearing it; a null or empty name leaves
     * the previous text in place.
     */
    public void setInfo(String name, Bitmap icon){
        if (icon != null) {
            if (coverImage != null) {
                coverImage.setBitmap(icon);
            }
        } else {
            if (coverImage != null) {
                coverImage.setVisibility(2);
            }
        }
        if (nameText != null && !TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
    }

    public void reset(){
        if (playerView != null){
            playerView.reset();
        }
    }

    public void setCallback(WebCallback callback){
        if (playerView != null){
            playerView.setCallback(callback);
        }
    }

    public void release(){
        if (playerView != null){
            playerView.destroy();
        }
    }

    private void loadCover(final AdModel ad) {
        int adType = ad.getAdType();
        VideoInfo videoInfo = ad.getVideoInfo();
        if (videoInfo == null) {
            return;
        }

        String coverUrl = videoInfo.getCoverUrl();
        // Only ad types 2, 8 and 12 load a cover; every other type returns without preparing a
        // blur.
        if (adType == 2 || adType == 8 || adType == 12) {
            if (ad.useImageLoader()) {
                // With the image loader, applyBlur runs later, whenever the callback fires;
                // otherwise the cover is read from the disk cache and blurred straight away.
                ImageLoader.getInstance().loadImageWithCallback(coverUrl, new ImageLoadCallback() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap loadedImage) {
                        applyBlur(loadedImage);
                    }
                });
            } else {
                applyBlur(DiskCache.getInstance().getBitmap(coverUrl));
            }
        }
    }

    private void applyBlur(Bitmap bitmap){
        // Guards against a failed load or a recycled bitmap before any blur work starts.
        if (bitmap == null || bitmap.isRecycled()){
            return;
        }

        {
            if (adModel.getCardAppInfo() == null) {
                return;
            }
            // A background style of 0 turns the blur off.
            if (adModel.getCardAppInfo().getBackgroundStyle() == 0) {
                return;
            }
            // True when the image's orientation is opposite to the screen's. In portrait a
            // 1920×1080 cover returns here, while 1080×1920 or a square is blurred. Any blurred
            // bitmap therefore passes showBackground's shader test while the orientation stays the
            // same.
            boolean isFullHeightImg =  DeviceUtils.isPortrait(context) ? bitmap.getWidth() > bitmap.getHeight() : bitmap.getWidth() < bitmap.getHeight();
            if (isFullHeightImg) {
                return;
            }
            BlurUtils.blur(bitmap, 1.0f, 20, new BlurUtils.BlurCallback() {
                @Override
                public void onBlurred(final Bitmap bitmap) {
                    // This parameter hides the outer bitmap. The result is dropped if the Activity
                    // is finishing or the blurred bitmap is null or recycled, and blurBitmap then
                    // keeps its earlier value.
                    if (isActivityFinishing(context) || bitmap == null || bitmap.isRecycled()) {
                        return;
                    }
                    // Only stored; nothing redraws here, so a blur that finishes after
                    // showBackground ran appears only when showBackground is called again.
                    blurBitmap = bitmap;
                }

                @Override
                public void onFailed() {
                    // Failure is only logged, and showBackground falls back to the cached cover or
                    // the bundled image.
                    LogUtil.e(StringDecoder.decode(new byte[]{}, 208), StringDecryptKt.decryptString(new byte[]{}, 128));
                }
            });
        }
    }


    /**
     * Hides the same action node that displayActionText and showActionText make visible.
     */
    public void hideCloseButton() {
        if (actionText != null) {
            actionText.setVisibility(2);
        }
    }

    public void setEndCardEnabled(boolean endCardEnabled) {
        this.endCardEnabled = endCardEnabled;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void displayActionText() {
        if (actionText != null) {
            actionText.setVisibility(1);
        }
    }

    /**
     * Any context that is not an Activity counts as not finishing, so the blur result is kept.
     */
    private boolean isActivityFinishing(Context context) {
        if (context instanceof Activity) {
            return ((Activity) context).isFinishing();
        }
        return false;
    }


    /**
     * This context parameter hides the field and is used only to load the fallback icon drawable.
     */
    public void showInfo(Context context){
        if (adModel == null) {
            return;
        }

        CardAppInfo cardAppInfo = adModel.getCardAppInfo();
        if (cardAppInfo != null) {
            float f = 5.0f;
            if (cardAppInfo != null) {
                // The score is clamped to the range 4 to 5: 3.2 becomes 4.0, 5.6 becomes 5.0 and
                // 4.3 stays as it is.
                f = cardAppInfo.getScore();
                if (f < 4.0f) {
                    f = 4.0f;
                }
                if (f > 5.0f) {
                    f = 5.0f;
                }
            } else {
                f = 4.0f;
            }
            if (ratingBar != null) {
                ratingBar.setRating(f);
            }
            if (scoreText != null) {
                CharSequence s = scoreText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(s)) {
                    // Text is written only if the template left it empty; a clamped 3.2 is shown
                    // as "4.0".
                    scoreText.setText(String.valueOf(f));
                }
            }
            if (titleText != null) {
                CharSequence s = titleText.getText();
                if (com.vivo.advv.TextUtils.isEmpty(s)) {
                    String title = cardAppInfo.getTitle();
                    if (!com.vivo.advv.TextUtils.isEmpty(title)) {
                        // The title gets a decoded suffix, and only when the node is empty and the
                        // card info has a non-empty title.
                        titleText.setText(title + StringDecryptKt.decryptString(new byte[]{}, 22));
                    }
                }
            }
            if (iconImage != null) {
                boolean b = com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc());
                if (b) {
                    // The bundled icon is used only when the icon node has no source of its own.
                    Drawable drawable7 = HashUtils.loadDrawable(context, StringDecryptKt.decryptString(new byte[]{}, 126));
                    iconImage.setImageDrawable(drawable7, true);
                }
            }
        } else{
            // hide others
            if (ratingBar != null) {
                // Without card info, rating, score, tag, title and icon are all set gone; the tag
                // node is never filled, only hidden here.
                ratingBar.setVisibility(2);
            }
            if (scoreText != null) {
                scoreText.setVisibility(2);
            }
            if (tagView != null) {
                tagView.setVisibility(2);
            }
            if (titleText != null) {
                titleText.setVisibility(2);
            }
            if (iconImage != null) {
                iconImage.setVisibility(2);
            }
        }
    }
}
