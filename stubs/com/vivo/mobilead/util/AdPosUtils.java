// Stand-in for the vivo ad SDK's position helper. This stand-in's rule: an id of digits only is a legacy position,
// any other a unified one.
package com.vivo.mobilead.util;

public class AdPosUtils {
    public static boolean isUnifiedPosition(String positionId) {
        return !positionId.matches("[0-9]+");
    }
}
