// Stand-in for libavif's decoded image, a native library that can't be had: getBitmap gives null.
package com.tencent.libavif;

import android.graphics.Bitmap;

public class AvifImage {
    private AvifImage() {
    }

    public Bitmap getBitmap(boolean copy) {
        return null;
    }

    public void destroy() {
    }
}
