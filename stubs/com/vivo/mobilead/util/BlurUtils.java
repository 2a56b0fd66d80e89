// Stand-in for the vivo ad SDK's blur helper: blurs a bitmap by scaling it down by the radius and back up.
package com.vivo.mobilead.util;

import android.graphics.Bitmap;

public class BlurUtils {
    public interface BlurCallback {
        void onBlurred(Bitmap bitmap);

        void onFailed();
    }

    public static void blur(Bitmap bitmap, float scale, int radius, BlurCallback callback) {
        try {
            int w = Math.max(1, (int) (bitmap.getWidth() * scale / radius));
            int h = Math.max(1, (int) (bitmap.getHeight() * scale / radius));
            Bitmap small = Bitmap.createScaledBitmap(bitmap, w, h, true);
            callback.onBlurred(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
        } catch (Exception e) {
            callback.onFailed();
        }
    }
}
