// Stand-in for the vivo ad SDK's image-load result: the bitmap, or the bytes and file of a video, or the error.
package com.vivo.mobilead.model;

import android.graphics.Bitmap;

import java.io.File;

public class AdResponse {
    public VivoAdError error;
    public Bitmap bitmap;
    public byte[] data;
    public File file;
}
