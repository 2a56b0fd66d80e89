/*
 * Base class for ad channel adapters. It holds one delegate per ad format plus an init delegate,
 * and routes load, open, close and timeout-clear requests to the delegate that matches the
 * AdParam's type string. Each router uses a switch on the type's hashCode to find a candidate and
 * then equals to confirm it. The resulting index is mapped by a second switch to a delegate call,
 * and any unmatched type goes to adParam.reportError. loadAD defers work through MainThreadHandler
 * while the init delegate is not yet enabled or while a load delay is set. The lifecycle hooks are
 * empty defaults for subclasses to override.
 */
package ad.manager.layout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import app.ad.listener.AdBase;
import app.ad.listener.AdConfigurator;
import app.ad.listener.AdEventListener;
import app.ad.listener.AdLoadListener;
import app.ad.listener.AdPlaybackListener;
import app.ad.listener.AdVideoListener;
import app.ad.listener.BaseAdListener;
import app.ad.view.NativeAdData;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 此类作为父类，各广告渠道继承它来实现各广告类型，包括Banner、插屏、开屏、激励视频、消息类广告等
 */
public abstract class BaseAdAdapter {
    /**
     * Initialized from getLogTag() while base fields are set up, before any subclass constructor
     * body runs, so an override that reads subclass fields sees only their default values here.
     */
    public String TAG = getLogTag();

    // 基类Banner广告处理委托
    public AdLoadListener baseBannerAgent;
    // 基类插屏广告处理委托
    public AdVideoListener baseIntersitialAgent;
    // 基类开屏广告处理委托
    public AdEventListener baseSplashAgent;
    // 基类消息类广告处理委托
    public AdPlaybackListener baseMsgAgent;
    // 基类激励视频广告处理委托
    public BaseAdListener baseRewardVideoAgent;
    // 基类初始化处理委托
    public AdConfigurator baseInitAgent;

    //加载广告延迟时间,单位秒
    private int delayLoadAdTime = 0;

    /**
     * 子类平台标识名
     */
    public abstract String getName();

    /**
     * 子类log使用标识
     */
    public String getLogTag() {
        // Subclasses that do not override this all log under the base class's simple name.
        return BaseAdAdapter.class.getSimpleName();
    }

    /**
     * Application的onCreate时调用
     */
    public void applicationOnCreate(Application application) {
    }

    /**
     * Empty by default, like applicationOnCreate; a channel overrides it only if it needs this
     * Application callback.
     */
    public void applicationAttachBaseContext(Application application,
                                             Context context) {
    }

    /**
     * 每个渠道的初始化
     */
    public boolean init(Activity activity) {
        // The default reports success without doing any work; channels that need setup override
        // this method.
        return true;
    }

    /**
     * Abstract, so every concrete channel must supply it; no method in this class calls it.
     */
    public abstract void checkAD(AdParam adParam);

