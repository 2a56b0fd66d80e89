/*
 * Gathers facts about the running app from the context held in AppContextHolder: debuggable flag,
 * target SDK, package name, version name and signing-certificate details. collectSignatureInfo is
 * the main path. It reads the installed APK path, opens the file, locates and verifies its signing
 * block through ApkSigningVerifier, and records the first signer certificate's hash.
 * addSigningInfo then appends the package manager's own list of signer hashes. Most methods that
 * read the shared context return an empty string, zero or null when it is absent instead of
 * throwing.
 */
package com.vivo.mobilead.antifraud.deviceinfo2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.zip.eocd.ApkSigningVerifier;
import com.vivo.mobilead.antifraud.log.ReflectUtil;
import com.vivo.mobilead.antifraud.log.TextHelper;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class ApkSignatureUtils {

    /**
     * Keys of the result map built by collectSignatureInfo and addApkSignature, each resolved once
     * at class load; consumers must read entries with these same constants.
     */
    private static final String KEY_SIGNATURE_HASH = TextHelper.decodeHexString(StringDecoder.decode(new byte[]{}, 9));
    private static final String KEY_PATH      = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 234));
    private static final String KEY_ERROR     = TextHelper.decodeHexString(StringDecoder.decode(new byte[]{}, 102));
    private static final String KEY_SIGNATURES = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 28));

    public static int getDebuggableFlag() {
        int flags = AppContextHolder.appContext.getApplicationInfo().flags;
        // Masking with FLAG_DEBUGGABLE yields a nonzero value only when the app is marked
        // debuggable, reported as 1, otherwise 0.
        return ((flags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) ? 1 : 0;
    }

    public static int getTargetSdkVersion() {
        Context context = AppContextHolder.appContext;
        if (context != null) {
            return context.getApplicationInfo().targetSdkVersion;
        }
        // Returns 0 when no context is held.
        return 0;
    }

    /**
     * Calls a no-argument method on the given object by reflection to get encoded bytes, then
     * parses them into a certificate that must be an X509Certificate for the cast to succeed. Any
     * failure, including a null byte result or bad encoding, yields an empty string.
     */
    public static String getCertSubjectDn(Object context) {
        if (context == null) {
            return "";
        }
        try {
            byte[] signatureBytes = (byte[]) ReflectUtil.invokeMethod(context, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 220)));
            CertificateFactory certFactory = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, 237));
            X509Certificate x509Certificate = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signatureBytes));
            return x509Certificate.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds KEY_SIGNATURES only on API 28 and above, where GET_SIGNING_CERTIFICATES and SigningInfo
     * exist; on older devices the key stays absent. A NameNotFoundException is printed and
     * otherwise ignored.
     */
    private static void addSigningInfo(Map<String, Object> result) {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageManager packageManager = context.getPackageManager();
                String packageName = context.getPackageName();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);

                android.content.pm.SigningInfo signingInfo = packageInfo.signingInfo;

                android.content.pm.Signature[] signatures = signingInfo.getApkContentsSigners();
                List<Integer> hashList = new ArrayList<>();
                for (android.content.pm.Signature signature : signatures) {
                    // Each entry is a Signature hash, the same kind stored under
                    // KEY_SIGNATURE_HASH, so a consumer can set the package manager's signers
                    // beside the hash taken from the file's own signing block.
                    hashList.add(signature.hashCode());
                }
                result.put(KEY_SIGNATURES, hashList);
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
    }

    /**
     * Hashes the first signer certificate of the APK at the given path. An empty path records only
     * an error. Otherwise the path is stored first, so it appears even when reading fails. A later
     * error replaces an earlier one under KEY_ERROR.
     */
    private static void addApkSignature(Map<String, Object> result, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            result.put(KEY_ERROR, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 0)));
            return;
        }
        result.put(KEY_PATH, apkPath);
        // The prefix check only records an error; hashing still proceeds.
        if (!apkPath.startsWith(TextHelper.decodeHexString(StringDecoder.decode(new byte[]{}, 242)) + getPackageName())) {
            result.put(KEY_ERROR, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 22)) + getPackageName() + StringDecryptKt.decryptString(new byte[]{}, 79));
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apkPath, StringDecoder.decode(new byte[]{}, 102));
            // findSigningBlock locates the signing block and verify returns the signers'
            // certificate chains. Taking [0][0] picks the first certificate of the first signer.
            // An empty result throws and is caught below, so its message becomes the error entry.
            X509Certificate signerCert = ApkSigningVerifier.verify(file, ApkSigningVerifier.findSigningBlock(file)).certificates[0][0];
            Signature signature = new Signature(signerCert.getEncoded());
            result.put(KEY_SIGNATURE_HASH, signature.hashCode());
        } catch (Throwable e) {
            result.put(KEY_ERROR, e.getMessage());
        } finally {
            // Closing in finally releases the file handle whether verification succeeded or threw.
            if (file != null) {
                try {
                    file.close();

                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Invokes a two-argument PackageManager method by reflection with the given path and flag 64,
     * then reads an array field from the returned object. Every failure is swallowed. A null or
     * empty array both come back as null, so callers only need a null check.
     */
    private static Object[] getArchiveSignatures(String path) {
        Context context = AppContextHolder.appContext;
        Object[] archiveObjectSignatures = null;
        if (context == null) {
            return null;
        }
        try {
            Object packageManager = context.getPackageManager();
            // 64 asks the package manager for the package's signatures
            Object result2 = ReflectUtil.invokeMethod(
                packageManager,
                TextHelper.decodeHexString(StringDecoder.decode(new byte[]{}, 165)),
                new Class<?>[]{String.class, Integer.TYPE},
                new Object[]{path, Integer.valueOf(64)}
            );
            if (result2 == null) {
                return null;
            }
            archiveObjectSignatures = (Object[]) ReflectUtil.getFieldValue(
                result2,
                TextHelper.decodeHexString(StringDecoder.decode(new byte[]{}, 202))
            );
        } catch (Throwable ignored) {
        }
        return (archiveObjectSignatures == null || archiveObjectSignatures.length <= 0) ? null : archiveObjectSignatures;
    }

    /**
     * Fetches the package name through a reflected no-argument call on the context. An exception
     * leaves the empty string. A null result from the call is returned as is.
     */
    public static String getPackageName() {
        Context context = AppContextHolder.appContext;
        String name = "";
        if (context == null) {
            return "";
        }
        try {
            name = (String) ReflectUtil.invokeMethod(context, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 84)));
        } catch (Exception e) {
        }
        return name;
    }

    public static Object getFirstSignature() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return null;
        }
        // The package name is passed as the path argument of getArchiveSignatures.
        Object[] signatures = getArchiveSignatures(context.getPackageName());
        if (signatures != null && signatures.length > 0) {
            return signatures[0];
        }
        return null;
    }

    public static String getVersionName() {
        Context context = AppContextHolder.appContext;
        if (context == null) {
            return "";
        }
        try {
            // Flag 0 requests only basic package info, enough for versionName. A missing package
            // or null name yields an empty string.
            String versionName = context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            return (versionName != null) ? versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String decodeHex(String hex) {
        return TextHelper.decodeHexString(hex);
    }

    /**
     * Takes bytes from the signature object by reflection, then creates an instance through a
     * reflected static factory that takes one String. It makes a no-argument call on it, feeds it
     * the bytes, and reads back a byte array, in that order. Any failure returns an empty string.
     */
    private static String computeToHexSignature(Object signature) {
        if (signature == null) {
            return "";
        }
        try {
            StringBuilder builder = new StringBuilder();
            Object input = ReflectUtil.invokeMethod(signature, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 111)));
            Object instance = ReflectUtil.invokeStaticMethod(
                TextHelper.decodeHexString(StringDecoder.decode(new byte[]{}, 229)),
                TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 1)),
                new Class<?>[]{String.class},
                new String[]{TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 14))}
            );
            ReflectUtil.invokeMethod(instance, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 213)));
            ReflectUtil.invokeMethod(instance, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 25)), new Class<?>[]{byte[].class}, new Object[]{input});
            byte[] resultBytes = (byte[]) ReflectUtil.invokeMethod(instance, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 223)));
            // Hex-encode each byte, padding single-digit values
            for (byte resultByte : resultBytes) {
                // Masking with 0xFF maps the signed byte to 0–255, so -1 becomes 255 and prints as
                // "ff" rather than a negative value. A value such as 10 gives the single character
                // "a", so the padding string is appended first to keep two characters per byte.
                int v = resultByte & 0xFF;
                if (Integer.toHexString(v).length() == 1) {
                    builder.append(StringDecryptKt.decryptString(new byte[]{}, 28));
                    builder.append(Integer.toHexString(v));
                } else {
                    builder.append(Integer.toHexString(v));
                }
            }
            return builder.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Always returns a non-null map. Without a context it holds only an error entry.
     */
    public static Map<String, Object> collectSignatureInfo() {
        Map<String, Object> result = new HashMap<>();
        Context context = AppContextHolder.appContext;
        if (context == null) {
            result.put(KEY_ERROR, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 44)));
            return result;
        }
        // sourceDir is the path of the installed base APK, the file whose signing block is read
        // below.
        String sourceDir = context.getApplicationInfo().sourceDir;

        if (TextUtils.isEmpty(sourceDir)) {
            result.put(KEY_ERROR, TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 22)));
        } else {
            result.put(KEY_PATH, sourceDir);
            // A path outside the expected prefix plus package name is flagged with an error, but
            // the file is still read and hashed.
            if (!sourceDir.startsWith(TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[]{}, 6)) + getPackageName())) {
                result.put(KEY_ERROR, TextHelper.decodeHexString(StringDecoder.decode(new byte[]{}, 63)) + getPackageName() + StringDecryptKt.decryptString(new byte[]{}, 148));
            }
            RandomAccessFile file = null;
            try {
                file = new RandomAccessFile(sourceDir, StringDecoder.decode(new byte[]{}, 219));
                // Same first-signer selection as in addApkSignature. Any throwable, including an
                // empty certificate array, is recorded as the error message.
                X509Certificate signerCert = ApkSigningVerifier.verify(file, ApkSigningVerifier.findSigningBlock(file)).certificates[0][0];
                Signature signature = new Signature(signerCert.getEncoded());
                result.put(KEY_SIGNATURE_HASH, signature.hashCode());
            } catch (Throwable e) {
                result.put(KEY_ERROR, e.getMessage());
            } finally {
                if (file != null) {
                    try {
                        file.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        // Runs whether or not the file check succeeded, so the map can hold both the file-derived
        // hash and the package manager's signer list.
        addSigningInfo(result);
        return result;
    }

    /**
     * Holder with version and flags starting at 0, while names and properties stay null until
     * assigned.
     */
    public static final class SignatureInfo {
        private String label;
        private int version = 0;
        private int flags = 0;
        private List<String> names;
        private Map<String, Object> properties;

    }
}
