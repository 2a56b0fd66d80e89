/*
 * Turns a Base64 string (default flags) into a Bitmap, returning null for empty input, empty
 * decoded bytes, malformed Base64 or image data that BitmapFactory cannot decode.
 */
package app.ads.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

public class BitmapDecoder
{
    public static Bitmap decodeBase64Bitmap(String s)
    {
        if (!TextUtils.isEmpty(s))
        {
            try
            {
                byte[] data = Base64.decode(s, 0);

                if (data != null && data.length > 0)
                {
                    return BitmapFactory.decodeByteArray(data, 0, data.length);
                }
            }
            catch (Throwable ignore)
            {

            }
        }

        return null;
    }
}
