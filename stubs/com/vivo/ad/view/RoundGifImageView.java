// Stand-in for the vivo ad SDK's rounded image view: shows a bitmap, or the first frame of a GIF's bytes or file
// (it does not animate), over an overlay colour.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

public class RoundGifImageView extends ImageView {
    public RoundGifImageView(Context context) {
        super(context);
    }

    public void setGifRoundWithOverlayColor(int color) {
        setBackgroundColor(color);
    }

    public void loadGif(byte[] bytes, File file) {
        Bitmap bitmap = bytes != null ? BitmapFactory.decodeByteArray(bytes, 0, bytes.length)
                : file != null ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }
}
