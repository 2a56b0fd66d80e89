package com.sztz.agh.xxy.wqe;

import android.content.Context;

import app.cutout.impl.ReflectiveCutoutHelper;

/** The device's facts that the ROM keeps. */
public class DeviceUtil {
    private final Context context;

    private DeviceUtil(Context context) {
        this.context = context;
    }

    public static DeviceUtil from(Context context) {
        return new DeviceUtil(context);
    }

    /** The screen's width in pixels. */
    public int getScreenWidth() {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A system property, "" when it is not set; read through the cutout helpers' property reader. */
    public static String getProperty(String key) {
        return new ReflectiveCutoutHelper().invokeStringMethod(key, "");
    }
}
