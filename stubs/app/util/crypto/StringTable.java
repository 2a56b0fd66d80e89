// Stand-in for the program's hidden-string decoder: it decodes nothing (see StringDecoder).
package app.util.crypto;

public final class StringTable {
    public static String decode(byte[] src, int key) {
        return StringDecoder.decode(src, key);
    }
}
