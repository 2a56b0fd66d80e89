// Stand-in for the vivo ad SDK's device-id request: unless forced, it answers the kept device id; forced (or with
// none kept) it asks the server for one first, and then answers what is kept.
package com.vivo.mobilead.antifraud.deviceinfo;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

public class DeviceIdRequest implements Runnable {
    private final IdentityManager manager;
    private final boolean force;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdRequest(IdentityManager manager, boolean force, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (force || TextUtils.isEmpty(DeviceIdProvider.getInstance().getPackageId())) {
            IdentityManager.requestOf(manager).execute();
        }
        if (callback != null) {
            callback.onDeviceId(manager.getDeviceId());
        }
    }
}
