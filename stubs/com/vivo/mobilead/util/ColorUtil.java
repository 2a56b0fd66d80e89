// Stand-in for the vivo ad SDK's colour helper: parses a colour, 0 (transparent) when it isn't one.
package com.vivo.mobilead.util;

import android.graphics.Color;

public class ColorUtil {
    public static int parseColor(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            return 0;
        }
    }
}
