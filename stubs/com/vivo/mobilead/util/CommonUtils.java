// Stand-in for the vivo ad SDK's helpers: it notes on a click record how visible the clicked view was and where,
// keeps the ad type of the last request, and gives the time.
package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.util.view.ViewUtils;

import org.json.JSONObject;

public class CommonUtils {
    private static volatile int currentValue;

    public static void applyViewInfo(View view, AdItem adItem) {
        if (view == null || adItem == null) {
            return;
        }
        adItem.alphaPercent = ViewUtils.getAlphaPercent(view);
        adItem.alphaPercentText = String.valueOf(adItem.alphaPercent);
        adItem.viewBounds = ViewUtils.getViewBounds(view);
        adItem.clickBounds = adItem.viewBounds;
    }

    // the widgets call the same helper under this name
    public static void attachViewInfo(View view, AdItem adItem) {
        applyViewInfo(view, adItem);
    }

    public static void update(int value) {
        currentValue = value;
    }

    public static int getCurrentValue() {
        return currentValue;
    }

    public static long getTimestamp() {
        return System.currentTimeMillis();
    }

    public static boolean isAscii(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 127) {
                return false;
            }
        }
        return true;
    }

    // a view's kind, size and visibility as JSON (null without a view)
    public static JSONObject getComponentInfo(View view) {
        if (view == null) {
            return null;
        }
        JSONObject info = new JSONObject();
        try {
            info.put("type", view.getClass().getSimpleName());
            info.put("width", view.getWidth());
            info.put("height", view.getHeight());
            info.put("alpha", ViewUtils.getAlphaPercent(view));
        } catch (Exception ignored) {
        }
        return info;
    }
}
