/*
 * Builds a native ad loader that checks its inputs once, in the constructor, and later starts a
 * single load on demand. The constructor wraps the caller's listener and falls back to the ad
 * manager's context when none is given. It then picks UnifiedNativeAdImpl or LegacyNativeAdImpl
 * depending on whether the position id is a unified position. Each rejected input is sent to the
 * listener, logged and reported rather than thrown. loadAd forwards to the chosen implementation
 * only once, and only after the ad manager is initialized.
 */
package com.vivo.mobilead.unified.vnative;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.manager.AdManager2;
import com.vivo.mobilead.unified.base.AdLoadConfig;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdWrapper;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.LegacyNativeAdImpl;
import com.vivo.mobilead.unified.UnifiedNativeAdImpl;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.mobilead.util.ReportUtils;
import com.vivo.mobilead.util.AdPosUtils;
import com.vivo.mobilead.util.DeviceUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.ByteStringDecoder;

public class ProVivoNativeAd {

    private static final String TAG = ByteStringDecoder.decryptString(new byte[]{}, 170);

    private Context mContext;

    private String mPosId;

    private String mPkgName;

    /**
     * Set only on the branch that passes the initialization check, so a call rejected because the
     * manager was not ready can be retried later.
     */
    private boolean hasLoad = false;

    private ProVivoNativeAdListener mNativeAdListener;

    /**
     * Stays null when the constructor rejected its inputs; loadAd then marks itself loaded but
     * starts nothing.
     */
    private AdWrapper mUnionAdWrap;

    public ProVivoNativeAd(Context context, AdParams params, ProVivoNativeAdListener listener) {
        // Read before the listener check so that every report, including the null-listener one,
        // carries the position id; it is empty when params is null.
        this.mPosId = params == null ? "" : params.getPositionId();
        this.mPkgName = DeviceUtils.getPackageName();
        // With no listener nothing else is set up: mNativeAdListener, mContext and mUnionAdWrap
        // all stay null, and the failure is only logged and reported.
        if(listener == null) {
            VOpenLog.e(TAG, StringDecoder.decode(new byte[]{}, 108));
            ReportUtils.report(this.mPosId, this.mPkgName, StringDecoder.decode(new byte[]{}, 181), String.valueOf(2), String.valueOf(1), String.valueOf(5));
        } else {
            this.mNativeAdListener = new AdListenerWrapper(listener);
            this.mContext = context;
            // The assignment inside the condition falls back to the manager's context; failure
            // code 40211 is raised only when both the argument and the manager's context are null.
            if(this.mContext == null && (this.mContext = AdManager2.getInstance().getContext()) == null) {
                this.mNativeAdListener.onAdFailed(new VivoAdError(40211, ByteStringDecoder.decryptString(new byte[]{}, 7)));
                VOpenLog.e(TAG, ByteStringDecoder.decryptString(new byte[]{}, 6));
                ReportUtils.report(this.mPosId, this.mPkgName, StringDecoder.decode(new byte[]{}, 99), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            } else if(params != null && !TextUtils.isEmpty(params.getPositionId())) {
                if(AdPosUtils.isUnifiedPosition(params.getPositionId())) {
                    this.mUnionAdWrap = new UnifiedNativeAdImpl(this.mContext, params, this.mNativeAdListener);
                } else {
                    this.mUnionAdWrap = new LegacyNativeAdImpl(this.mContext, params, this.mNativeAdListener);
                }
                // Init is reported only after an implementation has been created.
                AdManager2.getInstance().reportInit();
            } else {
                // A null params or an empty position id fails with the same code 40211 as a
                // missing context.
                this.mNativeAdListener.onAdFailed(new VivoAdError(40211, ByteStringDecoder.decryptString(new byte[]{}, 177)));
                VOpenLog.e(TAG, ByteStringDecoder.decryptString(new byte[]{}, 100));
                ReportUtils.report(this.mPosId, this.mPkgName, StringDecoder.decode(new byte[]{}, 38), String.valueOf(2), String.valueOf(1), String.valueOf(5));
            }
        }
    }

    public void loadAd() {
        // A repeated call is only reported; it never reaches the listener or the implementation.
        if(this.hasLoad) {
            ReportUtils.report(this.mPosId, this.mPkgName, StringDecoder.decode(new byte[]{}, 201), String.valueOf(2), String.valueOf(1), String.valueOf(5));
        } else if(!AdManager2.getInstance().isInitialized()) {
            if(this.mNativeAdListener != null) {
                this.mNativeAdListener.onAdFailed(new VivoAdError(402111, ByteStringDecoder.decryptString(new byte[]{}, 17)));
            }

            ReportUtils.report(this.mPosId, this.mPkgName, StringDecoder.decode(new byte[]{}, 124), String.valueOf(2), String.valueOf(1), String.valueOf(5));
        } else {
            this.hasLoad = true;
            if(this.mUnionAdWrap != null) {
                // The load is recorded with the manager before the implementation starts it.
                AdManager2.getInstance().recordLoad(2);
                this.mUnionAdWrap.loadAd(new AdLoadConfig(5));
            }

        }
    }
}
