// Stand-in for the vivo Union SDK's build-region flag: this build is not the overseas one.
package com.vivo.unionsdk.utils;

public class MiitHelper {
    public static boolean isOutward() {
        return false;
    }
}
