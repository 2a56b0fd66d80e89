/*
 * Receives the ad SDK's native load result for one AdParam and turns the first response into a
 * NativeAdData. It copies text and icon, loads the ad-mark logo, and picks the button text from
 * the app status. It sets render type and images, or a video view, by material mode. On success it
 * attaches the data to the param and stores it in the manager's mNativeBeans under the param id.
 * It also installs close and register listeners that route back to the same manager, and forwards
 * show, click, failure and close callbacks to the param or manager.
 */
package ad.interstitial.control;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import app.ad.view.NativeAdData;
import app.stats2.AdStatsReporter;
import app.assets.secure.Logger;
import app.cache.image.ImageLoader;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import ad.manager.layout.AdManager2;
import ad.manager.layout.AdParam;

/**
 * 原生广告监听类
 *
 */
public class NativeAdLoadListener implements NativeAdListener {
	/** 广告管理类 */
    public final NativeAdManager manager;
    /** 广告参数 */
    public final AdParam adParam;

    /**
     * 原生广告加载监听
     * @param m 广告管理类
     * @param p 广告参数
     */
    public NativeAdLoadListener(NativeAdManager m, AdParam p) {
        // Both references are shared with the close and register listeners built in onADLoaded,
        // which reach the manager's maps and the param only through this object.
        this.manager = m;
        this.adParam = p;
    }

