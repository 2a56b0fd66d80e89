/*
 * Supplies configuration text from the app's assets, choosing a source once and keeping it in the
 * static loadMode: an encrypted package asset unpacked to a zip in the files directory (2), an
 * asset directory named by a ConfigManager mapping (1), or the caller's own asset directory (3).
 * The package's asset name comes from getCacheFileName, derived from the device id.
 * loadAssetEntries and loadAssetsFor pick the mode while it is 0 and route to readAssetText,
 * readZipEntries or listAssetFiles. unpackAsset writes the zip; readZipEntries only reads it, so
 * it relies on an earlier readAssetText call.
 */
package app.assets.secure;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AssetLoader {

    /**
     * 0 means no source has been chosen yet; 1, 2 and 3 select the source as described above.
     * Because it is static and public, whichever of loadAssetEntries or loadAssetsFor runs first
     * fixes the mode for both, and their rules for picking 1 or 3 differ.
     */
    public static int loadMode;

    static {
        ByteBuffer.allocate(8);
        StringDecoder.decode(new byte[]{}, 15);
        StringDecoder.decode(new byte[]{}, 243);
        StringDecoder.decode(new byte[]{}, 83);
    }

    public static int getLoadMode() {
        return loadMode;
    }

    /**
     * 讀取 Assets 內設定檔
     *
     * @param paramnowjsonname Assets 加密檔參數檔對應檔名
     * @param filename Assets 加密設定檔的檔名
     */
    public static List<String> loadAssetEntries(Context context, String paramnowjsonname, String filename) {
        String cachePath = getCacheFileName(context);
        Logger.d(StringDecoder.decode(new byte[]{}, 187), StringDecoder.decode(new byte[]{}, 65) + loadMode
                        + StringDecryptKt.decrypt(new byte[]{}, 115)
                        + cachePath + StringDecoder.decode(new byte[]{}, 200)
                        + paramnowjsonname);


        // Probing the package asset decides the mode: if it opens, the zip path is used. Otherwise
        // mode 3 is chosen when the mapping of the name is the name itself, and mode 1 otherwise.
        if (loadMode == 0) {
            try {
                context.getAssets().open(cachePath);
                loadMode = 2;
            } catch (Exception e) {
                Logger.d(StringDecryptKt.decrypt(new byte[]{}, 93), StringDecryptKt.decrypt(new byte[]{}, 19)
                        + ConfigManager.getInstance(context).getMappedValue(paramnowjsonname));
                if (TextUtils.equals(paramnowjsonname, ConfigManager.getInstance(context).getMappedValue(paramnowjsonname))) {
                    loadMode = 3;
                } else {
                    loadMode = 1;
                }
            }
        }

        List<String> result = null;

        if (loadMode == 2) {
            result = new ArrayList<>();

            // For "cfg" and "a.json" this reads "cfg" + separator + "a.json". An empty directory
            // name reads the bare file name.
            String fileName = paramnowjsonname + File.separator + filename;

            if (TextUtils.isEmpty(paramnowjsonname)) {
                fileName = filename;
            }
            // Mode 2 yields at most one element, and none when the text is empty.
            String text = readAssetText(context, fileName);
            if (!TextUtils.isEmpty(text)) {
                result.add(text);
            }

            Logger.d(StringDecryptKt.decrypt(new byte[]{}, 139), StringDecryptKt.decrypt(new byte[]{}, 208)
                    + fileName + StringDecryptKt.decrypt(new byte[]{}, 206) + result.size());

            return result;

        } else if (loadMode == 1) {
            result = listAssetFiles(context, ConfigManager.getInstance(context).getMappedValue(paramnowjsonname), filename);
            return result;

        } else if (loadMode == 3) {
            result = listAssetFiles(context, paramnowjsonname, filename);
            return result;
        }

        // Reached only when loadMode holds a value other than 1, 2 or 3, and then returns null.
        return result;
    }

    /**
     * Reads asset files as text: with a directory name, every file in it when filename is empty,
     * or only the one that equals filename; without one, the single asset at filename. Empty texts
     * are dropped, and any exception ends the scan and returns what was collected so far.
     */
    public static List<String> listAssetFiles(Context mContext, String paramnowjsonname, String filename) {
        List<String> result = new ArrayList<String>();
        AssetManager assetMgr;

        try {
            if (!TextUtils.isEmpty(paramnowjsonname)) {
                assetMgr = mContext.getAssets();
                String[] files = assetMgr.list(paramnowjsonname);
                if (files != null && files.length > 0) {
                    for (String file : files) {
                        if (TextUtils.isEmpty(filename) || (file.equals(filename))) {
                            String text = AssetReader.readAsset(paramnowjsonname + File.separator + file, mContext);
                            if (!TextUtils.isEmpty(text)) {
                                result.add(text);
                            }
                        }
                    }
                }
            } else {
                String text = AssetReader.readAsset(filename, mContext);
                if (!TextUtils.isEmpty(text)) {
                    result.add(text);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d(StringDecoder.decode(new byte[]{}, 21), StringDecryptKt.decrypt(new byte[]{}, 169)
                + paramnowjsonname + StringDecoder.decode(new byte[]{}, 25) + result);
        return result;
    }

    public static String getCacheFileName(Context context) {
        String deviceId = DeviceIdProvider.getDeviceIdWithFallback(context);
        // 裝置 "前1位數" 加上 "末3位數每個數的總和" 就是檔名的長度 (限制在 5 到 32)
        String end3 = deviceId.substring(0, 1);
        String head1 = deviceId.substring(deviceId.length() - 3, deviceId.length());
        int addLen = Integer.valueOf(end3);
        int headLen = Integer.valueOf(head1);
        for (int i = 0; i < head1.length(); i++) {
            addLen = addLen + Integer.valueOf(head1.substring(i, i + 1));
        }
        if (addLen < 5) {
            addLen = 5;
        } else if (addLen > 32) {
            addLen = 32;
        }

        String hashName = HashUtils.hashString(deviceId);

        String tempName = hashName.substring(0, addLen);

        return tempName;
    }

    // 讀取指定目錄下的所有設定檔
    public static List<String> loadAssetsFor(Context context, String current) {

        // Unlike loadAssetEntries, a missing package picks mode 1 when ConfigManager reports it is
        // loaded and mode 3 otherwise.
        String cachePath = getCacheFileName(context);

        Logger.d(StringDecryptKt.decrypt(new byte[]{}, 10), StringDecryptKt.decrypt(new byte[]{}, 220)
                + loadMode + StringDecoder.decode(new byte[]{}, 102)
                + cachePath + StringDecryptKt.decrypt(new byte[]{}, 82) + current);

        if (loadMode == 0) {
            try {
                context.getAssets().open(cachePath);
                loadMode = 2;
            } catch (Exception e) {
                Logger.d(StringDecoder.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 147)
                        + ConfigManager.getInstance(context).getMappedValue(current));
                if (ConfigManager.getInstance(context).isLoaded()) {
                    loadMode = 1;
                } else {
                    loadMode = 3;
                }
            }
        }

        if (loadMode == 2) {
            // The "current" + separator string is matched as a substring of entry names, so every
            // non-empty entry under that directory is returned.
            return readZipEntries(context, current + File.separator, "");
        } else if (loadMode == 1) {
            return listAssetFiles(context, ConfigManager.getInstance(context).getMappedValue(current), "");
        } else if (loadMode == 3) {
            return listAssetFiles(context, current, "");
        }

        // Null only when loadMode holds a value outside 0 to 3.
        return null;
    }

    /**
     * Combines the first four bytes, most significant first. For {0, 0, 1, 2} the sum is 256 + 2 =
     * 258. A first byte of 0x80 or more gives a negative result, and fewer than four bytes throws.
     */
    public static int readBigEndianInt(byte[] b) {
        int l = 0;
        for (int i = 0; i < 4; i++) {
            l += (b[i] & 0x000000ff) << (8 * (4 - 1 - i));
        }
        return l;
    }

    /**
     * Null input is returned as is. Otherwise the result is decryptAes's output, which is null
     * when decryption fails.
     */
    public static byte[] decryptIfPresent(byte[] writeBuf, String asms_key) {
        if (writeBuf != null) {
            byte[] decode = decryptAes(writeBuf, asms_key);
            if (decode != null) {
                new String(decode);
            }
            return decode;
        } else {
            return writeBuf;
        }
    }

    /**
     * The padded key bytes serve as both the secret key and the IV. Any failure, including a null
     * key from toKeyBytes, is printed and turns into null.
     */
    public static byte[] decryptAes(byte[] bArr, String str) {
        try {
            byte[] keyBytes = toKeyBytes(str);
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, StringDecryptKt.decrypt(new byte[]{}, 162));
            Cipher instance = Cipher.getInstance(StringDecryptKt.decrypt(new byte[]{}, 47));
            instance.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(keyBytes));
            return instance.doFinal(bArr);
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    /**
     * Pads or truncates the string's default-charset bytes to 16. For "abc" the result is a, b, c
     * followed by thirteen ASCII '0' bytes. A null string throws inside the try and yields null.
     */
    public static byte[] toKeyBytes(String str) {
        try {
            byte[] bytes = str.getBytes();
            byte[] bArr = new byte[16];
            for (int i = 0; i < 16; i++) {
                if (bytes.length > i) {
                    bArr[i] = bytes[i];
                } else {
                    bArr[i] = 48;
                }
            }
            return bArr;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * While this is false, readAssetText calls unpackAsset before each read, rewriting the
     * unpacked zip.
     */
    public static boolean initialized = false;

    /**
     * Synchronized so that one thread's unpacking and writing of the zip does not interleave with
     * another thread reading it through this method.
     */
    public synchronized static String readAssetText(Context context, String file) {
        String cachePath = getCacheFileName(context);
        if (TextUtils.isEmpty(cachePath)) {
            Logger.d(StringDecryptKt.decrypt(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 173));
        }

        String key = file.replaceAll(StringDecryptKt.decrypt(new byte[]{}, 246),
                StringDecryptKt.decrypt(new byte[]{}, 181));

        Logger.d(StringDecryptKt.decrypt(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 71)
                + file + StringDecryptKt.decrypt(new byte[]{}, 210) + key);
        if (!initialized) {
            unpackAsset(context);
        }

        String cacheText = "";

        try {
            StringBuilder contents = new StringBuilder();
            ZipFile zipFile = new ZipFile(context.getFilesDir().getAbsolutePath() + cachePath);
            Enumeration<? extends ZipEntry> entrys = zipFile.entries();
            // Every entry whose name equals either form of the requested name is appended. Lines
            // are joined without line breaks.
            while (entrys.hasMoreElements()) {
                ZipEntry entry = entrys.nextElement();
                if (entry.getName().equals(file) || entry.getName().equals(key)) {
                    // Keeps the matched entry name, so the asset fallback below opens that exact
                    // name.
                    file = entry.getName();
                    Scanner scan = new Scanner(zipFile.getInputStream(entry));
                    while (scan.hasNextLine()) {
                        contents.append(scan.nextLine());
                    }
                    scan.close();
                }
            }
            zipFile.close();

            // If nothing matched, or the matches were empty, the plain asset of that name is read
            // instead. An IOException there leaves the result as "".
            if (TextUtils.isEmpty(contents.toString())) {
                AssetManager assetMgr = context.getAssets();
                BufferedReader reader = null;
                StringBuilder sb = new StringBuilder();
                try {
                    InputStream open = assetMgr.open(file);
                    reader = new BufferedReader(new InputStreamReader(open));

                    while (reader.ready()) {
                        sb.append(reader.readLine());
                    }
                    cacheText = sb.toString();

                    reader.close();
                } catch (IOException e) {
                }
            } else {
                cacheText = contents.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            AssetManager assetMgr = context.getAssets();
            BufferedReader reader = null;
            StringBuilder sb = new StringBuilder();
            try {
                InputStream open = assetMgr.open(file);
                reader = new BufferedReader(new InputStreamReader(open));

                while (reader.ready()) {
                    sb.append(reader.readLine());
                }
                cacheText = sb.toString();

                reader.close();
            } catch (IOException ex) {
            }
        }

        return cacheText;
    }

    public static List<String> readZipEntries(Context mContext, String file, String filename) {

        String cachePath = getCacheFileName(mContext);

        Logger.d(StringDecoder.decode(new byte[]{}, 9), StringDecryptKt.decrypt(new byte[]{}, 69) + cachePath
                + StringDecoder.decode(new byte[]{}, 20) + mContext.getFilesDir().getAbsolutePath() + cachePath);

        List<String> result = new ArrayList<>();
        try {
            // Needs the zip written by unpackAsset. If it is missing, the method returns null
            // rather than an empty list.
            ZipFile zipFile = new ZipFile(mContext.getFilesDir().getAbsolutePath() + cachePath);
            Enumeration<? extends ZipEntry> entrys = zipFile.entries();
            while (entrys.hasMoreElements()) {
                ZipEntry entry = entrys.nextElement();
                if (entry.isDirectory()) {
                    continue;
                }
                String name = entry.getName();
                // An empty filename accepts every file. Otherwise the entry name must equal it and
                // also contain the file prefix.
                if ((TextUtils.isEmpty(filename)) || ((!TextUtils.isEmpty(filename)) && name.equals(filename))) {
                    if (name.contains(file)) {
                        Scanner scan = new Scanner(zipFile.getInputStream(entry));
                        StringBuilder contents = new StringBuilder();
                        while (scan.hasNextLine()) {
                            contents.append(scan.nextLine());
                        }
                        scan.close();
                        if (!TextUtils.isEmpty(contents.toString())) {
                            result.add(contents.toString());
                        }
                    }
                }

            }
            zipFile.close();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            Logger.d(StringDecryptKt.decrypt(new byte[]{}, 94),
                    StringDecryptKt.decrypt(new byte[]{}, 235) + result);

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static byte[] unpackAsset(Context context) {
        String cacheName = AssetLoader.getCacheFileName(context);
        if (TextUtils.isEmpty(cacheName)) {
            Logger.d(StringDecryptKt.decrypt(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 55));
        }
        try {
            InputStream open = context.getAssets().open(cacheName);

            // The buffer is sized from available(), and a single read fills it.
            byte[] bytes = new byte[open.available()];
            open.read(bytes);
            // Decrypts the whole package with a fixed key string. If that yields null, the array
            // access below throws and the method returns null.
            bytes = decryptIfPresent(bytes, StringDecoder.decode(new byte[]{}, 39));
            // 最後 4 個位元組記錄尾端附加資料的長度
            int l = 4;

            byte[] d = new byte[l];
            for (int i = 0; i < l; i++) {
                d[i] = bytes[bytes.length - l + i];
            }

            int h = readBigEndianInt(d);

            // For 1000 decrypted bytes ending in 0, 0, 0, 100: h is 100, so the first 896 bytes
            // are kept as the zip. A trailer length larger than the data makes c negative, which
            // throws and leads to a null return.
            int c = bytes.length - l - h;
            byte[] e = new byte[c];
            for (int i = 0; i < c; i++) {
                e[i] = bytes[i];
            }

            File f = new File(context.getFilesDir().getAbsolutePath() + cacheName);

            if (!f.exists()) {
                f.createNewFile();
            }

            // Opened with append false, so each call replaces the earlier unpacked zip.
            FileOutputStream fos = new FileOutputStream(context.getFilesDir().getAbsolutePath() + cacheName, false);
            fos.write(e, 0, c);
            fos.flush();
            fos.close();

            // Returns the full decrypted bytes, trailer included, while only the leading part was
            // written to the file.
            return bytes;

        } catch (Exception e) {
        }
        // Reached after any failure, including a missing package asset. The unpacked file is then
        // left unchanged or only partly written.
        return null;
    }
}