    /**
     * Passes the response to the init delegate so it can be configured; once the delegate's
     * enabled flag is true, or when no init delegate is set, the call does nothing.
     */
    public void loadAdSource(ResponseParams resp) {
        if (baseInitAgent != null && !baseInitAgent.enabled) {
            // The anonymous callback overrides nothing, so configure receives only AdCallback's
            // own default behaviour.
            AdConfigurator.AdCallback adCallback = new AdConfigurator.AdCallback() {
            };
            baseInitAgent.configure(resp, adCallback);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * These lifecycle and touch hooks are empty, so a channel overrides only the ones it needs.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void dispatchTouchEvent(MotionEvent ev) {
    }

    /**
     * The four arguments are forwarded unchanged and in the same order to the splash delegate's
     * onAdError.
     */
    public void openSplash(String providerName, String placementKey, String appId,
                           String configData
    ) {
        if (null != baseSplashAgent) {
            // Hands the init delegate to the splash delegate as its viewHolder before the call, so
            // the splash side works with the current init state.
            baseSplashAgent.viewHolder = this.baseInitAgent;
            baseSplashAgent.onAdError(providerName, placementKey, appId
                    , configData
            );
        } else {
            // With no splash delegate the request is only logged; the caller gets no other signal.
            Logger.error(TAG, StringDecryptKt.decode(new byte[]{}, 133));
        }
    }
    // *****************分发策略************************

    /**
     * 按广告类型加载广告；初始化未完成或设置了延迟时间时，延后重新加载
     */
    public void loadAD(final AdParam adParam) {
        // adParam must be non-null; its type is read here before any check, and a null type later
        // fails at hashCode in dispatchToAgent.
        Logger.debug(TAG, StringDecryptKt.decode(new byte[]{}, 96) + adParam.getType());

        String type = adParam.getType();
        Runnable runnable;
        long delay = 0;
        //根据广告类型,走回调
        if ((baseInitAgent == null || baseInitAgent.enabled) && delayLoadAdTime == 0) {
            // Fast path: there is no init delegate or it is already enabled, and no delay is set,
            // so dispatch happens synchronously on the caller's thread.
            dispatchToAgent(type, adParam);
            return;
        } else {
            Logger.debug(TAG, adParam.getPlacement()
                    + StringDecryptKt.decode(new byte[]{}, 209) + adParam.getType());

            if (baseInitAgent != null && !baseInitAgent.enabled) {
                // While init is pending, the whole of loadAD is reposted after 2000 ms, so the
                // check repeats until enabled turns true. For example, with a 3-second delay and
                // init finishing within 2 s, the first pass waits 2000 ms and the second pass
                // posts the dispatch after 3000 ms, 5000 ms in total.
                delay = 2000;

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        loadAD(adParam);
                    }
                };


            } else {
                // Init is done or absent but a delay is set, so the seconds become milliseconds,
                // for example 5 becomes 5000. Dispatch then runs once with no recheck of the init
                // state.
                delay = delayLoadAdTime * 1000;

                runnable = new Runnable() {
                    @Override
                    public void run() {
                        dispatchToAgent(type, adParam);
                    }
                };


            }

            // Both deferred branches go through MainThreadHandler, so in the delayed case the
            // delegate calls happen from the posted runnable and not on the caller's stack.
            MainThreadHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * The value is in seconds; 0 restores immediate dispatch once init is enabled.
     */
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        this.delayLoadAdTime = delayLoadAdTime;
    }

    public int getDelayLoadAdTime() {
        return delayLoadAdTime;
    }

    /**
     * A null type throws at hashCode. A type whose hash matches but whose text differs falls to -1
     * and ends in reportError.
     */
    private void dispatchToAgent(String type, AdParam adParam) {
        // 先按类型字符串的哈希值匹配，再比较字符串确认
        int index;
        switch (type.hashCode()) {
            case -1643404568:
                index = type.equals(StringDecoder.decode(new byte[]{}, 178)) ? 0 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 140)) ? 1 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 130)) ? 2 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder.decode(new byte[]{}, 153)) ? 3 : -1;
                break;
            case 108417:
                index = type.equals(StringDecoder.decode(new byte[]{}, 32)) ? 4 : -1;
                break;
            case 3091780:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 242)) ? 5 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecoder.decode(new byte[]{}, 206)) ? 6 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 9)) ? 7 : -1;
                break;
            case 115328330:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 66)) ? 8 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder.decode(new byte[]{}, 201)) ? 9 : -1;
                break;
            case 797318756:
                index = type.equals(StringDecoder.decode(new byte[]{}, 114)) ? 10 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Several indices target the message delegate but call different methods on it; indices 6
        // and 10 share the same call.
        switch (index) {
            case 0:
                // A matched type whose delegate is null is skipped silently, with no error report;
                // only an unmatched type reaches reportError.
                if (null != baseMsgAgent) {
                    baseMsgAgent.onAdPaused(adParam);
                }
                break;
            case 1:
                if (null != baseBannerAgent) {
                    baseBannerAgent.onAdLoaded(adParam);
                }
                break;
            case 2:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.onAdPaused(adParam);
                }
                break;
            case 3:
                if (null != baseSplashAgent) {
                    baseSplashAgent.onAdPreload(adParam);
                }
                break;
            case 4:
                if (null != baseMsgAgent) {
                    baseMsgAgent.onAdResumed(adParam);
                }
                break;
            case 5:
                if (null != baseMsgAgent) {
                    baseMsgAgent.onAdStarted(adParam);
                }
                break;
            case 6:
            case 10:
                if (null != baseMsgAgent) {
                    baseMsgAgent.onAdCompleted(adParam);
                }
                break;
            case 7:
                if (null != baseRewardVideoAgent) {
                    baseRewardVideoAgent.onAdLoaded(adParam);
                }
                break;
            case 8:
                if (null != baseMsgAgent) {
                    baseMsgAgent.onAdStopped(adParam);
                }
                break;
            case 9:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.onAdResumed(adParam);
                }
                break;
            default:
                // The first argument is always an empty string here and in the other routers.
                adParam.reportError("", StringDecryptKt.decode(new byte[]{}, 33));
        }
    }

    public void loadAndShowAD(AdParam adParam) {

    }

    /**
     * The default has no native ad, so callers must handle a null result.
     */
    public NativeAdData getNativeAd(AdParam adParam) {

        return null;
    }

    /**
     * Uses the same hash-then-equals routing as dispatchToAgent but over six candidates. Types not
     * listed here, even ones that dispatchToAgent accepts, end in reportError.
     */
    public void openAD(AdParam adParam, AdViewHost2 viewContainer) {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 208) + adParam.getType());
        String type = adParam.getType();
        int index;
        switch (type.hashCode()) {
            case -1643404568:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 14)) ? 0 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder.decode(new byte[]{}, 28)) ? 1 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 254)) ? 2 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecoder.decode(new byte[]{}, 26)) ? 3 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder.decode(new byte[]{}, 166)) ? 4 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder.decode(new byte[]{}, 118)) ? 5 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // A type that matches index 0 is accepted but triggers no delegate call and no error
            // report.
            case 0:
                break;
            case 1:
                if (null != baseBannerAgent) {

                    // Only the banner and splash branches receive viewContainer; the other formats
                    // get adParam alone.
                    baseBannerAgent.onAdRendered(adParam, viewContainer);
                }
                break;
            case 2:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.onAdStarted(adParam);
                }
                break;
            case 3:
                if (null != baseSplashAgent) {
                    baseSplashAgent.onAdImpression(adParam, viewContainer);
                }
                break;
            case 4:
                if (null != baseRewardVideoAgent) {
                    baseRewardVideoAgent.onAdShown(adParam);
                }
                break;
            case 5:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.onAdMuted(adParam);
                }
                break;
            default:
                adParam.reportError("", StringDecryptKt.decode(new byte[]{}, 10));
        }
    }

    /**
     * Routes over five candidate types; any other type, including message-delegate types, is
     * reported as an error.
     */
    public void closeAD(AdParam adParam) {
        Logger.debug(TAG, StringDecryptKt.decode(new byte[]{}, 113) + adParam.getType());
        String type = adParam.getType();
        int index;
        switch (type.hashCode()) {
            case -1396342996:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 200)) ? 0 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecoder.decode(new byte[]{}, 41)) ? 1 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 211)) ? 2 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecoder.decode(new byte[]{}, 215)) ? 3 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecoder.decode(new byte[]{}, 82)) ? 4 : -1;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                if (null != baseBannerAgent) {
                    baseBannerAgent.onAdExpired(adParam);
                }
                break;
            case 1:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.onAdCompleted(adParam);
                }
                break;
            case 2:
                if (null != baseSplashAgent) {
                    // The splash close passes no adParam; the other branches forward it.
                    baseSplashAgent.onAdReset();
                }
                break;
            case 3:
                if (null != baseRewardVideoAgent) {
                    baseRewardVideoAgent.onAdClicked(adParam);
                }
                break;
            case 4:
                if (null != baseIntersitialAgent) {
                    baseIntersitialAgent.onAdStopped(adParam);
                }
                break;
            default:
                adParam.reportError("", StringDecoder.decode(new byte[]{}, 195));
        }
    }

    /**
     * Routes over thirteen candidate types and, unlike the other routers, first picks a delegate
     * and then makes one shared call on it.
     */
    public void clearTimeOutAd(AdParam adParam) {
        Logger.debug(TAG, StringDecoder.decode(new byte[]{}, 23) + adParam.getType());
        String type = adParam.getType();
        int index;
        switch (type.hashCode()) {
            case -2143881299:
                index = type.equals(StringDecoder.decode(new byte[]{}, 132)) ? 0 : -1;
                break;
            case -1733298371:
                index = type.equals(StringDecoder.decode(new byte[]{}, 172)) ? 1 : -1;
                break;
            case -1396342996:
                index = type.equals(StringDecoder.decode(new byte[]{}, 252)) ? 2 : -1;
                break;
            case -985760068:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 134)) ? 3 : -1;
                break;
            case -895866265:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 85)) ? 4 : -1;
                break;
            case 108417:
                index = type.equals(StringDecoder.decode(new byte[]{}, 98)) ? 5 : -1;
                break;
            case 3091780:
                index = type.equals(StringDecoder.decode(new byte[]{}, 28)) ? 6 : -1;
                break;
            case 3226745:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 25)) ? 7 : -1;
                break;
            case 112202875:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 203)) ? 8 : -1;
                break;
            case 115328330:
                index = type.equals(StringDecoder.decode(new byte[]{}, 226)) ? 9 : -1;
                break;
            case 433879839:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 105)) ? 10 : -1;
                break;
            case 797318756:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 44)) ? 11 : -1;
                break;
            case 2027751386:
                index = type.equals(StringDecryptKt.decode(new byte[]{}, 205)) ? 12 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Typed as AdBase so that a single bindLayout call site serves every ad format.
        AdBase agent;
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                // Seven indices share the message delegate; index 9 resolves to it in a separate
                // case.
                agent = baseMsgAgent;
                break;
            case 2:
                agent = baseBannerAgent;
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                break;
            case 4:
                agent = baseSplashAgent;
                break;
            case 8:
                agent = baseRewardVideoAgent;
                break;
            case 9:
                agent = baseMsgAgent;
                break;
            default:
                // An unmatched type is reported and the method returns before any delegate is
                // touched.
                adParam.reportError("", StringDecoder.decode(new byte[]{}, 32));
                return;
        }
        // A matched type with no delegate registered returns quietly, the same as in the other
        // routers.
        if (null == agent) {
            return;
        }
        // Binds the layout id carried by adParam to the chosen delegate.
        agent.bindLayout(adParam.getLayoutId());
        throw null;
    }
}
