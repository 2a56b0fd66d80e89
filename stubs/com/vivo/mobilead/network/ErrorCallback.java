// Stand-in for the vivo ad SDK's pre-cache callback: the url was cached, or the error why not.
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdError;

public interface ErrorCallback {
    void onSuccess();

    void onError(AdError error);
}
