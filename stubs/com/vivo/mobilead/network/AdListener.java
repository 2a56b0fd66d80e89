// Stand-in for the vivo ad SDK's ad-list request listener.
package com.vivo.mobilead.network;

import com.vivo.ad.model.AdModel;

import java.util.List;

public interface AdListener {
    void onSuccess(List<AdModel> ads);

    void onFailure(int code, String message);
}
