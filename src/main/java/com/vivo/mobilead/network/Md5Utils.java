/*
 * Digests the platform-default bytes of a string with a MessageDigest whose algorithm name comes
 * from a decoder call. The digest is rendered as a lowercase hex string, two characters per byte.
 */
package com.vivo.mobilead.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util.crypto.StringDecoder;

public class Md5Utils {

    public static final String md5Hex(String is) throws NoSuchAlgorithmException {
        final char[] digits = {
                48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 65, 66, 67, 68, 69, 70
        };
        try {
            byte[] inputBytes = is.getBytes();
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(
                    new byte[]{-20, -88, -99}, 161));
            md.update(inputBytes);
            byte[] ds = md.digest();
            // The output buffer holds two characters per digest byte.
            char[] hexds = new char[ds.length << 1];
            int index = 0;

            for (byte b : ds) {
                // The shift brings the high four bits down, and masking with 15 drops the
                // sign-extended bits, so byte -1 gives index 15 for both characters.
                hexds[index++] = digits[b >>> 4 & 15];
                hexds[index++] = digits[b & 15];
            }

            return new String(hexds).toLowerCase();
        } catch (Exception e) {
            // Rethrows the exception unchanged, so an unknown algorithm or a null input reaches
            // the caller.
            throw e;
        }
    }
}
