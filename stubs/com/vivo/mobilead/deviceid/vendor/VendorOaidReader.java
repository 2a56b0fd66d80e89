// Stand-in for the vivo ad SDK's reader of one brand's OAID library, which is not on this machine: it reads none (null).
package com.vivo.mobilead.deviceid.vendor;

import android.content.Context;

public class VendorOaidReader {
    public static String getOaid(Context context) {
        return null;
    }
}
