// Stand-in for the Union SDK's device id reader: the OEM id service is not on this machine, so it reads no id.
package com.vivo.unionsdk.open;

import android.content.Context;

public class MiitIds {
    public static IdInfo getDeviceAvalidIds(Context context) {
        return new IdInfo();
    }
}
