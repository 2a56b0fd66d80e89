/*
 * Turns message digests and byte arrays into hex text. bytesToHex builds its output from the
 * sixteen-entry hexDigits table through byteToHex, while digestToHex formats each byte with
 * Integer.toHexString. hashString runs a digest and then bytesToHex. Both hashing methods catch
 * every exception and return a fallback instead of throwing.
 */
package app.assets.secure;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.security.MessageDigest;

public final class HashUtils {
    public static final String[] hexDigits;

    public static String bytesToHex(byte[] buf) {
        StringBuffer strBuf = new StringBuffer();

        // A null buf throws NullPointerException here; an empty array gives "".
        for (int i = 0; i < buf.length; i++) {
            strBuf.append(byteToHex(buf[i]));
        }

        return strBuf.toString();
    }

    public static String digestToHex(String string) {
        try {
            byte[] hash = MessageDigest.getInstance(StringDecryptKt.decryptString(new byte[]{119, 52, 101, 121, 10}, 255 - 113)).digest(string.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                // OR-ing with 0xFFFFFF00 forces eight hex digits, so substring(6) keeps exactly
                // two and any leading zero: 0x0A becomes "ffffff0a" and then "0a".
                sb.append(Integer.toHexString((b & 0xFF) | 0xFFFFFF00).substring(6));
            }
            return sb.toString();
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }

    public static String hashString(String str) {
        // dest holds a copy of str before hashing, so if the digest lookup fails the input itself
        // comes back; a null str leaves dest null.
        String dest = null;
        try {
            dest = new String(str);
            byte[] b = dest.getBytes();
            MessageDigest algorithm = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, 255 - 172));
            byte[] messageDigest = algorithm.digest(b);
            dest = bytesToHex(messageDigest);
        } catch (Exception ignored) {
        }
        return dest;
    }

    static {
        // Entry i is the digit for value i. byteToHex needs exactly these sixteen entries.
        hexDigits = new String[]{
                StringDecryptKt.decryptString(new byte[]{}, 255 - 119),
                StringDecryptKt.decryptString(new byte[]{}, 255 - 195),
                StringDecryptKt.decryptString(new byte[]{}, 255 - 178),
                StringDecoder.decode(new byte[]{}, 255 - 201),
                StringDecoder.decode(new byte[]{}, 255 - 244),
                StringDecryptKt.decryptString(new byte[]{}, 255 - 239),
                StringDecoder.decode(new byte[]{}, 255 - 195),
                StringDecryptKt.decryptString(new byte[]{}, 255 - 241),
                StringDecoder.decode(new byte[]{}, 255 - 107),
                StringDecryptKt.decryptString(new byte[]{}, 255 - 248),
                StringDecoder.decode(new byte[]{}, 255 - 10),
                StringDecoder.decode(new byte[]{}, 255 - 240),
                StringDecryptKt.decryptString(new byte[]{}, 255 - 39),
                StringDecoder.decode(new byte[]{}, 255 - 222),
                StringDecoder.decode(new byte[]{}, 255 - 131),
                StringDecoder.decode(new byte[]{}, 255 - 136)
        };
    }

    public static String byteToHex(byte b) {
        // Maps the signed byte into 0..255, so the quotient and the remainder both stay in 0..15.
        // For example, -1 becomes 255, which selects entries 15 and 15.
        int convertedByte = b >= 0 ? b : b + 256;
        int quotient = convertedByte / 16;
        int remainder = convertedByte % 16;
        return hexDigits[quotient] + hexDigits[remainder];
    }
}
