/*
 * Turns cached ad image files into bitmaps or GIF movies sized for a target ImageView. loadImage
 * sends a file to the AVIF decoder or to BitmapFactory, based on a caller flag or the file's
 * header bytes. Both paths take a target box from computeTargetSize, which uses the view's size,
 * then its layout params, then the screen. They subsample by the factor from computeSampleSize and
 * rescale exactly with scaleBitmap when keepRatio is set. AVIF decoding only runs while the shared
 * ApiGuard allows it, and its outcomes are reported back to that guard.
 */
package app.ads.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.sdk.cache.store.image.CachedImage;
import app.ads.sdk.cache.store.image.check.CacheValidator;
import app.ads.sdk.core.base.ConfigHolder;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageLoader {
    /**
     * Uses the outWidth and outHeight that a bounds-only decode has already filled into options.
     */
    public static int calculateSampleSizeFor(BitmapFactory.Options options, int i, int i2) {
        return computeSampleSize(options.outWidth, options.outHeight, i, i2);
    }

    public static Bitmap decodeScaledFile(String str, ImageView imageView) {
        System.currentTimeMillis();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads dimensions. RGB_565 stays set for the second pass, so the full
        // decode uses two bytes per pixel.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(str, options);
        TargetSize computeTargetSize = computeTargetSize(imageView, options.outWidth, options.outHeight);
        // Decodes at the subsampled size. An image that fits the target keeps a sample size of 1.
        options.inSampleSize = calculateSampleSizeFor(options, computeTargetSize.width, computeTargetSize.height);
        options.inJustDecodeBounds = false;
        Bitmap decodeFile = BitmapFactory.decodeFile(str, options);
        // Subsampling only reaches an integer fraction of the size, so a scale to the exact target
        // is needed whenever one side was derived from the aspect ratio. scaleBitmap passes a null
        // decode result straight through.
        if (computeTargetSize.keepRatio) {
            decodeFile = scaleBitmap(decodeFile, computeTargetSize.width, computeTargetSize.height);
        }
        if (decodeFile != null) {
            ApiGuard.getInstance().isBlocked();
        }
        return decodeFile;
    }

    /**
     * Returns 1 when the source already fits. Otherwise it returns the larger rounded ratio, so
     * the worse-fitting side decides. For a 4000x3000 image into 1080x1920, round(3.70)=4 and
     * round(1.56)=2, giving 4.
     */
    public static int computeSampleSize(int i, int i2, int i3, int i4) {
        if (i <= i3 && i2 <= i4) {
            return 1;
        }
        // Rounding can land below the exact ratio, so the decoded image may still be somewhat
        // larger than the target.
        return Math.max(Math.round(i * 1.0f / i3), Math.round(i2 * 1.0f / i4));
    }

    /**
     * Checks the six-byte GIF signature. Missing, short or unreadable files all give false rather
     * than an exception.
     */
    public static boolean isGif(File file) {
        if (file == null) {
            Logger.logMessage(StringDecryptKt.decryptString(new byte[]{}, 128));
            return false;
        }
        if (!file.exists()) {
            Logger.logMessage(file.getAbsolutePath() + StringDecoder.decryptString(new byte[]{}, 57));
            return false;
        }
        // Files shorter than the signature are rejected before any stream is opened.
        if (file.length() < 6) {
            Logger.logMessage(file.getAbsolutePath() + StringDecoder.decryptString(new byte[]{}, 137) + file.length());
            return false;
        }
        byte[] bArr = new byte[6];
        FileInputStream fileInputStream = null;
        boolean z = false;
        try {
            fileInputStream = new FileInputStream(file);
            int read = fileInputStream.read(bArr);
            // A single read is trusted. Fewer than six bytes in one call counts as not a GIF, and
            // the finally block still closes the stream.
            if (read < 6) {
                Logger.logMessage(file.getAbsolutePath() + StringDecryptKt.decryptString(new byte[]{}, 89) + read + StringDecryptKt.decryptString(new byte[]{}, 34));
                return false;
            }
            // "GIF87a" or "GIF89a" header
            if (bArr[0] == 71 && bArr[1] == 73 && bArr[2] == 70 && bArr[3] == 56 && ((bArr[4] == 55 || bArr[4] == 57) && bArr[5] == 97)) {
                z = true;
            }
            return z;
        } catch (Exception e) {
            Logger.logException(e.getMessage(), e);
            return false;
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e2) {
                    Logger.logException(e2.getMessage(), e2);
                }
            }
        }
    }

    /**
     * Returns null unless isGif passes. The whole file is then buffered in memory and handed to
     * Movie.decodeByteArray.
     */
    public static Movie decodeMovie(File file) {
        long currentTimeMillis = System.currentTimeMillis();
        if (isGif(file)) {
            FileInputStream fileInputStream = null;
            ByteArrayOutputStream byteArrayOutputStream = null;
            Movie movie;
            try {
                fileInputStream = new FileInputStream(file);
                byteArrayOutputStream = new ByteArrayOutputStream(1024);
                byte[] bArr = new byte[1024];
                // Copies in 1 KB chunks until read reports end of stream.
                while (true) {
                    int read = fileInputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    byteArrayOutputStream.write(bArr, 0, read);
                }
                byteArrayOutputStream.flush();
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                movie = Movie.decodeByteArray(byteArray, 0, byteArray.length);
            } catch (Throwable th) {
                Logger.logException(StringDecryptKt.decryptString(new byte[]{}, 63) + th.getMessage(), th);
                movie = null;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e) {
                        Logger.logException(e.getMessage(), e);
                    }
                }
                if (byteArrayOutputStream != null) {
                    try {
                        byteArrayOutputStream.close();
                    } catch (Exception e2) {
                        Logger.logException(e2.getMessage(), e2);
                    }
                }
            }
            if (movie != null) {
                long currentTimeMillis2 = System.currentTimeMillis();
                float length = ((float) file.length()) / 1024.0f;
                int width = movie.width();
                int height = movie.height();
                Logger.logVerbose(String.format(StringDecryptKt.decryptString(new byte[]{}, 125), Float.valueOf(length), Integer.valueOf(width), Integer.valueOf(height), Integer.valueOf(movie.duration()), Long.valueOf(currentTimeMillis2 - currentTimeMillis), file.getAbsoluteFile()));
                // A movie that decodes but reports a zero width or height is treated as unusable
                // and is dropped.
                if (width == 0 || height == 0) {
                    Logger.logMessage(StringDecoder.decryptString(new byte[]{}, 227) + width + StringDecoder.decryptString(new byte[]{}, 24) + height);
                    return null;
                }
            }
            return movie;
        }
        return null;
    }

    /**
     * Stretches to exactly i by i2, without preserving aspect ratio, using filtered sampling. A
     * null bitmap or a zero target is returned unchanged. For example, 540x270 to 1080x540 scales
     * by 2.0 on both axes.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int i, int i2) {
        if (bitmap != null && i != 0 && i2 != 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Returns the same instance when no scaling is needed, so callers cannot assume they
            // got a new bitmap.
            if (width == i && i2 == height) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postScale((float) i / width, (float) i2 / height);
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

    /**
     * Returns null unless the file exists and passes CacheValidator. Only then is a CachedImage
     * built from it.
     */
    public static CachedImage loadCachedFile(File file, String str) {
        if (file != null && file.exists() && CacheValidator.isValid(file)) {
            return CachedImage.fromFile(file, str);
        }
        return null;
    }

    /**
     * Needs at least 12 bytes. Bytes 4 to 7 must match the box type, and bytes 8 to 11 are
     * compared against the brand characters exactly as the condition below writes them.
     */
    public static boolean isAvif(File file) {
        if (file == null) {
            Logger.logMessage(StringDecryptKt.decryptString(new byte[]{}, 202));
            return false;
        }
        if (!file.exists()) {
            Logger.logMessage(file.getAbsolutePath() + StringDecoder.decryptString(new byte[]{}, 100));
            return false;
        } else if (file.length() < 12) {
            Logger.logMessage(file.getAbsolutePath() + StringDecryptKt.decryptString(new byte[]{}, 93) + file.length());
            return false;
        } else {
            byte[] bArr = new byte[12];
            FileInputStream fileInputStream = null;
            boolean z = false;
            try {
                fileInputStream = new FileInputStream(file);
                int read = fileInputStream.read(bArr);
                if (read < 12) {
                    Logger.logMessage(file.getAbsolutePath() + StringDecoder.decryptString(new byte[]{}, 112) + read + StringDecryptKt.decryptString(new byte[]{}, 119));
                    return false;
                }
                // "ftyp" box followed by an avif-like brand
                if (bArr[4] == 102 && bArr[5] == 116 && bArr[6] == 121 && bArr[7] == 112 && ((bArr[8] == 97 || bArr[9] == 118) && bArr[10] == 105 && bArr[11] == 102)) {
                    // Reached only when the full header condition holds. Every other path returns
                    // false.
                    z = true;
                }
                return z;
            } catch (Exception e) {
                Logger.logException(e.getMessage(), e);
                return false;
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (Exception e2) {
                        Logger.logException(e2.getMessage(), e2);
                    }
                }
            }
        }
    }

    /**
     * Without a view, both sides become 0 and fall back to the screen size. A measured size wins
     * over layout params, and only positive layout-param values are taken, so match_parent and
     * wrap_content leave the side unresolved.
     */
    public static TargetSize computeTargetSize(ImageView imageView, int i, int i2) {
        TargetSize targetSize = new TargetSize();
        int width;
        int height;
        if (imageView != null) {
            width = imageView.getWidth();
            height = imageView.getHeight();
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            if (layoutParams != null) {
                // Before layout the view reports 0, so a fixed size from the layout params stands
                // in.
                if (width <= 0) {
                    if (layoutParams.width > 0) {
                        width = layoutParams.width;
                    }
                }
                if (height <= 0) {
                    if (layoutParams.height > 0) {
                        height = layoutParams.height;
                    }
                }
                // Example: a view with fixed width 1080, wrap_content height, and a 2000x1000
                // image gives height round(1000*1080/2000)=540. keepRatio is true because 2000 >
                // 1080.
                if (i > 0 && i2 > 0) {
                    // Derive the wrap_content side from the image's aspect ratio
                    if (width > 0 && layoutParams.width != -2 && layoutParams.height == -2) {
                        height = Math.round((float) (i2 * width) / i);
                        targetSize.keepRatio = i > width;
                    } else if (height > 0 && layoutParams.height != -2 && layoutParams.width == -2) {
                        width = Math.round((float) (i * height) / i2);
                        targetSize.keepRatio = i2 > height;
                    }
                }
            }
        } else {
            height = 0;
            width = 0;
        }
        // Any side still unresolved falls back to the screen dimension, using the context held by
        // TrackingManager.
        Context context = TrackingManager.getInstance().getContext();
        targetSize.width = width <= 0 ? ConfigReader.getScreenWidth(context) : width;
        targetSize.height = height <= 0 ? ConfigReader.getScreenHeight(context) : height;
        return targetSize;
    }

    /**
     * Reads the whole file into memory in 16 KB chunks. I/O errors propagate to the caller.
     */
    public static byte[] readBytes(File file) throws IOException {
        BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] bArr = new byte[16384];
        while (true) {
            int read = bufferedInputStream.read(bArr);
            if (read == -1) {
                break;
            }
            byteArrayOutputStream.write(bArr, 0, read);
        }
        bufferedInputStream.close();
        byteArrayOutputStream.close();
        return byteArrayOutputStream.toByteArray();
    }

    /**
     * Returns null without touching the file unless ApiGuard is initialized and not exhausted. A
     * decoder failure or thrown exception calls recordAttempt, while a null bitmap calls
     * resetAttempts.
     */
    public static Bitmap decodeAvif(File file, ImageView imageView) {
        if (ApiGuard.getInstance().isInitialized() && !ApiGuard.getInstance().isExhausted()) {
            Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 122), StringDecoder.decryptString(new byte[]{}, 184));
            System.currentTimeMillis();
        } else {
            return null;
        }
        AvifDecoder avifDecoder = null;
        AvifImage avifImage = null;
        try {
            avifDecoder = AvifDecoder.fromByteArray(readBytes(file));
            // A nonzero status means the first frame failed to decode. The decoder's diagnostic
            // text is logged with it.
            int nextImage = avifDecoder.nextImage();
            if (nextImage != 0) {
                Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 98), StringDecryptKt.decryptString(new byte[]{}, 131) + avifDecoder.getDiag());
                ApiGuard.getInstance().recordAttempt();
                return null;
            }
            int width = avifDecoder.getWidth();
            int height = avifDecoder.getHeight();
            TargetSize computeTargetSize = computeTargetSize(imageView, width, height);
            int computeSampleSize = computeSampleSize(width, height, computeTargetSize.width, computeTargetSize.height);
            // Keeps a division by zero out of the scaled-size computation below.
            if (computeSampleSize < 1) {
                computeSampleSize = 1;
            }
            // Integer division sets the decode size, for example 4000x3000 with sample size 4
            // gives 1000x750.
            avifImage = avifDecoder.getScaledImage(width / computeSampleSize, height / computeSampleSize);
            Bitmap bitmap = avifImage.getBitmap(true);
            if (computeTargetSize.keepRatio) {
                bitmap = scaleBitmap(bitmap, computeTargetSize.width, computeTargetSize.height);
            }
            // Only a null bitmap lands here. Once scaleBitmap has run, a non-null result is always
            // returned.
            if (bitmap == null) {
                Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 180), StringDecryptKt.decryptString(new byte[]{}, 0));
                ApiGuard.getInstance().resetAttempts();
                return null;
            }
            ApiGuard.getInstance().isExpired();
            return bitmap;
        } catch (Exception e) {
            Logger.logInfo(StringDecryptKt.decryptString(new byte[]{}, 213), StringDecoder.decryptString(new byte[]{}, 13) + e);
            ApiGuard.getInstance().recordAttempt();
            return null;
        } finally {
            // Native decoder and image resources are released on every path, including early
            // returns and exceptions.
            if (avifDecoder != null) {
                avifDecoder.reset();
                avifDecoder.destroy();
            }
            if (avifImage != null) {
                avifImage.destroy();
            }
        }
    }

    /**
     * z forces the AVIF path whatever the header says. Non-AVIF files go straight to BitmapFactory
     * via decodeScaledFile.
     */
    public static Bitmap loadImage(File file, ImageView imageView, boolean z) {
        int i = Build.VERSION.SDK_INT;
        if (z || isAvif(file)) {
            Logger.logInfo(StringDecoder.decryptString(new byte[]{}, 61), StringDecoder.decryptString(new byte[]{}, 202));
            Bitmap decodeAvif = decodeAvif(file, imageView);
            if (decodeAvif != null) {
                return decodeAvif;
            }
            // When AVIF decoding fails, BitmapFactory is tried only on API 31 or higher, and only
            // if a stored preference holds a nonzero int. Otherwise the result is null.
            if (i >= 31) {
                if (ConfigHolder.AppGlobals.getInstance().getPreferences().getInt(StringDecoder.decryptString(new byte[]{}, 178), 0) != 0) {
                    return decodeScaledFile(file.getAbsolutePath(), imageView);
                }
            }
            return null;
        }
        return decodeScaledFile(file.getAbsolutePath(), imageView);
    }

    /**
     * Result of computeTargetSize: the box to decode into, and whether a final exact rescale is
     * required.
     */
    public static class TargetSize {
        public int height;
        public int width;
        // Set when the image is larger than the view along the fixed side
        public boolean keepRatio;

        public final int getHeight() {
            return this.height;
        }

        public final int getWidth() {
            return this.width;
        }
    }
}
