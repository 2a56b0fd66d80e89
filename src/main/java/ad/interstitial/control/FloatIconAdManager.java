/*
 * Manages floating icon ads, keyed by each AdParam's id. loadIconAD creates an SDK ad, stores it
 * in iconAdArray and starts loading; its listener passes ready, show, click, failure and close
 * events on to the same AdParam. openIconAd reads position values from the AdParam and shows the
 * stored ad in the host activity. closeIconAd and clearTimeOutAd destroy and remove an ad and
 * re-enable loading, and closeIconAd then loads a pending tADParam if one is set. canLoadIconAD
 * and openADed are shared across all ids, and onDestroy destroys every ad that is still stored.
 */
package ad.interstitial.control;

import android.util.SparseArray;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

import app.assets.secure.Logger;
import app.stats.TrackingManager;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class FloatIconAdManager {

    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    /**
     * Holds ads by AdParam id. An entry is added when loading starts and removed on failure,
     * close, timeout clearing or onDestroy.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    /**
     * Cleared when any ad becomes ready and set again when one is closed or cleared. While it is
     * false, loadIconAD returns without doing anything.
     */
    private boolean canLoadIconAD = true;
    /**
     * Set just before showAd and reset on close. It decides whether a failure is reported as a
     * show error or a load error.
     */
    private boolean openADed;
    /**
     * A request to load after the current ad closes. closeIconAd nulls it before loading, so it
     * runs only once.
     */
    private AdParam tADParam;
    private static final String TAG = null;

    // 销毁并移除指定广告位的广告
    public void clearTimeOutAd(AdParam adParam) {
        // With no stored ad for this id, nothing changes, including canLoadIconAD.
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
        unifiedVivoFloatIconAd = iconAdArray.get(adParam.getId());
        if (unifiedVivoFloatIconAd != null) {
            unifiedVivoFloatIconAd.destroy();

            iconAdArray.remove(adParam.getId());
            canLoadIconAD = true;
        }
    }

    /**
     * Also reached from the listener's onAdClose. With no stored ad, it reports an error and
     * returns without calling onClosed.
     */
    public void closeIconAd(AdParam adParam) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
        unifiedVivoFloatIconAd = iconAdArray.get(adParam.getId());
        if (unifiedVivoFloatIconAd == null) {
            adParam.reportError(StringDecoder.decode(new byte[]{}, 220),
                    StringDecryptKt.decryptString(new byte[]{}, 71),
                    "", "");
            return;
        }
        adParam.onClosed();
        unifiedVivoFloatIconAd.destroy();

        iconAdArray.remove(adParam.getId());
        canLoadIconAD = true;

        // canLoadIconAD was set true first; otherwise the pending load would return at once.
        if (tADParam != null) {
            AdParam adParam1 = tADParam;
            tADParam = null;
            loadIconAD(adParam1);
        }

    }

    /**
     * A second call for the same id before the ad is ready overwrites that id's entry in
     * iconAdArray.
     */
    public void loadIconAD(AdParam adParam) {
        if (!canLoadIconAD) {
            return;
        }
        AdParams adParams = new AdParams.Builder(adParam.getPosId()).build();
        // The ad is built against the current top activity, not the activity later used to show
        // it.
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd = new UnifiedVivoFloatIconAd(TrackingManager.getInstance().getTopActivity(), adParams, new UnifiedVivoFloatIconAdListener() {
            @Override
            public void onAdReady() {
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 184),
                        StringDecryptKt.decryptString(new byte[]{}, 98) + adParam.getId());
                // This blocks further loads for every id until a close or timeout clears the ad.
                canLoadIconAD = false;
                adParam.onLoaded();
                adParam.onReady();
            }

            @Override
            public void onAdShow() {
                Logger.log(StringDecoder.decode(new byte[]{}, 7),
                        StringDecoder.decode(new byte[]{}, 90));
                adParam.onShowStart();
                adParam.onShown();
            }

            @Override
            public void onAdClick() {
                Logger.log(StringDecoder.decode(new byte[]{}, 168),
                        StringDecryptKt.decryptString(new byte[]{}, 75));
                adParam.onClick();
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Logger.log(StringDecoder.decode(new byte[]{}, 143),
                        StringDecryptKt.decryptString(new byte[]{}, 75) + vivoAdError.getCode() + StringDecryptKt.decryptString(new byte[]{}, 134) + vivoAdError.getMsg());
                // After removal, a later openIconAd or closeIconAd for this id reports an error.
                iconAdArray.remove(adParam.getId());
                if (openADed) { //广告已打开时，上报展示错误并关闭广告
                    adParam.onShowError(vivoAdError.getCode()+"", vivoAdError.getMsg());
                    adParam.onClosed();
                } else {
                    adParam.onLoadError(vivoAdError.getCode()+"", vivoAdError.getMsg());
                }
            }

            @Override
            public void onAdClose() {
                Logger.log(StringDecoder.decode(new byte[]{}, 90),
                        StringDecoder.decode(new byte[]{}, 135));
                // Reset before closeIconAd, so a failure for a later ad counts as a load error
                // until it is opened.
                openADed = false;
                closeIconAd(adParam);
            }
        });
        // The ad is stored before loadAd starts, so the id already maps to it whenever a callback
        // arrives.
        iconAdArray.put(adParam.getId(), unifiedVivoFloatIconAd);
        unifiedVivoFloatIconAd.loadAd();
    }

    /**
     * This only destroys the stored ads; canLoadIconAD and openADed keep their values.
     */
    public void onDestroy() {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
        for (int index = 0; index < iconAdArray.size(); index++) {
            unifiedVivoFloatIconAd = iconAdArray.valueAt(index);
            if (unifiedVivoFloatIconAd != null) {
                unifiedVivoFloatIconAd.destroy();
            }
        }
        iconAdArray.clear();
    }

    /**
     * Checks run in order (host, host activity, stored ad). The first that fails reports an error
     * and returns without showing.
     */
    public void openIconAd(AdParam adParam, AdViewHost2 adWindowPage) {
        UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
        unifiedVivoFloatIconAd = iconAdArray.get(adParam.getId());
        if (adWindowPage == null) {
            adParam.reportError(StringDecryptKt.decryptString(new byte[]{}, 36),
                    StringDecoder.decode(new byte[]{}, 247),
                    "", "");
            return;
        }
        if (adWindowPage.getActivity() == null) {
            adParam.reportError(StringDecryptKt.decryptString(new byte[]{}, 116),
                    StringDecryptKt.decryptString(new byte[]{}, 82),
                    "", "");
            return;
        }
        if (unifiedVivoFloatIconAd == null) {
            adParam.reportError(StringDecoder.decode(new byte[]{}, 197),
                    StringDecryptKt.decryptString(new byte[]{}, 14),
                    "", "");
            return;
        }

        // An empty value falls back to WRAP_CONTENT, e.g. "120" gives 120 and "" gives -2. A
        // non-numeric value makes Integer.parseInt throw NumberFormatException.
        String widthStr = adParam.getString(StringDecoder.decode(new byte[]{}, 7));
        int width = 0;
        if (widthStr.length() > 0) {
            width = Integer.parseInt(widthStr);
        } else {
            width = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        String heightStr = adParam.getString(StringDecoder.decode(new byte[]{}, 75));
        int height = 0;
        if (heightStr.length() > 0) {
            height = Integer.parseInt(heightStr);
        } else {
            height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);

        // Margins use the same rule: empty means the WRAP_CONTENT constant, otherwise the parsed
        // integer.
        String marginLeftStr = adParam.getString(StringDecryptKt.decryptString(new byte[]{}, 81));
        int marginLeft;
        if (marginLeftStr.length() > 0) {
            marginLeft = Integer.parseInt(marginLeftStr);
        } else {
            marginLeft = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
        String marginTopStr = adParam.getString(StringDecryptKt.decryptString(new byte[]{}, 163));
        int marginTop;
        if (marginTopStr.length() > 0) {
            marginTop = Integer.parseInt(marginTopStr);
        } else {
            marginTop = FrameLayout.LayoutParams.WRAP_CONTENT;
        }

        layoutParams.setMargins(marginLeft, marginTop, -1, -1);

        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 97),
                StringDecoder.decode(new byte[]{}, 159) + adParam.getName() + StringDecryptKt.decryptString(new byte[]{}, 43)
                        + marginLeft + StringDecryptKt.decryptString(new byte[]{}, 225)
                        + marginTop +
                        StringDecoder.decode(new byte[]{}, 174) + width + StringDecryptKt.decryptString(new byte[]{}, 134) + height);
        // Set before showAd, so a failure that arrives after opening goes to onShowError and
        // onClosed.
        openADed = true;
        // Only the activity and the two margins are passed to the SDK as the icon's position.
        unifiedVivoFloatIconAd.showAd(adWindowPage.getActivity(), marginLeft, marginTop);
    }
}
