/*
 * Provides the abstract base for a native ad overlay view: a FrameLayout that receives its ad
 * config at construction and leaves loading, binding and rendering to subclasses. The config and
 * its AdParam are kept in shared fields that onAdChanged, onClick and destroyAd all read, so a
 * mode 1 teardown nulls them and later onAdChanged and onClick calls then do nothing. A
 * CloseListener registered through bindView is notified only during that full teardown.
 */
package ad.widget.overlay;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import ad.manager.layout.NativeAdManager;
import app.ad.view.AdViewBinder;
import app.ad.view.NativeAdData;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.ui.view.ViewHelper;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public abstract class AdBaseView extends FrameLayout implements AdInteractionListener {
    public NativeAdData adConfig;
    public  CloseListener closeListener;
    public Animator animator;
    public AdParam adData;
    public  Bitmap bitmap;
    public AdViewBinder.Builder slot;
    public boolean shown;
    public AdBaseView(@NonNull Context context,NativeAdData config) {
        this(context, null,config);
    }

    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs,NativeAdData config) {
        this(context, attrs, 0,config);
    }

    /**
     * adConfig is stored even when null, but adData is set and initView runs only when both the
     * config and its AdParam are non-null; otherwise subclasses get a view with adData null and
     * initView never called.
     */
    public AdBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,NativeAdData config) {
        super(context, attrs, defStyleAttr);
        adConfig = config;
        if (config != null && config.getADParam() != null) {
            adConfig = config;
            adData = config.getADParam();
            initView();
        }
    }

    public abstract void bindData(AdViewHost2 adLayout, String adType);
    public abstract boolean isReady();

    public abstract void showBitmap(Bitmap bitmap);

    public abstract void attachPool(AdViewBinder navtiveNavtiveData);

    public abstract String getAdType();

    public abstract void loadAd(AdViewHost2 adLayout);

    public abstract void initView();

    @Override
    public  void bindView(CloseListener closeListener){
        this.closeListener = closeListener;
    }
    public List<AdParam> adEvents;
    public List<NativeAdData> trackers;

    public abstract void renderAd(AdViewHost2 adLayout);

    public List<View> childViews = new ArrayList<>();

    public abstract void addOverlay(View view);

    /**
     * Every mode cancels the animator, empties and detaches the view, clears childViews and drops
     * an unrecycled bitmap reference; only mode 1 also notifies, reports and releases. Each stage
     * has its own try block, so an exception in one is logged and the later stages still run.
     */
    public void  destroyAd(int mOnlyMark){
        try {

            if (animator != null){
                animator.cancel();
                animator= null;
            }
        } catch (Exception e){
            Logger.error(StringDecryptKt.decryptString(new byte[]{}, 233), StringDecoder.decode(new byte[]{}, 54), e);
        }
        try{
            removeAllViews();
            ViewHelper.removeFromParent(this);
            childViews.clear();
        } catch (Exception e){
            Logger.error(StringDecryptKt.decryptString(new byte[]{}, 217), StringDecryptKt.decryptString(new byte[]{}, 247), e);

        }

        if (bitmap !=null&&!bitmap.isRecycled()){
            bitmap = null;
        }
        // mode 1 is a full teardown: notify, report and release everything
        if (mOnlyMark == 1) {
            try {
                if (closeListener != null) {
                    closeListener.onClose();
                }
                if (adData != null) {

                    // An ad with a real id (not -1) is only marked shown; the -1 case instead
                    // reports close, show and click events, each with the param's extras.
                    if (adData.getId() != -1) adData.markShown();
                    else {
                        AdParam.reportEvent(adData.getParam(StringDecryptKt.decryptString(new byte[]{}, 176)), AdParam.SplashAdSlotKeys.CLOSE_KEY, adData.getExtras());
                        AdParam.reportEvent(adData.getParam(StringDecryptKt.decryptString(new byte[]{}, 183)), AdParam.SplashAdSlotKeys.SHOW_KEY, adData.getExtras());
                        AdParam.reportEvent(adData.getParam(StringDecoder.decode(new byte[]{}, 68)), AdParam.SplashAdSlotKeys.CLICK_KEY, adData.getExtras());
                    }
                    adData.release();
                }
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 68), e);
            }
            // Nulling these after release means a second mode 1 call skips the listener, the
            // reporting and the config destroy.
            try {
                if (adConfig != null) {
                    adConfig.destory();
                    adConfig = null;
                }
                closeListener = null;
                slot = null;
                adData = null;
            } catch (Exception e) {
                Logger.error(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 143), e);
            }
        }
    }

    @Override
    public  void  onExposure(){
        // Exposure triggers the full teardown, so the ad is released and the close listener fires
        // here.
        destroyAd(1);
    }

    @Override
    public void onAdChanged(AdViewHost2 layoutParam)  {
        if (adData == null) {
            Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 188), StringDecryptKt.decryptString(new byte[]{}, 161));
            return;
        }
        // A view that already has a parent is not rendered again; the attempt is logged as an
        // event and renderAd is skipped.
        if (getParent() != null) {
            Logger.debug(StringDecoder.decode(new byte[]{}, 71), StringDecoder.decode(new byte[]{}, 246) + this);
            adData.logEvent(StringDecoder.decode(new byte[]{}, 58), StringDecryptKt.decryptString(new byte[]{}, 24), "", "");
            return;
        }
        renderAd(layoutParam);
    }

    @Override
    public  void  onClick(){
        final Runnable run = new Runnable() {

            @Override
            public void run() {
                try {
                    if (adData != null) {
                        NativeAdManager.getInstance().handleClick(adData);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.warn(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 45) + e);
                }
            }
        };
        // The click is handled 500 ms later on the main thread; adData is read only when the
        // runnable runs, so a teardown within that delay skips the click handling.
        MainThreadHandler.postDelayed(run, 500L);
    }


    /**
     * Detaching does not call destroyAd, so resources are released only through destroyAd or
     * onExposure.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
