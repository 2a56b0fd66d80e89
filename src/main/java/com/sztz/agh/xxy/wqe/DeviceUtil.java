package com.sztz.agh.xxy.wqe;

import android.content.Context;
import android.util.Pair;

import app.assets.secure.IntPair;
import app.cutout.impl.ReflectiveCutoutHelper;
import app.ui.view.ViewHelper;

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

    /** The screen's width and height in pixels. */
    public static IntPair getScreenSize(Context context) {
        Pair<Integer, Integer> size = ViewHelper.getScreenSize(context);
        return new IntPair(size.first, size.second);
    }
}
