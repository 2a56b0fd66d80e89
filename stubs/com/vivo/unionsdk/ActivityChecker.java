// Stand-in for the vivo Union SDK's check of the game's main activity: every activity but the
// SDK's own pages (com.vivo.*) counts as the game's.
package com.vivo.unionsdk;

public class ActivityChecker {
    public static boolean isMainActivity(String className) {
        return className != null && !className.startsWith("com.vivo.");
    }
}
