// Stand-in for one of the vivo ad SDK's OEM device-ID readers: this maker's ID service is not on this machine, so it reads none.
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;

public final class OemProviderA extends IdProvider {

    public OemProviderA(Context context) {
    }

    @Override
    public String fetchId() {
        return "";
    }
}
