// Stand-in for the vivo ad SDK's native bridge: its native library is not here, so starting it loads nothing.
package com.vivo.mobilead.nnative;

public class NativeBridge {
    public static void init() {
    }
}
