/*
 * Produces hex-style digest strings for files and strings by feeding bytes into a MessageDigest.
 * The bytes are rendered through the 16-entry hexDigits table, two entries per byte.
 */
package app.ads.util;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

public class HashUtils {

    /**
     * Reads the file in 16 KB chunks. It returns "" for a null or missing file, or when any step
     * throws, such as an unknown algorithm or a read error. The stream is closed in finally on
     * every path.
     */
    public static String fileDigest(File file) {
        if (file != null && file.exists()) {
            MessageDigest digest = null;
            FileInputStream fis = null;
            byte[] buffer = new byte[16384];
            int len;
            try {
                digest = MessageDigest.getInstance(StringDecoder.decode(
                        new byte[]{},
                        48));
                fis = new FileInputStream(file);
                // read returns -1 at end of file and never 0 for this non-empty buffer, so the
                // loop ends exactly at EOF.
                while ((len = fis.read(buffer)) > 0) {
                    digest.update(buffer, 0, len);
                }
                return toHex(digest.digest());
            } catch (Exception e) {
                // Ignored
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
        return "";
    }

    /**
     * An empty array yields an empty string. Otherwise each byte adds exactly two hexDigits
     * entries, in array order.
     */
    public static String toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            sb.append(byteToHex(bytes[i]));
        }
        return sb.toString();
    }

    /**
     * Indexed by a value from 0 to 15. byteToHex relies on it holding exactly 16 entries, or a
     * high index would throw ArrayIndexOutOfBoundsException.
     */
    public static final String[] hexDigits = {
            StringDecoder.decode(
                    new byte[]{},
                    50),
            StringDecryptKt.decryptString(
                    new byte[]{},
                    23),
            StringDecoder.decode(
                    new byte[]{},
                    176),
            StringDecryptKt.decryptString(
                    new byte[]{},
                    233),
            StringDecoder.decode(
                    new byte[]{},
                    28),
            StringDecryptKt.decryptString(
                    new byte[]{},
                    29),
            StringDecryptKt.decryptString(
                    new byte[]{},
                    12),
            StringDecryptKt.decryptString(
                    new byte[]{},
                    79),
            StringDecryptKt.decryptString(
                    new byte[]{},
                    2),
            StringDecryptKt.decryptString(
                    new byte[]{},
                    80),
            StringDecoder.decode(
                    new byte[]{},
                    221),
            StringDecoder.decode(
                    new byte[]{},
                    102),
            StringDecoder.decode(
                    new byte[]{},
                    221),
            StringDecoder.decode(
                    new byte[]{},
                    51),
            StringDecoder.decode(
                    new byte[]{},
                    63),
            StringDecoder.decode(
                    new byte[]{},
                    205)
    };

    /**
     * Java bytes are signed, so negative values are shifted into 0..255 first. For example, -1
     * becomes 255, which splits into 15 and 15, giving hexDigits[15] twice, while 26 splits into 1
     * and 10.
     */
    public static String byteToHex(byte b) {
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * Unlike fileDigest, failure does not yield "". A null input makes new String throw, so null
     * comes back. If the algorithm or charset lookup fails, the unhashed copy of the input comes
     * back, for example "abc" itself, so callers cannot tell a digest from a fallback.
     */
    public static String digestString(String input) {
        String result = null;
        try {
            result = new String(input);
            MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(
                    new byte[]{},
                    62));
            byte[] data = digest.digest(result.getBytes(StringDecryptKt.decryptString(
                    new byte[]{},
                    152)));
            return toHex(data);
        } catch (Exception e) {
            // Ignored
        }
        return result;
    }
}
