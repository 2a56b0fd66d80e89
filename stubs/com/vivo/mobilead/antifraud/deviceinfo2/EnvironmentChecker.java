// Stand-in for the vivo ad SDK's environment check, whose rules are not in the tree: the environment counts as normal.
package com.vivo.mobilead.antifraud.deviceinfo2;

public class EnvironmentChecker {
    public static boolean isAbnormal() {
        return false;
    }
}
