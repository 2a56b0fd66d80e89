/*
 * Routes ad requests for one ad channel to seven per-format helper objects by matching each
 * AdParam's type string. Requests made before the channel's SDK reports ready are held: one splash
 * request in splashParam and the rest in adParamMap, keyed by ad id. The ready callback registered
 * in init loads them and empties both holders. Showing, closing, timeout cleanup, back presses,
 * touches and the top activity's pause, resume and destroy are forwarded to the helpers that
 * handle them. init must run before the forwarding methods, since it creates the helpers they
 * call.
 */
package ad.interstitial.control;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import app.stats.TrackingManager;
import app.assets.secure.Logger;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;
import ad.manager.layout.AdViewHost2;
import ad.manager.layout.BaseAdAdapter;
import ad.manager.layout.ResponseParams;
import ads.vivo.VivoAdInitializer;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class VivoAdManager2 extends BaseAdAdapter {
        public static String TAG = StringDecryptKt.decryptString(new byte[]{}, 195);

        /**
         * Created lazily by getInstance; every caller of getInstance shares it.
         */
        private static VivoAdManager2 mInstance;
        private BannerAdManager mVivoAgent;
        private NativeAdManager mVivoNativeAgent;
        private VivoNativeAdController mVivoNativeMAgent;
        private FloatIconAdManager mVivoIconAgent;
        private SplashAdLoader mVivoSplashAgent;
        private InterstitialController mVivoPlaqueAgent;
        private RewardAdHelper mVivoVideoAgent;

        /**
         * Splash request waiting for SDK readiness. onReady loads it once and then nulls it, so a
         * newer openSplash call made before readiness replaces an older one.
         */
        private AdParam splashParam;

        private final int RESUME = 1;

        private boolean isFirstSplash = true;

        /**
         * Non-splash requests waiting for SDK readiness, keyed by ad id. Two requests with the
         * same ad id before readiness keep only the later one, so onReady loads one ad for that
         * id, not two.
         */
        private Map<String, AdParam> adParamMap = new HashMap<>();

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        public static VivoAdManager2 getInstance() {
            if (mInstance == null) {
                mInstance = new VivoAdManager2();
            }
            return mInstance;
        }

        /**
         * 移除超时广告
         */
        public void clearTimeOutAd(final AdParam param) {
            // Hands the param to all seven helpers so whichever one holds that ad can drop it.
            // Each helper field must be non-null here, so init must have run first.
            mVivoAgent.clearTimeOutAd(param);
            mVivoSplashAgent.clearTimeOutAd(param);
            mVivoNativeAgent.clearTimeOutAd(param);
            mVivoNativeMAgent.clearTimeOutAd(param);
            mVivoIconAgent.clearTimeOutAd(param);
            mVivoPlaqueAgent.clearTimeOutAd(param);
            mVivoVideoAgent.clearTimeOutAd(param);
        }

        /**
         * 关闭广告
         */
        public void closeAD(final AdParam adParam) {
            String type = adParam.getType();
            Log.i(StringDecryptKt.decryptString(new byte[]{}, 205),
                    TAG + StringDecoder.decode(new byte[]{}, 37) + type
                            + StringDecryptKt.decryptString(new byte[]{}, 197) + adParam.getPosition());
            // 先按hashCode匹配类型，再比对字符串
            int index;
            // A type that shares one of these hashes but differs in text, or any type not listed,
            // ends at -1 and closes nothing.
            switch (type.hashCode()) {
                case -1396342996:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 137)) ? 0 : -1;
                    break;
                case -985760068:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 31)) ? 1 : -1;
                    break;
                case 3226745:
                    index = type.equals(StringDecryptKt.decryptString(new byte[]{}, 101)) ? 4 : -1;
                    break;
                case 112202875:
                    index = type.equals(StringDecryptKt.decryptString(new byte[]{}, 70)) ? 3 : -1;
                    break;
                case 433879839:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 62)) ? 2 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Indexes 1 and 2 both go to the InterstitialController. Types that loadAD sends to
            // the native helpers have no hash case here, so closing them does nothing.
            switch (index) {
                case 0:
                    mVivoAgent.closeBanner(adParam);
                    break;
                case 1:
                case 2:
                    mVivoPlaqueAgent.closeAd(adParam);
                    break;
                case 3:
                    mVivoVideoAgent.closeAd(adParam);
                    break;
                case 4:
                    mVivoIconAgent.closeIconAd(adParam);
                    break;
                default:
                    break;
            }
        }

        /**
         * The VivoNativeAdController sees the event first, and the BannerAdManager gets it only
         * when the first returns false. Neither result is returned to the caller.
         */
        public void dispatchTouchEvent(MotionEvent event) {
            boolean mMsgDialog = mVivoNativeMAgent.dispatchTouchEvent(event);
            if (mMsgDialog) {
                return;
            }
            boolean res = mVivoAgent.dispatchTouchEvent(event);
            if (res) {
                return;
            }
        }

        /** The platform name under which the ad engine's orders name this channel. */
        @Override
        public String getName() {
            return "vivo";
        }

        /**
         * Does nothing for this channel.
         */
        @Override
        public void checkAD(AdParam adParam) {
        }

        @Override
        public boolean init(Activity activity) {

            // Creates every helper anew, replacing any helpers made by an earlier init call.
            mVivoAgent = new BannerAdManager();
            mVivoNativeAgent = new NativeAdManager();
            mVivoNativeMAgent = new VivoNativeAdController();
            mVivoIconAgent = new FloatIconAdManager();
            mVivoSplashAgent = new SplashAdLoader();
            mVivoPlaqueAgent = new InterstitialController();
            mVivoVideoAgent = new RewardAdHelper();

            //监听当前Activity的生命周期
            TrackingManager.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    // Only events for the activity that TrackingManager reports as top reach this
                    // adapter. Lifecycle events from any other activity are ignored.
                    if (TrackingManager.getInstance().getTopActivity() == activity) {
                        VivoAdManager2.this.onResume();
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                    if (TrackingManager.getInstance().getTopActivity() == activity) {
                        VivoAdManager2.this.onPause();
                    }
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    if (TrackingManager.getInstance().getTopActivity() == activity) {
                        VivoAdManager2.this.onDestroy();
                    }
                }
            });

            // Drains held requests once the SDK is ready. The held splash goes first, then every
            // queued param runs through loadAD, which now passes its readiness check and
            // dispatches normally.
            VivoAdInitializer.getInstance().setInitCallback(new VivoAdInitializer.InitCallback2() {
                @Override
                public void onReady() {
                    if (splashParam != null) {
                        // The held splash goes to the SplashAdLoader when its type equals this
                        // string; otherwise it goes to the native controller's loadMsg.
                        if (TextUtils.equals(splashParam.getType(), StringDecryptKt.decryptString(new byte[]{}, 5))) {
                            mVivoSplashAgent.loadSplash(splashParam.getAdId(), splashParam, null);
                        } else {
                            mVivoNativeMAgent.loadMsg(splashParam);
                        }
                        // Cleared so that a later ready callback does not load the same splash a
                        // second time.
                        splashParam = null;
                    }

                    for (Map.Entry<String, AdParam> en : adParamMap.entrySet()) {
                        AdParam value = en.getValue();
                        if (value != null) {
                            loadAD(value);
                        }
                    }
                    // Cleared after the loop rather than inside it, so the map is not modified
                    // while it is being iterated.
                    adParamMap.clear();
                }
            });
            return true;
        }

        @Override
        public void loadAdSource(ResponseParams params) {
            // Starts SDK initialisation, using the response's uid as the app id, only when the SDK
            // is not yet ready. Requests queued meanwhile are loaded by the onReady callback set
            // in init.
            if (!VivoAdInitializer.getInstance().isInitSuccess()) {
                String appId = params.getUid();
                VivoAdInitializer.getInstance().init(AdManager2.getManager().getApplication(), appId);
            }
        }


        public void loadAD(final AdParam adParam) {
            // Null params are dropped with no log and no callback.
            if (adParam == null) {
                return;
            }
            if (!VivoAdInitializer.getInstance().isInitSuccess()) {
                //没有初始化
                Log.i(StringDecoder.decode(new byte[]{}, 164),
                        TAG + StringDecoder.decode(new byte[]{}, 193) + adParam.getType());
                // Example: loadAD is called twice before readiness with params A and then B, both
                // with ad id "x". The map then holds only B under "x", so onReady loads B alone.
                adParamMap.put(adParam.getAdId(), adParam);
                return;
            }

            final String adType = adParam.getType();
            Log.i(StringDecryptKt.decryptString(new byte[]{}, 166),
                    TAG + StringDecoder.decode(new byte[]{}, 231) + adType);

            // 先按hashCode匹配类型，再比对字符串
            int index;
            // Twelve hash cases map to indexes 0 to 11. Any unlisted type, or a type whose hash
            // matches but whose text differs, gives -1.
            switch (adType.hashCode()) {
                case -2143881299:
                    index = adType.equals(StringDecryptKt.decryptString(new byte[]{}, 113)) ? 4 : -1;
                    break;
                case -1733298371:
                    index = adType.equals(StringDecryptKt.decryptString(new byte[]{}, 59)) ? 3 : -1;
                    break;
                case -1643404568:
                    index = adType.equals(StringDecryptKt.decryptString(new byte[]{}, 225)) ? 6 : -1;
                    break;
                case -1396342996:
                    index = adType.equals(StringDecoder.decode(new byte[]{}, 225)) ? 1 : -1;
                    break;
                case -985760068:
                    index = adType.equals(StringDecryptKt.decryptString(new byte[]{}, 228)) ? 7 : -1;
                    break;
                case -895866265:
                    index = adType.equals(StringDecryptKt.decryptString(new byte[]{}, 253)) ? 0 : -1;
                    break;
                case 108417:
                    index = adType.equals(StringDecryptKt.decryptString(new byte[]{}, 144)) ? 2 : -1;
                    break;
                case 3226745:
                    index = adType.equals(StringDecryptKt.decryptString(new byte[]{}, 7)) ? 11 : -1;
                    break;
                case 112202875:
                    index = adType.equals(StringDecryptKt.decryptString(new byte[]{}, 113)) ? 9 : -1;
                    break;
                case 115328330:
                    index = adType.equals(StringDecoder.decode(new byte[]{}, 51)) ? 5 : -1;
                    break;
                case 433879839:
                    index = adType.equals(StringDecoder.decode(new byte[]{}, 143)) ? 8 : -1;
                    break;
                case 2027751386:
                    // 匹配到该类型时不做处理
                    index = adType.equals(StringDecryptKt.decryptString(new byte[]{}, 163)) ? 10 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }

            // Several indexes share a helper: 2 to 4 go to NativeAdManager, 5 and 6 to the native
            // controller's loadMsg, and 7 and 8 to InterstitialController. Index 10 has no case
            // and falls to default.
            switch (index) {
                case 0:
                    // No helper loads this type. The param is prepared and reported ready at once,
                    // and openAD later sends the same hash, -895866265, to the SplashAdLoader's
                    // loadSplash along with the host.
                    adParam.prepare();
                    adParam.notifyReady();
                    break;
                case 1:
                    mVivoAgent.loadBanner(adParam);
                    break;
                case 2:
                case 3:
                case 4:
                    mVivoNativeAgent.loadAD(adParam);
                    break;
                case 5:
                case 6:
                    mVivoNativeMAgent.loadMsg(adParam);
                    break;
                case 7:
                case 8:
                    mVivoPlaqueAgent.loadAd(adParam);
                    break;
                case 9:
                    mVivoVideoAgent.loadAd(adParam);
                    break;
                case 11:
                    mVivoIconAgent.loadIconAD(adParam);
                    break;
                default:
                    break;
            }

        }

        /**
         * Returns the RewardAdHelper's answer unchanged; no other helper is asked about the back
         * press.
         */
        public boolean onBackPressed() {
            boolean res = mVivoVideoAgent.onBackPressed();
            if (res) {
                return true;
            }
            return false;
        }

        /**
         * Only the NativeAdManager and FloatIconAdManager are notified. The lifecycle listener in
         * init calls this when the top activity is destroyed.
         */
        public void onDestroy() {
            mVivoNativeAgent.onDestroy();
            mVivoIconAgent.onDestroy();
        }

        public void onPause() {
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 137),
                    TAG + StringDecoder.decode(new byte[]{}, 202));
            // Four helpers follow pause and resume; the banner, icon and interstitial helpers are
            // not notified.
            mVivoVideoAgent.onPause();
            mVivoSplashAgent.onPause();
            mVivoNativeAgent.onPause();
            mVivoNativeMAgent.onPause();
        }

        public void onResume() {
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 183),
                    TAG + StringDecryptKt.decryptString(new byte[]{}, 213));
            mVivoVideoAgent.onResume();
            mVivoSplashAgent.onResume();
            mVivoNativeAgent.onResume();
            mVivoNativeMAgent.onResume();
        }

        public void openAD(final AdParam adParam, final AdViewHost2 adViewHost2) {
            String type = adParam.getType();
            Log.i(StringDecoder.decode(new byte[]{}, 239),
                    TAG + StringDecoder.decode(new byte[]{}, 144) + type
                            + StringDecryptKt.decryptString(new byte[]{}, 113) + adParam.getPosition());
            // 先按hashCode匹配类型，再比对字符串
            int index;
            // Seven types can be shown, using the same hash-then-text match as loadAD and closeAD.
            // Anything else gives -1 and nothing is shown.
            switch (type.hashCode()) {
                case -1643404568:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 73)) ? 1 : -1;
                    break;
                case -1396342996:
                    index = type.equals(StringDecryptKt.decryptString(new byte[]{}, 43)) ? 2 : -1;
                    break;
                case -985760068:
                    index = type.equals(StringDecryptKt.decryptString(new byte[]{}, 20)) ? 3 : -1;
                    break;
                case -895866265:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 170)) ? 0 : -1;
                    break;
                case 3226745:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 96)) ? 6 : -1;
                    break;
                case 112202875:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 61)) ? 5 : -1;
                    break;
                case 433879839:
                    index = type.equals(StringDecoder.decode(new byte[]{}, 103)) ? 4 : -1;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Index 0 starts the splash load here with the supplied host, while index 1 hands the
            // param and host to the native controller's openSplash. Indexes 3 and 4 share the
            // InterstitialController.
            switch (index) {
                case 0:
                    mVivoSplashAgent.loadSplash(adParam.getAdId(), adParam, adViewHost2);
                    break;
                case 1:
                    mVivoNativeMAgent.openSplash(adParam, adViewHost2);
                    break;
                case 2:
                    mVivoAgent.openBanner(adParam, adViewHost2);
                    break;
                case 3:
                case 4:
                    mVivoPlaqueAgent.showInterstitial(adParam, adViewHost2);
                    break;
                case 5:
                    mVivoVideoAgent.showAd(adParam, adViewHost2);
                    break;
                case 6:
                    mVivoIconAgent.openIconAd(adParam, adViewHost2);
                    break;
                default:
                    break;
            }
        }

        /**
         * When the SDK is not ready, the param is held as splashParam, tagged with one extra
         * key-value pair, and init starts with adParam.getAppId(). When the SDK is already ready,
         * the call returns without loading anything.
         */
        public void openSplash(AdParam adParam, String appId) {
            if (!VivoAdInitializer.getInstance().isInitSuccess()) {
                splashParam = adParam;
                adParam.addParam(StringDecryptKt.decryptString(new byte[]{}, 54),
                        StringDecryptKt.decryptString(new byte[]{}, 121));
                VivoAdInitializer.getInstance().init(AdManager2.getManager().getApplication(), adParam.getAppId());
            }
        }

        /**
         * 加载开屏
         */
        public void openSplash(String adId, String appId, String position, String classify) {
            // Builds the AdParam from six entries: the four arguments plus two fixed key-value
            // pairs.
            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecryptKt.decryptString(new byte[]{}, 70), adId);
            params.put(StringDecryptKt.decryptString(new byte[]{}, 92), appId);
            params.put(StringDecryptKt.decryptString(new byte[]{}, 174), position);
            params.put(StringDecryptKt.decryptString(new byte[]{}, 77), classify);
            params.put(StringDecoder.decode(new byte[]{}, 237),
                    StringDecryptKt.decryptString(new byte[]{}, 32));
            params.put(StringDecryptKt.decryptString(new byte[]{}, 6),
                    StringDecryptKt.decryptString(new byte[]{}, 151));

            final AdParam adParam = new AdParam(params);
            // When the SDK is not ready, this param is held as the splash request, replacing any
            // earlier one, and init starts with appId. onReady later picks the loader by the
            // param's type, not by classify.
            if (!VivoAdInitializer.getInstance().isInitSuccess()) {
                splashParam = adParam;
                VivoAdInitializer.getInstance().init(AdManager2.getManager().getApplication(), appId);
                return;
            }

            // classify selects the loader and must not be null, because equals is called on it.
            if (classify.equals(StringDecoder.decode(new byte[]{}, 122))) {
                mVivoSplashAgent.loadSplash(adId, adParam, null);
            } else {
                // Created here if init has not yet made it, so this branch does not call a null
                // helper.
                if (mVivoNativeMAgent == null) {
                    mVivoNativeMAgent = new VivoNativeAdController();
                }
                mVivoNativeMAgent.loadMsg(adParam);
            }
        }

    }
