/*
 * Computes upper-case hex digests of files and byte arrays, and splits the class loader's
 * description into entries, using strings decoded at run time. fileMd5 and bytesMd5 both pass the
 * digest bytes through toHex. Both log failures through LogUtils and return an empty string
 * instead of throwing.
 */
package com.vivo.secboxsdk.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DigestUtils {
    /**
     * Depends on the text of ClassLoader.toString(). Returns null when there is no class loader or
     * when the decoded marker is absent from that text.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = DigestUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        } else {
            String description = classLoader.toString();
            int index = description.indexOf(StringDecoder.decode(new byte[]{}, 36));
            // Keeps the text from the marker onward, deletes one literal substring, deletes every
            // match of a regex, and then splits the rest on another regex.
            return index != -1 ? description.substring(index).replace(StringDecryptKt.decryptString(new byte[]{}, 32), "").replaceAll(StringDecoder.decode(new byte[]{}, 80), "").split(StringDecoder.decode(new byte[]{}, 95)) : null;
        }
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Builds two hex characters per byte, in input order.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();

        for(int i = 0; i < bytes.length; ++i) {
            // Masking with 255 stops negative bytes from sign-extending, so byte -1 becomes 255
            // and then "ff".
            String hex = Integer.toHexString(bytes[i] & 255);
            // A value below 16, such as 10, gives the single digit "a", so a decoded padding
            // string goes in front of it.
            if (hex.length() == 1) {
                buffer.append(StringDecryptKt.decryptString(new byte[]{}, 251));
            }

            buffer.append(hex);
        }

        return buffer.toString().toUpperCase();
    }

    public static String fileMd5(File file) {
        // Directories and missing paths return the same empty string as read or algorithm
        // failures, so callers cannot tell these cases apart.
        if (!file.isFile()) {
            return "";
        }

        // The file is streamed in 20480-byte chunks, so memory use does not grow with file size.
        byte[] buffer = new byte[20480];
        FileInputStream stream = null;
        MessageDigest digest;
        try {
            try {
                digest = MessageDigest.getInstance(StringDecryptKt.decryptString(new byte[]{}, 91));
                stream = new FileInputStream(file);

                int read;
                while((read = stream.read(buffer)) != -1) {
                    // Only the bytes actually read are hashed, because the last chunk is usually
                    // shorter than the buffer.
                    digest.update(buffer, 0, read);
                }
            } catch (Exception e) {
                LogUtils.logError(StringDecoder.decode(new byte[]{}, 207), new StringBuilder(StringDecryptKt.decryptString(new byte[]{}, 47)).append(e.getMessage()).toString(), e);
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException closeError) {
                        String message = new StringBuilder(StringDecryptKt.decryptString(new byte[]{}, 234)).append(closeError.getMessage()).toString();
                        LogUtils.logError(StringDecoder.decode(new byte[]{}, 1), message, closeError);
                    }
                }
                return "";
            }
        } catch (Throwable t) {
            // close the stream before passing on errors that are not exceptions
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    String message = new StringBuilder(StringDecoder.decode(new byte[]{}, 187)).append(closeError.getMessage()).toString();
                    LogUtils.logError(StringDecoder.decode(new byte[]{}, 116), message, closeError);
                }
            }
            throw t;
        }

        // Reached only after the loop ends normally, so stream and digest are both set. A close
        // failure is logged, and the digest is still returned.
        try {
            stream.close();
        } catch (IOException closeError) {
            String message = new StringBuilder(StringDecryptKt.decryptString(new byte[]{}, 10)).append(closeError.getMessage()).toString();
            LogUtils.logError(StringDecoder.decode(new byte[]{}, 122), message, closeError);
        }

        return toHex(digest.digest());
    }

    public static String bytesMd5(byte[] bytes) {
        try {
            // Hashes the whole array in one update. A null array makes update throw a
            // NullPointerException, which the second catch logs before the empty string is
            // returned.
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 74));
            digest.update(bytes);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, 151), new StringBuilder(StringDecoder.decode(new byte[]{}, 53)).append(e.getMessage()).toString(), e);
        } catch (Exception e) {
            LogUtils.logError(StringDecryptKt.decryptString(new byte[]{}, 53), new StringBuilder(StringDecryptKt.decryptString(new byte[]{}, 121)).append(e.getMessage()).toString(), e);
        }

        return "";
    }

    public static boolean isEmptyString(String value) {
        return value == null || value.length() == 0;
    }
}
