// Stand-in for the vivo Union SDK's native request signer, whose library is not in the tree:
// it signs nothing and answers 0.
package com.vivo.unionsdk;

public class Wave {
    public static long waveStringNet(String text) {
        return 0L;
    }

    /** Loads the native library: there is none here. */
    public static void init() {
    }
}
