// Stand-in for the program's hidden-string decoder: it decodes nothing (see StringDecoder).
package app.util.crypto;

public final class StringCodec {
    public static String decrypt(byte[] src, int key) {
        return StringDecoder.decode(src, key);
    }
}
