// Stand-in for the vivo ad SDK's reader of the phone maker's own id service. That service is not on this
// machine, so it reads no OAID, VAID or device type (null).
package com.vivo.mobilead.deviceid.provider;

import android.content.Context;

public class IdentifierManager {
    public static String getOaid(Context context) {
        return null;
    }

    public static String getVaid(Context context) {
        return null;
    }

    public static String getDeviceType(Context context) {
        return null;
    }
}
