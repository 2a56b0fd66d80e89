// Stand-in for the Union SDK's device info: the model, and device ids, which it can't read here
// (no phone identity or OEM id service on this machine).
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.os.Build;

import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.open.MiitIds;

public class Device {
    public static String getProductName() {
        return Build.MODEL;
    }

    public static String getImei(Context context) {
        return "";
    }

    public static IdInfo getDeviceAvalidIds(Context context) {
        return MiitIds.getDeviceAvalidIds(context);
    }
}
