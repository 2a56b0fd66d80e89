/*
 * Supplies a string constant decoded once at class load and a fixed timeout of 15.
 */
package app.ads.util;

import app.util.crypto.StringDecoder;

public class Defaults
{
    public static final String CONSTANT_STRING = StringDecoder.decode(new byte[]{}, 64);

    public static long getDefaultTimeout()
    {
        return 15L;
    }
}