    /**
     * 广告加载成功
     * @param nativeResponseList
     */
    @Override
    public void onADLoaded(List<NativeResponse> nativeResponseList) {

        // Loaded is signalled before the list is checked, so an empty result produces a loaded
        // notification followed at once by a failure report.
        adParam.notifyLoaded();

        // A null or empty list ends here; nothing is stored in the manager.
        if (nativeResponseList == null || nativeResponseList.size() <= 0) {
            // 广告信息为空
            Logger.logWarn(StringDecryptKt.decryptString(new byte[]{}, 69), StringDecoder.decryptString(new byte[]{}, 65));
            adParam.reportFailure(StringDecoder.decryptString(new byte[]{}, 16), StringDecryptKt.decryptString(new byte[]{}, 164), "", "");
            return;
        }
        NativeResponse nativeResponse = nativeResponseList.get(0);// 取第一个广告
        // The data object is built before any validation so the listeners below can capture it; it
        // is kept only if a material branch breaks instead of returning.
        final NativeAdData nativeAdData = new NativeAdData(AdManager2.getManager().getApplication(), adParam);//一个广告对象

        // The logo arrives asynchronously, so it may be set after this method has returned and the
        // data is already on the param; on a load error the logo stays unset.
        if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
            ImageLoader.getInstance().loadThumbnail(AdManager2.getManager().getApplication(), nativeResponse.getAdMarkUrl(), new ImageLoader.ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String s, Bitmap bitmap) {
                    nativeAdData.setLogoBitmap(bitmap);
                }

                @Override
                public void onError(String s, String s1) {
                    Log.e(StringDecoder.decryptString(new byte[]{}, 137), StringDecryptKt.decryptString(new byte[]{}, 237));
                }
            });
        }
        // A null icon URL leaves the icon unset instead of overwriting it.
        if (nativeResponse.getIconUrl() != null) {
            nativeAdData.setIconUrl(nativeResponse.getIconUrl());
        }
        // The raw response is kept as the data; NativeAdManager.registerView casts it back to
        // NativeResponse to register views.
        nativeAdData.setData(nativeResponse);//一个广告对象
        nativeAdData.setTitle(nativeResponse.getTitle());
        nativeAdData.setDesc(nativeResponse.getDesc());
        // 根据应用状态设置按钮文本
        switch (nativeResponse.getAPPStatus()) {
            case 0:
                nativeAdData.setButtonText(StringDecryptKt.decryptString(new byte[]{}, 140));
                break;
            case 1:
                nativeAdData.setButtonText(StringDecoder.decryptString(new byte[]{}, 132));
                break;
            default:
                nativeAdData.setButtonText(StringDecoder.decryptString(new byte[]{}, 110));
        }
        // 销毁广告监听设置
        adParam.setDestroyListener(new NativeAdCloseListener(this));

        // Installed before the material check, so it is attached even when a branch below returns
        // early.
        nativeAdData.setRegisterViewListener(new NativeAdRegisterListener(this, nativeAdData));

        // Mode 1 needs at least one image, mode 4 builds a video view, and any other mode uses
        // images when present. Cases match by value, so the default label placed before case 4
        // never takes mode 4.
        switch (nativeResponse.getMaterialMode()) {
            case 1:
                // 检查图片素材是否存在
                if (nativeResponse.getImgUrl() == null || nativeResponse.getImgUrl().size() <= 0) {
                    // 应返回素材缺失的错误码
                    adParam.reportMissingImage(StringDecryptKt.decryptString(new byte[]{}, 105), StringDecoder.decryptString(new byte[]{}, 108));
                    // Returning skips both setAdData and the mNativeBeans put at the end.
                    return;
                }
                // 根据图片数量设置渲染类型
                if (nativeResponse.getImgUrl().size() > 1) {
                    // Two or more images pick one render type and exactly one picks another; the
                    // check above already guarantees at least one.
                    nativeAdData.setRenderType(StringDecryptKt.decryptString(new byte[]{}, 34));
                } else if (nativeResponse.getImgUrl().size() == 1) {
                    nativeAdData.setRenderType(StringDecryptKt.decryptString(new byte[]{}, 26));
                }
                nativeAdData.addImageList(nativeResponse.getImgUrl());//需要设置图片素材
                // 该单图广告满足需求
                Logger.logWarn(StringDecryptKt.decryptString(new byte[]{}, 174), StringDecoder.decryptString(new byte[]{}, 31) + adParam.getId());
                // Attaching the data to the param marks success; break then leads to storing the
                // same object in the manager.
                adParam.setAdData(nativeAdData);
                break;
            default:
                // For this param type a render type is set first, but any image count below
                // overrides it.
                if (TextUtils.equals(adParam.getType(), StringDecoder.decryptString(new byte[]{}, 106))) {
                    nativeAdData.setRenderType(StringDecoder.decryptString(new byte[]{}, 127));
                }
                // 检查图片素材是否存在
                if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                    if (nativeResponse.getImgUrl().size() > 1) {
                        nativeAdData.setRenderType(StringDecryptKt.decryptString(new byte[]{}, 163));
                    } else if (nativeResponse.getImgUrl().size() == 1) {
                        nativeAdData.setRenderType(StringDecryptKt.decryptString(new byte[]{}, 215));
                    }
                    nativeAdData.addImageList(nativeResponse.getImgUrl());
                } else if (!TextUtils.equals(adParam.getType(), StringDecoder.decryptString(new byte[]{}, 41))) {
                    Logger.logWarn(StringDecryptKt.decryptString(new byte[]{}, 33), StringDecryptKt.decryptString(new byte[]{}, 42));
                    adParam.reportFailure(StringDecryptKt.decryptString(new byte[]{}, 246), StringDecryptKt.decryptString(new byte[]{}, 28), "", "");
                    return;
                }
                Logger.logWarn(StringDecryptKt.decryptString(new byte[]{}, 208), StringDecoder.decryptString(new byte[]{}, 223) + adParam.getId());
                adParam.setAdData(nativeAdData);
                break;
            case 4://视频
                // Images are optional for video and are added only when the first URL is non-null.
                if (nativeResponse.getImgUrl() != null && nativeResponse.getImgUrl().size() > 0 && nativeResponse.getImgUrl().get(0) != null) {
                    nativeAdData.addImageList(nativeResponse.getImgUrl());
                }
                // Video keeps this render type whatever the image count; registerView checks the
                // render type before reading the media view as a NativeVideoView.
                nativeAdData.setRenderType(StringDecryptKt.decryptString(new byte[]{}, 108));
                // Built with the application context; NativeAdManager later holds it as its active
                // video view.
                NativeVideoView mediaView = new NativeVideoView(TrackingManager.getInstance().getApplication());
                nativeAdData.setMediaView(mediaView);
                // Each media event is logged and, only if the data has a media listener by then,
                // forwarded to it.
                mediaView.setMediaListener(new MediaListener() {
                    @Override
                    public void onVideoStart() {
                        Logger.logWarn(StringDecryptKt.decryptString(new byte[]{}, 16), StringDecryptKt.decryptString(new byte[]{}, 80));
                        // A start event becomes two calls in order: load, then play start.
                        if (nativeAdData.getMediaListener() != null) {
                            nativeAdData.getMediaListener().onVideoLoad();
                            nativeAdData.getMediaListener().onVideoAdStartPlay();
                        }
                    }

                    @Override
                    public void onVideoPlay() {
                        Logger.logWarn(StringDecryptKt.decryptString(new byte[]{}, 237), StringDecoder.decryptString(new byte[]{}, 5));
                        if (nativeAdData.getMediaListener() != null) {
                            nativeAdData.getMediaListener().onVideoAdContinuePlay();
                        }
                    }

                    @Override
                    public void onVideoError(VivoAdError error) {
                        Logger.logDebug(StringDecryptKt.decryptString(new byte[]{}, 86), StringDecoder.decryptString(new byte[]{}, 207) + error.getCode() + StringDecoder.decryptString(new byte[]{}, 7) + error.getMsg());
                        if (nativeAdData.getMediaListener() != null) {
                            nativeAdData.getMediaListener().onVideoError(error.getCode(), error.getMsg());
                        }
                    }

                    @Override
                    public void onVideoCached() {
                        Logger.logDebug(StringDecryptKt.decryptString(new byte[]{}, 116), StringDecoder.decryptString(new byte[]{}, 118));
                    }

                    @Override
                    public void onVideoPause() {
                        Logger.logWarn(StringDecoder.decryptString(new byte[]{}, 125), StringDecryptKt.decryptString(new byte[]{}, 132));
                        if (nativeAdData.getMediaListener() != null) {
                            nativeAdData.getMediaListener().onVideoAdPaused();
                        }
                    }

                    @Override
                    public void onVideoCompletion() {
                        Logger.logDebug(StringDecoder.decryptString(new byte[]{}, 192), StringDecryptKt.decryptString(new byte[]{}, 164));
                        if (nativeAdData.getMediaListener() != null) {
                            nativeAdData.getMediaListener().onVideoAdComplete();
                        }
                    }
                });
                // 该视频广告满足需求
                Logger.logWarn(StringDecoder.decryptString(new byte[]{}, 106), StringDecoder.decryptString(new byte[]{}, 235) + adParam.getId());
                adParam.setAdData(nativeAdData);
                break;
        }
        // Reached only through a break; it replaces any earlier data for this id, and the close
        // listener or clearTimeOutAd removes it.
        this.manager.mNativeBeans.put(adParam.getId(), nativeAdData);
    }

    /**
     * 加载失败
     * @param adError 错误信息
     */
    @Override
    public void onNoAD(AdError adError) {
        Logger.logInfo(StringDecryptKt.decryptString(new byte[]{}, 14), StringDecryptKt.decryptString(new byte[]{}, 166) + adError.getErrorCode() + StringDecryptKt.decryptString(new byte[]{}, 118) + adError.getErrorMsg());
        // The SDK code is stringified and passed with its message, while the second argument stays
        // empty.
        adParam.reportFailure(StringDecoder.decryptString(new byte[]{}, 21), "", adError.getErrorCode() + "", adError.getErrorMsg());
    }

    /**
     * 显示广告
     * @param nativeResponse 原生广告数据
     */
    @Override
    public void onAdShow(NativeResponse nativeResponse) {
        Logger.logInfo(StringDecryptKt.decryptString(new byte[]{}, 71), StringDecryptKt.decryptString(new byte[]{}, 42));
        adParam.notifyShown();
        AdStatsReporter.reportStats(nativeResponse.getAdItem());
    }

    /**
     * 点击广告
     * @param nativeResponse 原生广告数据
     */
    @Override
    public void onClick(NativeResponse nativeResponse) {
        Logger.logInfo(StringDecryptKt.decryptString(new byte[]{}, 16), StringDecryptKt.decryptString(new byte[]{}, 23));
        adParam.notifyClicked();
    }

    /**
     * 广告关闭
     */
    @Override
    public void onAdClose() {
        // Only video resources are released here; this id's cached view and data stay until the
        // destroy listener or clearTimeOutAd removes them.
        manager.closeMsg(adParam);
    }
}
