/*
 * Removes one ad's cached view and data from the owning manager when its param is destroyed, keyed
 * by the param's id. It then releases the manager's held video view through closeMsg, and swallows
 * any error thrown along the way.
 */
package ad.interstitial.control;

import ad.manager.layout.AdParam;

/**
 * 原生广告关闭监听
 */
public class NativeAdCloseListener implements AdParam.AdDestroyListener {

    public final NativeAdLoadListener loadListener;

    public NativeAdCloseListener(NativeAdLoadListener l) {
        this.loadListener = l;
    }

    @Override
    public void onClose() {
        try {
            loadListener.manager.mNativeViews.remove(loadListener.adParam.getId());
            loadListener.manager.mNativeBeans.remove(loadListener.adParam.getId());
            loadListener.manager.closeMsg(loadListener.adParam);
        } catch (Throwable ignore) {
        }
    }
}
