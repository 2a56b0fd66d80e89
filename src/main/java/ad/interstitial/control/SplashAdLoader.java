/*
 * Loads a vivo unified splash ad and shows its view either in a host given by the caller or in a
 * shared ad layout taken from AdManager2. loadSplash may delay the first request, then
 * fetchSplashAD builds the request parameters and a listener and starts loading. Each SDK event
 * takes one of two paths: with a usable slot (AdParam non-null and slot id not -1) it reports
 * through that AdParam instance, and otherwise through the static AdParam.logParam keyed by ad id.
 * Ready views are kept per slot so openSplash can show them later, and closeAd drops the stored
 * view, recycles the param and empties the layout.
 */
package ad.interstitial.control;

import android.app.Activity;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

import app.links.SplashConfig;
import app.stats.TrackingManager;
import ad.sdk.base.util.screen.ScreenHelper;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdParam.SplashAdSlotKeys;
import ad.manager.layout.AdViewHost2;
import ads.vivo.VivoAdInitializer;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class SplashAdLoader{
    private static final String TAG = null;
    /**
     * View used when there is no slot: set in the no-slot branch of onAdReady, added to the shared
     * layout by openAd, and reset to null by closeAd.
     */
    private View mAdView;
    /**
     * Replaced on every fetch, so it refers only to the most recent splash request.
     */
    private UnifiedVivoSplashAd vivoSplashAd;

    /**
     * Cleared on the first loadSplash call before the timing check, so only that call can be
     * delayed.
     */
    private boolean isFirstTime = true;
    //已加载的广告View，按slotId保存
    private SparseArray<View> mAdViewArray = new SparseArray<>();
    public void loadSplash(final String adId, final AdParam adParam, final AdViewHost2 host) {
        //第一次播放广告，和首次initSDK时间间隔，不能小于三秒
        if (isFirstTime) {
            Logger.d(StringDecoder.decode(new byte[]{}, 162), StringDecryptKt.decryptString(new byte[]{}, 116));
            isFirstTime = false;
            long currentTime = System.currentTimeMillis();
            long firstInitTime = VivoAdInitializer.getInstance().getInitTime();
            // Example: init time 10000 ms and now 11200 ms give a gap of 1200, so the fetch is
            // posted 1800 ms later, at 13000. A gap of zero or less, or of 3000 or more, skips the
            // delay.
            long timeDiff = currentTime - firstInitTime;
            if (timeDiff < 3 * 1000 && timeDiff > 0) {
                long delayTime = (3 * 1000) - timeDiff;
                MainThreadHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(StringDecoder.decode(new byte[]{}, 149), StringDecoder.decode(new byte[]{}, 162));
                        // The top activity is read when the runnable runs, not when loadSplash was
                        // called.
                        fetchSplashAD(TrackingManager.getInstance().getTopActivity(), adId, adParam, host);
                    }
                }, delayTime);
                // Returning here stops the immediate fetch below from also running.
                return;
            }
        }
        fetchSplashAD(TrackingManager.getInstance().getTopActivity(), adId, adParam, host);
    }


    private void fetchSplashAD(final Activity activity, final String adId, final AdParam adParam, final AdViewHost2 host) {
        // With no usable slot, a simple full-size view from SplashConfig goes into the shared
        // layout first. It stays there until openAd or closeAd clears the layout with
        // removeAllViews.
        if (adParam == null || adParam.getSlotId() == -1) {
            View simpleView = SplashConfig.getInstance().createSimpleAdView(activity, SplashConfig.getInstance().isFullScreen());
            AdManager2.getManager().getAdLayout(StringDecryptKt.decryptString(new byte[]{}, 211)).addView(simpleView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        Logger.d(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 159) + (adParam == null ? -1 : adParam.getSlotId()));
        AdParams.Builder splashADBuilder = new AdParams.Builder(adId);
        // The SDK gets a 3000 ms fetch timeout.
        splashADBuilder.setFetchTimeout(3000);

        // Orientation is checked once, when the request is built: portrait maps to 1 and anything
        // else maps to 2.
        if (!ScreenHelper.isPortrait(activity)) {
            splashADBuilder.setSplashOrientation(2);
        } else {
            splashADBuilder.setSplashOrientation(1);
        }

        UnifiedVivoSplashAdListener listener = new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Logger.d(StringDecoder.decode(new byte[]{}, 174), StringDecryptKt.decryptString(new byte[]{}, 97));
                // The view is stored under its slot id before markLoaded. This lets openSplash
                // find it later, and it is also shown at once through the host.
                if(adParam != null && adParam.getSlotId() != -1){
                    mAdViewArray.put(adParam.getSlotId(), view);
                    adParam.markLoaded();

                    openAd(view, adParam, host);
                }else{
                    // openAd is passed a null host here, so it falls through to its mAdView
                    // branch, which depends on this assignment.
                    mAdView = view;
                    AdParam.logParam(StringDecryptKt.decryptString(new byte[]{}, 126), SplashAdSlotKeys.readyKey, adId);
                    openAd(view, adParam, null);
                }

            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 86), StringDecryptKt.decryptString(new byte[]{}, 129) + vivoAdError.getCode() + StringDecoder.decode(new byte[]{}, 14) + vivoAdError.getMsg());
                if(adParam != null && adParam.getSlotId() != -1){
                    adParam.reportError(StringDecryptKt.decryptString(new byte[]{}, 248), "", "" + vivoAdError.getCode(), vivoAdError.getMsg());
                }else{
                    AdParam.logParam(StringDecryptKt.decryptString(new byte[]{}, 164), SplashAdSlotKeys.failKey, adId);
                }
                // A failure also runs closeAd, which removes any placeholder view from the layout.
                closeAd(adId, adParam);
            }

            @Override
            public void onAdShow() {
                Logger.d(StringDecoder.decode(new byte[]{}, 238), StringDecryptKt.decryptString(new byte[]{}, 132));
                if(adParam != null && adParam.getSlotId() != -1){
                    adParam.reportShow();
                }else{
                    AdParam.logParam(StringDecoder.decode(new byte[]{}, 79), SplashAdSlotKeys.showKey, adId);
                }
            }

            @Override
            public void onAdClick() {
                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 204), StringDecoder.decode(new byte[]{}, 231));
                if(adParam != null && adParam.getSlotId() != -1){
                    adParam.reportClick();
                }else{
                    AdParam.logParam(StringDecryptKt.decryptString(new byte[]{}, 53), SplashAdSlotKeys.clickKey, adId);
                }
            }

            @Override
            public void onAdSkip() {
                Logger.d(StringDecoder.decode(new byte[]{}, 67), StringDecryptKt.decryptString(new byte[]{}, 123));
                // Skip and time-over are handled the same way. Both report a skip (the no-slot
                // path also logs a dismiss) and then close.
                if(adParam != null && adParam.getSlotId() != -1){
                    adParam.reportSkip();
                }else{
                    AdParam.logParam(StringDecryptKt.decryptString(new byte[]{}, 49), SplashAdSlotKeys.skipKey, adId);
                    AdParam.logParam(StringDecoder.decode(new byte[]{}, 23), SplashAdSlotKeys.dismissKey, adId);
                }
                closeAd(adId, adParam);
            }

            @Override
            public void onAdTimeOver() {
                Logger.d(StringDecryptKt.decryptString(new byte[]{}, 138),
                        StringDecoder.decode(new byte[]{}, 7));

                if(adParam != null && adParam.getSlotId() != -1){
                    adParam.reportSkip();
                }else{
                    AdParam.logParam(StringDecoder.decode(new byte[]{}, 50), SplashAdSlotKeys.skipKey, adId);
                    AdParam.logParam(StringDecoder.decode(new byte[]{}, 139), SplashAdSlotKeys.dismissKey, adId);
                }
                closeAd(adId, adParam);
            }
        };

        // loadAd starts the request, and every outcome arrives through the listener above.
        vivoSplashAd = new UnifiedVivoSplashAd(activity, listener, splashADBuilder.build());
        vivoSplashAd.loadAd();
    }

    /**
     * adParam must be non-null because its slot id is read directly. A miss is reported when no
     * view is stored for the slot, for example before onAdReady or after closeAd removed it.
     */
    public void openSplash(AdParam adParam, AdViewHost2 host) {
        View view = mAdViewArray.get(adParam.getSlotId());
        if(view != null){
            openAd(view, adParam, host);
        }else{
            adParam.reportMiss(StringDecryptKt.decryptString(new byte[]{}, 253), StringDecryptKt.decryptString(new byte[]{}, 51), "", "");
        }
    }

    /**
     * The shared layout is always emptied first, then the view goes either to the host or into the
     * layout.
     */
    private void openAd(View view, AdParam adParam, AdViewHost2 host) {
        Logger.w(StringDecryptKt.decryptString(new byte[]{}, 101), StringDecoder.decode(new byte[]{}, 104) + (adParam == null ? -1 : adParam.getSlotId()));

        AdManager2.getManager().getAdLayout(StringDecryptKt.decryptString(new byte[]{}, 58)).removeAllViews();

        // A non-null adParam with a null host does not take this branch and falls through to the
        // mAdView check.
        if(adParam != null && host != null){
            host.addADView(view, StringDecoder.decode(new byte[]{}, 102));
        }else if (mAdView != null) {
            // An exception from addView, such as the view already having a parent, is caught and
            // only printed, so the ad is simply not shown.
            try{
                AdManager2.getManager().getAdLayout(StringDecoder.decode(new byte[]{}, 146)).addView(mAdView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }catch (Exception e){
                e.printStackTrace();
            }
        }else{
            Logger.w(StringDecoder.decode(new byte[]{}, 65), StringDecryptKt.decryptString(new byte[]{}, 29));
        }
    }

    /**
     * Runs on failure, skip and time-over. In the slot case the stored view is removed from the
     * array, so a later openSplash for that slot reports a miss.
     */
    private void closeAd(String adId, AdParam adParam) {
        Logger.d(StringDecryptKt.decryptString(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 171));
        if(adParam != null && adParam.getSlotId() != -1){
            mAdView = mAdViewArray.get(adParam.getSlotId());
            mAdViewArray.remove(adParam.getSlotId());
            adParam.recycle();
        }else{
            AdParam.logParam(StringDecryptKt.decryptString(new byte[]{}, 255), SplashAdSlotKeys.closeKey, adId);
        }

        // Both paths empty the shared layout and reset mAdView, so no ad view stays on screen
        // after closing.
        AdManager2.getManager().getAdLayout(StringDecoder.decode(new byte[]{}, 147)).removeAllViews();
        mAdView = null;
    }

    public void clearTimeOutAd(AdParam adParam){
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
