// Stand-in for the vivo virtual-view library's RTL helper: swaps the left and right gravity bits.
package com.vivo.advv.vaf.virtualview.Helper;

public class RtlHelper {
    public static int resolveRtlGravity(int gravity) {
        if ((gravity & 0x01) != 0) {
            return (gravity & ~0x01) | 0x02;
        }
        if ((gravity & 0x02) != 0) {
            return (gravity & ~0x02) | 0x01;
        }
        return gravity;
    }
}
