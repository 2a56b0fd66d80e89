// Stand-in for the vivo ad SDK's per-activity helper (nothing sets one here).
package com.vivo.mobilead.util;

public class ActivityHelper {
    public void onDestroy() {
    }
}
