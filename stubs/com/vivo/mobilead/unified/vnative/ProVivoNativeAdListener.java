// Stand-in for the vivo ad SDK's native ad listener of the pro entry: the ads loaded, or the error.
package com.vivo.mobilead.unified.vnative;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

public interface ProVivoNativeAdListener {
    void onAdReady(List<AdModel> ads);

    void onAdFailed(VivoAdError error);
}
