// Stand-in for the hidden-string decoder whose decode gives text (app.util.crypto's gives bytes):
// it decodes nothing (see app.util.crypto.StringDecoder).
package app.base.util.crypto.strings;

import app.util.crypto.StringDecoder;

public final class ByteStringDecoder {
    public static String decode(byte[] src, int key) {
        return StringDecoder.decode(src, key);
    }
}
