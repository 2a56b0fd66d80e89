// Stand-in for the vivo ad SDK's view id helper: a fresh id for a view made in code.
package com.vivo.mobilead.util;

import android.view.View;

public class ViewIdUtils {
    public static int generateId() {
        return View.generateViewId();
    }
}
