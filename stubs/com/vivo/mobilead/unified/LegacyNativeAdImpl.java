// Stand-in for the vivo ad SDK's native ad loader of a legacy position (the base's loading).
package com.vivo.mobilead.unified;

import android.content.Context;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdWrapper;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;

public class LegacyNativeAdImpl extends AdWrapper {
    public LegacyNativeAdImpl(Context context, AdParams params, ProVivoNativeAdListener listener) {
        super(context, params, listener);
    }
}
