/*
 * Loads images for callers through a URL-to-file-path LruCache, an app-private cache directory and
 * OkHttp downloads. fetchImage has three paths. A URL whose cached file decodes goes to FetchTask.
 * A URL already being downloaded adds its callback to the pending set. Any other URL registers a
 * callback set in pendingCallbacks and then enqueues a request. The response handler either saves
 * the raw bytes or downsamples and recompresses them through compressAndStoreBitmap, then
 * dispatchBitmap or notifyFailure posts to the main thread, tells every waiting callback and drops
 * the pending entry.
 */
package app.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.LruCache;

import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.assets.secure.HashUtils;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.message.SingletonBase;
import app.message.TaskExecutor;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader extends SingletonBase {
    /**
     * Every download is enqueued on this one client, so response handling runs on OkHttp's
     * background threads and may block there.
     */
    public  OkHttpClient httpClient = new OkHttpClient();
    /**
     * Maps the original image URL to the absolute path of its cached file. LruCache counts entries
     * by default, so it holds up to 500 URLs. Its emptiness is also the signal ensureCacheDir uses
     * to wipe the cache directory.
     */
    public  LruCache<String, String> memoryCache = new LruCache<>(500);
    @Deprecated
    public ImageLoader() {
        new LruCache<>(500);
    }
    public static ImageLoader getInstance() {
        return (ImageLoader) SingletonBase.getInstance(ImageLoader.class);
    }
    /**
     * Callbacks waiting on an in-flight download, keyed by the original, unencoded URL. An entry
     * exists from just before the request is enqueued until a dispatch Runnable removes it on the
     * main thread. Being a set, it ignores a callback that is registered twice.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageLoadCallback>> pendingCallbacks = new ConcurrentHashMap<>();

    /**
     * On the network path both methods run on the main thread. On the cache path, onError can run
     * on the caller's thread or on the worker thread.
     */
    public interface ImageLoadCallback{
        void onBitmapLoaded(String originalUrl,Bitmap bitmap);
        void onError(String originalUrl,String errorMessage);
    }

    public  void load2(Context context,String imageUrl, int placeholderRes, final ImageLoadCallback callback) {
        fetchImage(context,imageUrl,callback);
    }
    /**
     * Does nothing when no request is pending for the URL. The set is read again inside the
     * Runnable, so callbacks that join before it runs are also told.
     */
    public final void notifyFailure(String imageUrl, String s) {
        if (pendingCallbacks.containsKey(imageUrl)) {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageLoadCallback> cachedCallbacks = pendingCallbacks.get(imageUrl);
                    if(cachedCallbacks!=null&&cachedCallbacks.size()>0) {
                        for (ImageLoadCallback cb : cachedCallbacks) {
                            cb.onError(imageUrl, s);
                        }

                        cachedCallbacks.clear();
                    }
                    // Removing the entry makes the next fetchImage call for this URL start a fresh
                    // request instead of joining a finished one.
                    removePending(imageUrl);
                }
            });

        }

    }

    public  LruCache<String, String> getMemoryCache() {
        return memoryCache;
    }

    public final void saveToDisk(Context context, String imageUrl, byte[] data) {
        String folderName = StringDecryptKt.decryptString(new byte[]{}, 73);
        //删除所有文件（如果内存缓存为空）
        File dirFiles = context.getDir(folderName, Context.MODE_PRIVATE);
        // Must run before the new file is created. When memoryCache is empty it deletes every file
        // already in the directory.
        ensureCacheDir(dirFiles);
        try {
            String md5 = HashUtils.hashString(imageUrl);
            // The file name is derived from the URL, so saving the same URL again writes to the
            // same file name.
            File cachedFile = new File(dirFiles.getAbsolutePath(), md5);
            Logger.log(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 146) + cachedFile.getAbsolutePath());
            FileOutputStream fos = new FileOutputStream(cachedFile);
            fos.write(data);

            Logger.log(StringDecoder.decode(new byte[]{}, 74),  StringDecoder.decode(new byte[]{}, 134) + formatSize(cachedFile.length()));

            fos.flush();
            fos.close();
            // The URL is recorded only after the write and close finish without IOException, so a
            // failed write adds no path for isCachedOnDisk to find.
            memoryCache.put(imageUrl, cachedFile.getAbsolutePath());
        } catch (IOException e) {
            Logger.log(StringDecoder.decode(new byte[]{}, 173), StringDecryptKt.decryptString(new byte[]{}, 173) + e.getMessage());
        }
    }





    /*
       压缩并存储到本地
     */
    public final Bitmap compressAndStoreBitmap(Context context,int quality, final String imageUrl, Bitmap bitmap) {
        // Returns the bitmap that matches the stored bytes: the input itself, or, for a PNG over
        // 80 KB, a downsampled RGB_565 copy. The one-element array only carries that return value.
        Bitmap[] result = new Bitmap[]{bitmap};
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            /// 检查是否有透明度
            if (!bitmap.hasAlpha()) {
                Logger.log(StringDecoder.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 184));
                // JPEG has no alpha channel, so it is chosen only for opaque bitmaps.
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // quality 为 90 时必定压缩一次，之后超过 80KB 则逐步降低质量
                while (baos.toByteArray().length > 80 * 1024 && quality > 5||quality==90) {
                    baos.reset();
                    bitmap.compress(format, quality, baos);
                    quality -= 5;
                }
            } else {
                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 35));
                // Bitmap.compress ignores quality for lossless PNG, so size is reduced by
                // downsampling instead.
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                bitmap.compress(format, quality, baos);
                if(baos.toByteArray().length >80 * 1024) {
                    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 246), StringDecryptKt.decryptString(new byte[]{}, 217) + formatSize(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // The bounds-only decode fills outWidth and outHeight without allocating
                    // pixels. With a budget of 65,536 pixels, a 1024x1024 image gives
                    // ceil(sqrt(1,048,576/65,536)) = 4, which decodes at 256x256.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), (Rect) null, options);
                    int sampleSize = calculateInSampleSize(options, -1, 256 * 256);
                    options.inSampleSize = sampleSize;
                    // 解码并缩放图片
                    options.inJustDecodeBounds = false;
                    // RGB_565 stores 2 bytes per pixel instead of the 4 that ARGB_8888 uses.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    result[0] = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), (Rect) null, options);

                    baos.reset();
                    result[0].compress(format, quality, baos);
                }
            }

            // Whatever the stream holds is saved, including a JPEG still over 80 KB after the
            // quality-10 pass.
            saveToDisk(context, imageUrl, baos.toByteArray());
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result[0];

    }

    public void loadThumbnail(Context context,String imageUrl,final ImageLoadCallback callback) {
        load2(context,imageUrl,2,callback);
    }

    /**
     * Creates the directory if it is missing. Otherwise, when memoryCache has no entries, it
     * deletes the files in the directory. File.delete fails on a non-empty subdirectory, so such a
     * subdirectory stays. Because the map lives only in memory, the first save after a new loader
     * starts clears files from earlier runs.
     */
    public final void ensureCacheDir(File dirFiles){
        // 确保目录存在
        if (!dirFiles.exists()) {
            dirFiles.mkdirs();
        } else {
            //内存缓存为空
            if (memoryCache.size() == 0) {
                File[] files = dirFiles.listFiles();
                // 删除所有文件（如果内存缓存为空）
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        file.delete();
                    }

                }
            }
        }
    }
    /**
     * Called as the last step of both dispatch Runnables.
     */
    public final void removePending(String imageUrl) {
        pendingCallbacks.remove(imageUrl);
    }
    /**
     * Rounds computeSampleSize's result up to a power of two when it is at most 8 (3 → 4, 5 → 8).
     * Larger values round up to a multiple of 8 (9 → 16, 17 → 24). A result of 0 or less returns
     * 1. BitmapFactory rounds inSampleSize down to a power of two, so 24 decodes as 16.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 计算最适合的采样倍数
        int sampleSize = computeSampleSize(options, reqWidth, reqHeight);
        int roundedSize;

        if (sampleSize <= 8) {
            // 这里我们没有精确调整，而是使用2的幂
            roundedSize = 1;
            while (roundedSize < sampleSize) {
                roundedSize <<= 1;
            }

        } else {
            // 如果大于8，则找到一个8的倍数
            roundedSize = (sampleSize + 7) / 8 * 8; // 向上取整到8的倍数
        }

        return roundedSize;
    }
    /**
     * lowerBound is the smallest per-side factor k with (w/k)·(h/k) ≤ maxNumOfPixels. upperBound
     * is the largest factor that keeps both sides at least minSideLength, or 128 when that is -1.
     * Both callers pass minSideLength -1, so they get lowerBound. Example: 3000x2000 with 262,144
     * pixels gives sqrt(6,000,000/262,144) ≈ 4.78 → 5, which the caller rounds to 8.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // 如果没有任何压缩的情况下也不满足条件，则返回下限值
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }
    public void fetchImage(Context context, final String imageUrl, final ImageLoadCallback callback) {
        // This check fully decodes the cached file, and FetchTask then decodes it again.
        if (isCachedOnDisk(imageUrl)) {

            Logger.log( StringDecryptKt.decryptString(new byte[]{}, 59),  StringDecryptKt.decryptString(new byte[]{}, 241) + imageUrl);
            loadFromMemory(imageUrl,callback);
            return;
        }

        // Coalesces concurrent requests: only the first caller for a URL starts a download, and
        // the others are served by the same dispatch.
        if (pendingCallbacks.containsKey(imageUrl)) {
            Logger.log(StringDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 37) + imageUrl);
            CopyOnWriteArraySet<ImageLoadCallback> callbacks = pendingCallbacks.get(imageUrl);
            if (callbacks == null) {
                callbacks = new CopyOnWriteArraySet<>();
            }
            callbacks.add(callback);
            return;
        }

        try {
            String replaceUrl = imageUrl;
            String separator = StringDecryptKt.decryptString(new byte[]{}, 48);
            // Only the text after the last separator is checked and encoded, so the host and
            // earlier path segments stay unchanged. Without a separator, lastIndex is -1 + 1 = 0
            // and the URL is used as given.
            int lastIndex = replaceUrl.lastIndexOf(separator) + 1; // 计算分隔符后一位的位置

            if (lastIndex > 0) {
                String tail = replaceUrl.substring(lastIndex); // 获取分隔符后的尾巴部分

                // 检查尾巴部分是否需要编码
                if (needsEncoding(tail)) {
                    // 对尾巴部分进行编码
                    tail = URLEncoder.encode(tail, StringDecoder.decode(new byte[]{}, 119));
                }

                // 将编码后的尾巴部分重新拼接回原始字符串
                replaceUrl = replaceUrl.substring(0, lastIndex) + tail;
            }

            Request request = new Request.Builder().get().url(replaceUrl).build();

            Logger.log(StringDecoder.decode(new byte[]{}, 54), StringDecryptKt.decryptString(new byte[]{}, 50) + imageUrl);
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 144), StringDecryptKt.decryptString(new byte[]{}, 67) + replaceUrl);

            CopyOnWriteArraySet<ImageLoadCallback> callbacks = new CopyOnWriteArraySet<>();
            callbacks.add(callback);
            // The set is registered before enqueue so that a fast response already finds it. The
            // key stays the original URL, which is also the memoryCache key and the URL that
            // callbacks receive.
            pendingCallbacks.put(imageUrl, callbacks);

            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyFailure(imageUrl, StringDecryptKt.decryptString(new byte[]{}, 161) + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // OkHttp calls onResponse for any HTTP status, so an error page body is
                        // read and decoded the same way as an image.
                        byte[] imageBytes = response.body().bytes();
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);

                        BitmapFactory.decodeStream(bais, (Rect) null, options);
                        bais.close();
                        // Estimates how many 80 KB units the data exceeds one unit by: 60 KB gives
                        // -1 and 200 KB gives 204,800/81,920 − 1 = 1. When downsampling applies,
                        // the size is first divided by sampleSize squared. For example, 2 MB with
                        // sampleSize 2 gives 2,097,152/4/81,920 − 1 = 5.
                        int subCompressNum = imageBytes.length / (1024 * 80) - 1;
                        // The budget is 262,144 pixels. A 1024x768 image gives
                        // sqrt(786,432/262,144) ≈ 1.73 → 2, so it is decoded at half size per
                        // side.
                        int sampleSize = calculateInSampleSize(options, -1, 512 * 512);
                        options.inSampleSize = sampleSize;
                        if(sampleSize>1){
                            subCompressNum = imageBytes.length / (sampleSize * sampleSize) / (1024 * 80) - 1;
                        }

                        Logger.log(StringDecoder.decode(new byte[]{}, 73), StringDecoder.decode(new byte[]{}, 110) + formatSize(imageBytes.length));
                        if(subCompressNum>1){
                            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 142), StringDecryptKt.decryptString(new byte[]{}, 55) + options.inSampleSize);
                        }

                        options.inJustDecodeBounds = false;
                        Bitmap finalBitmap = null;

                        // The raw bytes are kept only for files under 81,920 bytes whose image
                        // fits the pixel budget, so sampleSize stays 1.
                        if (subCompressNum < 0&& sampleSize<2) {
                            Logger.log(StringDecoder.decode(new byte[]{}, 17), StringDecryptKt.decryptString(new byte[]{}, 163));
                            saveToDisk(context, imageUrl, imageBytes);
                            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 36), StringDecryptKt.decryptString(new byte[]{}, 231) + getMemoryCache().get(imageUrl));

                            File clog=new File(getMemoryCache().get(imageUrl));
                            Logger.log(StringDecoder.decode(new byte[]{}, 80), clog.exists() + StringDecoder.decode(new byte[]{}, 121) + getMemoryCache().get(imageUrl) + StringDecryptKt.decryptString(new byte[]{}, 171) + clog.getTotalSpace());
                            Bitmap bitmap=BitmapFactory.decodeFile(getMemoryCache().get(imageUrl));
                            if(bitmap==null){
                                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 231));
                                decodeBytes(imageBytes);
                            }
                            // The bitmap passed on is decoded from the in-memory bytes, whatever
                            // the file decode above returned.
                            bais = new ByteArrayInputStream(imageBytes);
                            bitmap= BitmapFactory.decodeStream(bais);
                            bais.close();
                            finalBitmap =bitmap;
                            if (finalBitmap != null) {

                                dispatchBitmap(imageUrl, finalBitmap);
                            } else {

                                Bitmap tmpbit=null;
                                // Falls back to Glide with the original URL. future.get blocks
                                // this OkHttp thread until Glide finishes or throws.
                                Future<Bitmap> future = Glide.with(context)
                                        .asBitmap()
                                        .load(imageUrl)//网络图片url
                                        .submit();//提交
                                try {
                                    tmpbit = future.get();//在子线程中使用get方法，会阻塞线程，直到下载完成来获取bitmap
                                } catch (Throwable e) {

                                    e.printStackTrace();
                                }
                                if (tmpbit != null) {

                                    dispatchBitmap(imageUrl, tmpbit);
                                }
                                else {
                                    notifyFailure(imageUrl, StringDecoder.decode(new byte[]{}, 41));

                                }
                            }
                            return;
                        }
                        else {
                            bais = new ByteArrayInputStream(imageBytes);
                            // Decodes with inSampleSize set, which shrinks each side by about that
                            // factor.
                            Bitmap scaledBitmap = BitmapFactory.decodeStream(bais, (Rect) null, options);


                            bais.close();
                            if (scaledBitmap != null) {
                                Logger.log(StringDecryptKt.decryptString(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 144));
                                // Writes recompressed bytes to the cache before dispatch, so later
                                // loads of this URL read the smaller file.
                                compressAndStoreBitmap(context, 90, imageUrl, scaledBitmap);


                            } else {
                                notifyFailure(imageUrl, StringDecoder.decode(new byte[]{}, 41));
                                return;
                            }
                            if (scaledBitmap != null) {

                                dispatchBitmap(imageUrl, scaledBitmap);

                            } else {

                                notifyFailure(imageUrl, StringDecoder.decode(new byte[]{}, 41));

                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        notifyFailure(imageUrl, StringDecoder.decode(new byte[]{}, 39) + e.getMessage());
                    }


                }
            });

        } catch (Throwable e) {
             notifyFailure(imageUrl, StringDecryptKt.decryptString(new byte[]{}, 71) + e.getMessage());

        }

    }

    /**
     * Compiles the pattern on every call. find returns true if the pattern matches anywhere in the
     * string, not only the whole string.
     */
    public boolean needsEncoding(String string) {
        String regex = StringDecryptKt.decryptString(new byte[]{}, 165);
        Pattern pattern = Pattern.compile(regex); // 创建Pattern对象
        Matcher matcher = pattern.matcher(string); // 创建Matcher对象
        return matcher.find();   // 使用find()方法进行匹配
    }

    /**
     * Chooses a unit band by 1024 thresholds. 512 stays as bytes, 1,536 falls in the second band
     * as 1.5, and 5,242,880 falls in the third band as 5. The digits shown follow the
     * DecimalFormat pattern. Zero gets the same string as the default.
     */
    public static String formatSize(long sizeInBytes) {
        DecimalFormat df = new DecimalFormat(StringDecoder.decode(new byte[]{}, 209));
        String num = StringDecryptKt.decryptString(new byte[]{}, 129);
        if (sizeInBytes == 0) {
            num = StringDecryptKt.decryptString(new byte[]{}, 129);
        } else {
            if (sizeInBytes < 1024) {
                num = df.format((double) sizeInBytes) + StringDecoder.decode(new byte[]{}, 71);
            } else if (sizeInBytes < 1024 * 1024) {
                num = df.format(sizeInBytes / 1024.0) + StringDecryptKt.decryptString(new byte[]{}, 157);
            } else if (sizeInBytes < 1024 * 1024 * 1024) {
                num = df.format(sizeInBytes / (1024.0 * 1024)) + StringDecryptKt.decryptString(new byte[]{}, 238);
            } else {
                num = df.format(sizeInBytes / (1024.0 * 1024 * 1024)) + StringDecoder.decode(new byte[]{}, 128);
            }
        }
        return num;
    }

 /**
  * Decodes at full size with inSampleSize 1, or returns null if decoding fails. The SoftReference
  * is read at once into a strong local variable, so the caller gets a strongly held bitmap.
  */
 public static Bitmap decodeBytes(byte[] imageBytes){
     BitmapFactory.Options options = new BitmapFactory.Options();
     options.inSampleSize = 1;
     ByteArrayInputStream bais = new ByteArrayInputStream(imageBytes);
     SoftReference<Bitmap> bitmapReference = new SoftReference<>(BitmapFactory.decodeStream(bais, (Rect) null, options));
     Bitmap bitmap = bitmapReference.get();
     try {
         bais.close();
     } catch (IOException e) {
         e.printStackTrace();
     }
     return bitmap;
 }
    /**
     * Each callback gets its own mutable RGB_565 copy, so one callback can change or recycle its
     * copy without affecting the others. After the loop the source bitmap is recycled, so callers
     * must not use it afterwards. It is left alone when no callbacks are waiting.
     */
    public final void dispatchBitmap(String imageUrl,Bitmap bitmap) {
        if (pendingCallbacks.containsKey(imageUrl)) {
            MainThreadHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    CopyOnWriteArraySet<ImageLoadCallback> callbacks = pendingCallbacks.get(imageUrl);
                    if(callbacks!=null&&callbacks.size()>0) {
                        for (ImageLoadCallback cb : callbacks) {
                            try {
                                Bitmap dispatchingBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
                                if (dispatchingBitmap != null) {

                                    cb.onBitmapLoaded(imageUrl, dispatchingBitmap);

                                } else {
                                    cb.onError(imageUrl, StringDecoder.decode(new byte[]{}, 89));
                                }
                            } catch (Exception e) {
                                cb.onError(imageUrl, StringDecoder.decode(new byte[]{}, 173));
                            }


                        }
                        callbacks.clear();
                        if (bitmap != null && !bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    }

                    removePending(imageUrl);
                }
            });

        }
    }


    /**
     * True only when memoryCache has a path and the file at that path decodes. If that file was
     * deleted, the URL is downloaded again.
     */
    public final boolean isCachedOnDisk(String url) {
        return getMemoryCache().get(url)!=null&&BitmapFactory.decodeFile(getMemoryCache().get(url))!=null;
    }

    public final void loadFromMemory(String imageUrl, ImageLoadCallback callback) {

        // Checks the cache again because the entry can be evicted between isCachedOnDisk and this
        // call. The decode then runs on TaskExecutor's executor.
        if(memoryCache!=null&&memoryCache.get(imageUrl)!=null) {
            TaskExecutor.getExecutor().execute(new FetchTask(this,imageUrl, callback));
        }
        else {
            callback.onError(imageUrl ,StringDecoder.decode(new byte[]{}, 217));
        }

    }
}
