// Stand-in for the program's hidden-string decoder: it decodes nothing and gives the
// given bytes back as text, followed by 's' and the key.
package app.util.crypto;

import java.nio.charset.StandardCharsets;

public final class StringDecoder {
    public static String decode(byte[] src, int key) {
        return new String(src, StandardCharsets.UTF_8) + "s" + key;
    }

    public static String decodeString(byte[] src, int key) {
        return decode(src, key);
    }

    public static String decrypt(byte[] src, int key) {
        return decode(src, key);
    }

    public static String decryptString(byte[] src, int key) {
        return decode(src, key);
    }
}
