package com.sztz.agh.xxy.wqe;

import app.cutout.impl.ReflectiveCutoutHelper;

/** The device's facts that the ROM keeps. */
public class DeviceUtil {
    /** A system property, "" when it is not set; read through the cutout helpers' property reader. */
    public static String getProperty(String key) {
        return new ReflectiveCutoutHelper().invokeStringMethod(key, "");
    }
}
