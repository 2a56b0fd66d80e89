// Stand-in for the vivo ad SDK's ad-detail request callback.
package com.vivo.mobilead.network;

import com.vivo.mobilead.model.Response2;

public interface ResponseCallback {
    void onSuccess(Response2 response);

    void onFailure(int code, String message);
}
