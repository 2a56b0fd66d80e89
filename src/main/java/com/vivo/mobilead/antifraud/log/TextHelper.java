/*
 * Offers static string helpers: null and blank checks, a timestamp token, and a reversible hex
 * form in which each byte's bits are flipped before hex encoding. decodeHexString runs hexToBytes
 * and then invertBytes, and encodeHexString does the same work in the opposite order. The class
 * keeps no fields, so no call depends on an earlier one.
 */
package com.vivo.mobilead.antifraud.log;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class TextHelper {
    /**
     * Fills a decoded format pattern with the current time in milliseconds and a random int from 0
     * to 99999. Locale.CHINA fixes how the numbers are formatted, whatever the device locale is.
     */
    public static String buildTimestampToken() {
        return String.format(Locale.CHINA, StringDecoder.decode(new byte[]{}, 43), new Object[]{Long.valueOf(System.currentTimeMillis()), Integer.valueOf(new Random().nextInt(100000))});
    }

    private static String randomLetters(int digits) {
        char[] characters = new char[digits];
        Random random = new Random();
        for (int index = 0; index < digits; index++) {
            // Adding 97 to one of 26 random values gives only the lowercase letters a to z.
            characters[index] = (char) (random.nextInt(26) + 97);
        }
        return new String(characters);
    }

    private static String toHexString(byte[] bytes) {
        StringBuilder hexBuilder = new StringBuilder(bytes.length << 1);
        for (byte value : bytes) {
            int normalized = value;
            // A negative byte such as -1 becomes 255 after one pass, and the loop never runs twice
            // because a byte is never below -128.
            while (normalized < 0) {
                normalized += 256;
            }
            // Integer.toString gives a single hex digit for values below 16, so a decrypted piece
            // is appended before that digit.
            if (normalized < 16) {
                hexBuilder.append(StringDecryptKt.decryptString(new byte[]{}, 115));
            }
            hexBuilder.append(Integer.toString(normalized, 16));
        }
        return hexBuilder.toString();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEqual(String left, String right) {
        return TextUtils.equals(left, right);
    }

    public static String decodeHexString(String hexText) {
        // The final String uses the platform default charset, so text comes back unchanged only
        // when both directions use the same charset.
        return new String(invertBytes(hexToBytes(hexText)));
    }

    /**
     * Returns null only for null input; any other text comes back trimmed, and it may be empty.
     */
    private static String trimToNull(String text) {
        if (text == null) {
            return null;
        }
        return text.trim();
    }

    public static boolean isNotEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    private static byte[] invertBytes(byte[] source) {
        byte[] inverted = new byte[source.length];
        for (int index = 0; index < source.length; index++) {
            // XOR with -1 flips every bit, so 0x41 becomes 0xBE, and applying it twice gives back
            // the original byte.
            inverted[index] = (byte) (source[index] ^ -1);
        }
        return inverted;
    }

    private static boolean isBlankOrNull(String text) {
        // True for null, for empty text, or for text made only of characters that trim removes,
        // such as spaces.
        return isNullOrEmpty(trimToNull(text));
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    private static byte[] hexToBytes(String hexText) {
        byte[] textBytes = hexText.getBytes();
        // Each pair of characters becomes one byte, so "4142" gives {0x41, 0x42}. The input must
        // have an even length: with an odd length the last step asks for two characters where only
        // one remains, and new String throws. A pair that is not hex makes parseInt throw.
        byte[] result = new byte[textBytes.length / 2];
        for (int index = 0; index < textBytes.length; index += 2) {
            String pair = new String(textBytes, index, 2);
            result[index / 2] = (byte) Integer.parseInt(pair, 16);
        }
        return result;
    }

    private static boolean isNotBlank(String text) {
        return !isNullOrEmpty(trimToNull(text));
    }

    private static String encodeHexString(String text) {
        // Bits are flipped before hex encoding; decodeHexString flips them back after hex
        // decoding.
        byte[] bytes = invertBytes(text.getBytes());
        StringBuilder hexBuilder = new StringBuilder(bytes.length << 1);
        for (byte value : bytes) {
            int normalized = value;
            while (normalized < 0) {
                normalized += 256;
            }
            if (normalized < 16) {
                hexBuilder.append(StringDecryptKt.decryptString(new byte[]{}, 74));
            }
            hexBuilder.append(Integer.toString(normalized, 16));
        }
        return hexBuilder.toString();
    }
}
