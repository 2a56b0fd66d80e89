// Stand-in for libavif's AVIF decoder, a native library that can't be had: it gives null, 0 or nothing.
package com.tencent.libavif;

/**
 * fromByteArray makes no decoder (null); the members give the neutral answer.
 */
public class AvifDecoder {
    private AvifDecoder() {
    }

    public static AvifDecoder fromByteArray(byte[] data) {
        return null;
    }

    public int nextImage() {
        return 0;
    }

    public String getDiag() {
        return null;
    }

    public int getWidth() {
        return 0;
    }

    public int getHeight() {
        return 0;
    }

    public AvifImage getScaledImage(int width, int height) {
        return null;
    }

    public void reset() {
    }

    public void destroy() {
    }
}
