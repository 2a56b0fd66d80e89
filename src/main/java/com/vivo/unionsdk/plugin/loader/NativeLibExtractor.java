/*
 * Copies native library entries out of an APK into a directory, choosing a single ABI.
 * extractNativeLibs creates the directory and calls listSupportedAbis to get candidate ABIs in
 * device-preference order. extractLibsFromApk then tries each candidate and stops at the first one
 * for which extractAbiLibs reports success. Note that listSupportedAbis reads the host
 * application's own APK (its sourceDir), not apkPath, to learn which ABIs are shipped. Every
 * copied file lands directly in the target directory under its last path segment.
 */
package com.vivo.unionsdk.plugin.loader;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class NativeLibExtractor {
    public static void extractNativeLibs(Context context, String apkPath, String libDir) throws IOException {
        File libDirFile = new File(libDir);
        // The mkdirs result is ignored, so a directory that already exists is fine.
        libDirFile.mkdirs();
        ArrayList<String> supportedAbis = listSupportedAbis(context);
        extractLibsFromApk(apkPath, libDirFile, supportedAbis);
    }

    private static void extractLibsFromApk(String apkPath, File libDir, ArrayList<String> supportedAbis) throws IOException {
        // try-with-resources closes the zip even when a copy fails; the IOException still
        // propagates to the caller.
        try (ZipFile apk = new ZipFile(apkPath)) {
           for (String abi : supportedAbis) {
               // Stopping at the first successful ABI keeps libraries of different ABIs from
               // mixing in one directory.
               if (extractAbiLibs(apk, abi, libDir)) {
                   LOG.d(StringDecoder.decode(new byte[]{ (byte)46, (byte)65, (byte)57, (byte)-31, (byte)31, (byte)10, (byte)89, (byte)97 }, 166), StringDecoder.decode(new byte[]{ (byte)-124, (byte)46, (byte)-117, (byte)-51, (byte)75, (byte)17, (byte)-85, (byte)-49, (byte)-84, (byte)-71 }, 127) + abi);
                   break;
               }
           }
        }
    }

    /**
     * Returns the ABIs that the host APK ships and the device supports, ordered by device
     * preference, or a single fixed fallback entry.
     */
    private static ArrayList<String> listSupportedAbis(Context context) throws IOException {
        ArrayList<String> libAbis = new ArrayList<>();
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            java.util.Enumeration<? extends ZipEntry> entries = apk.entries();
            while (entries.hasMoreElements()) {
                String libEntry = entries.nextElement().getName();

                // Only entry names with a fixed prefix and suffix are considered library files.
                if (!libEntry.startsWith(StringDecoder.decode(new byte[]{ (byte)75, (byte)77, (byte)-98, (byte)-63, (byte)39, (byte)38, (byte)3, (byte)-77 }, 156)) || !libEntry.endsWith(StringDecryptKt.decryptString(new byte[]{ (byte)-107, (byte)7, (byte)-91, (byte)9, (byte)51, (byte)-120, (byte)76, (byte)-19 }, 251))) {
                    continue;
                }

                String [] dirs = libEntry.split(StringDecryptKt.decryptString(new byte[]{ (byte)124, (byte)70, (byte)-3, (byte)18, (byte)42, (byte)35, (byte)125, (byte)-81 }, 11));
                // Only names that split into exactly three pieces are kept; the middle piece is
                // taken as the ABI directory name.
                if (dirs.length != 3)
                    continue;

                String abiStr = dirs[1];
                // A contains check removes duplicates and keeps the order in which ABIs first
                // appear.
                if (!libAbis.contains(abiStr)) {
                    libAbis.add(abiStr);
                }
            }

        }

        String abisStr = StringDecryptKt.decryptString(new byte[]{ (byte)70, (byte)67, (byte)89, (byte)-31, (byte)-28, (byte)-3, (byte)-36, (byte)106 }, 255) + libAbis;
        LOG.d(StringDecryptKt.decryptString(new byte[]{ (byte)95, (byte)46, (byte)6, (byte)19, (byte)-67, (byte)46, (byte)55, (byte)-34 }, 27), abisStr);

        ArrayList<String> supportedAbis = new ArrayList<>();
        // On API 21 and later, SUPPORTED_ABIS is already ordered by preference. Older devices only
        // expose CPU_ABI plus an optional CPU_ABI2.
        if (Build.VERSION.SDK_INT >= 21) {
            supportedAbis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            supportedAbis.add(Build.CPU_ABI);
            String abi2 = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(abi2)) {
                supportedAbis.add(abi2);
            }
        }

        abisStr = StringDecryptKt.decryptString(new byte[]{ (byte)1, (byte)38, (byte)-46, (byte)-9, (byte)-23, (byte)60, (byte)64, (byte)115 }, 72) + supportedAbis;
        LOG.d(StringDecoder.decode(new byte[]{ (byte)-48, (byte)81, (byte)-39, (byte)-74, (byte)-45, (byte)21, (byte)-45, (byte)118 }, 64), abisStr);
        ArrayList<String> abis = new ArrayList<>();
        // The loop runs over the device list, so the result follows device preference, not APK
        // entry order.
        for (String abi : supportedAbis) {
            if (libAbis.contains(abi)) {
                abis.add(abi);
            }
        }

        // When nothing overlaps, one fixed ABI name is used so extraction still attempts
        // something.
        if (abis.isEmpty()) {
            abis.add(StringDecryptKt.decryptString(new byte[]{ (byte)1, (byte)-18, (byte)-53, (byte)2, (byte)-26, (byte)-96, (byte)91, (byte)-82 }, 118));
        }

        abisStr = StringDecoder.decode(new byte[]{ (byte)-83, (byte)91, (byte)-85, (byte)-16, (byte)-38, (byte)-2, (byte)-22, (byte)95 }, 89) + abis;
        LOG.d(StringDecoder.decode(new byte[]{ (byte)-96, (byte)98, (byte)-52, (byte)-12, (byte)124, (byte)28, (byte)-15, (byte)117 }, 78), abisStr);
        return abis;
    }

    /**
     * Copies every entry under this ABI's library folder into libDir and returns whether any entry
     * was copied. It also returns true when no entry passed the first-prefix check.
     */
    private static boolean extractAbiLibs(ZipFile apk, String abi, File libDir) throws IOException {
        String debugStr = StringDecoder.decode(new byte[]{ (byte)19, (byte)38, (byte)28, (byte)31, (byte)35, (byte)116, (byte)48, (byte)69, (byte)-4, (byte)40, (byte)127 }, 176) + abi;
        LOG.d(StringDecoder.decode(new byte[]{ (byte)22, (byte)15, (byte)127, (byte)9, (byte)45, (byte)59 }, 210), debugStr);
        java.util.Enumeration<? extends ZipEntry> entries = apk.entries();
        boolean extracted = false;
        boolean shouldInit = true;
        byte[] buffer = null;

        String substr = StringDecoder.decode(new byte[]{ (byte)-53, (byte)40, (byte)76, (byte)48, (byte)57, (byte)64, (byte)-32, (byte)94, (byte)54, (byte)11, (byte)-82 }, 222) + abi + StringDecryptKt.decryptString(new byte[]{ (byte)51, (byte)90, (byte)-75, (byte)33, (byte)50, (byte)51, (byte)-105, (byte)57 }, 151);

        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String entryName = entry.getName();
            char entryChar = entryName.charAt(0);
            // This check and the next let through only names whose first character is 'l'. It is a
            // cheap filter applied before any string comparisons.
            if (entryChar >= 'm')
                continue;

            if (entryChar < 'l')
                continue;

            // Until one entry matches the fixed prefix, earlier 'l' entries are skipped. After the
            // first match the prefix test is switched off, but the suffix and ABI-folder tests
            // below still apply.
            if (shouldInit) {
                if (!entryName.startsWith(StringDecryptKt.decryptString(new byte[]{ (byte)-98, (byte)43, (byte)-83, (byte)26, (byte)46, (byte)61, (byte)62, (byte)-90 }, 44)))
                    continue;

                shouldInit = false;
            }

            if (!entryName.endsWith(StringDecryptKt.decryptString(new byte[]{ (byte)-3, (byte)20, (byte)-77, (byte)47, (byte)52, (byte)-49, (byte)97, (byte)120 }, 214)))
                continue;

            // substr places the ABI between two fixed pieces, limiting matches to that ABI's
            // folder.
            if (!entryName.startsWith(substr))
                continue;

            // The null buffer acts as a first-match marker: logging and setting extracted happen
            // only once per call.
            if (null == buffer) {
                debugStr = StringDecryptKt.decryptString(new byte[]{ (byte)21, (byte)100, (byte)26, (byte)91, (byte)86, (byte)-113, (byte)-18, (byte)65 }, 196) + abi;
                LOG.d(StringDecryptKt.decryptString(new byte[]{ (byte)-75, (byte)51, (byte)-2, (byte)-30, (byte)16, (byte)43, (byte)73, (byte)17 }, 34), debugStr);
                buffer = new byte[8192];
                extracted = true;
            }

            // Dropping the folder path flattens the entries; two entries with the same file name
            // end up at the same destination file.
            String fileName = entryName.substring(entryName.lastIndexOf('/') + 1);
            File dstFile = new File(libDir, fileName);
            debugStr = StringDecryptKt.decryptString(new byte[]{ (byte)28, (byte)32, (byte)84, (byte)17, (byte)81, (byte)57, (byte)54, (byte)98, (byte)-110, (byte)42, (byte)-61 }, 61) + entry.getName() + StringDecoder.decode(new byte[]{ (byte)-64, (byte)112, (byte)-7, (byte)-68, (byte)75, (byte)36, (byte)104, (byte)-37 }, 147) + abi;
            LOG.d(StringDecoder.decode(new byte[]{ (byte)-47, (byte)29, (byte)-30, (byte)-35, (byte)50 }, 2), debugStr);

            FileUtils.copyToFile(apk.getInputStream(entry), dstFile, true);
        }

        // Example: an APK with no entry starting with the fixed prefix leaves shouldInit true. The
        // method then returns true, so extractLibsFromApk stops after the first ABI it tries.
        if (shouldInit) {
            LOG.d(StringDecryptKt.decryptString(new byte[]{ (byte)-73, (byte)15, (byte)-27, (byte)82, (byte)-120, (byte)59, (byte)-44, (byte)-39, (byte)-2 }, 194), StringDecoder.decode(new byte[]{ (byte)120, (byte)14, (byte)-82, (byte)-44, (byte)47, (byte)94, (byte)-76, (byte)-23, (byte)60, (byte)73, (byte)-89 }, 4));
            return true;
        }

        return extracted;
    }
}
