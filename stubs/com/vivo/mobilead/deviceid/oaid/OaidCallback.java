// Stand-in for the vivo ad SDK's OAID load callback.
package com.vivo.mobilead.deviceid.oaid;

public interface OaidCallback {
    void onSuccess(String oaid);

    void onFailure(Exception e);
}
