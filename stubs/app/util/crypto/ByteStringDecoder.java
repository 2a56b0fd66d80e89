// Stand-in for the program's hidden-byte decoder: decode gives the given bytes back undecoded;
// decryptString decodes nothing (see StringDecoder).
package app.util.crypto;

public final class ByteStringDecoder {
    public static byte[] decode(byte[] src, int key) {
        return src;
    }

    public static String decryptString(byte[] src, int key) {
        return StringDecoder.decode(src, key);
    }
}
