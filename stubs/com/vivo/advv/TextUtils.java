// Stand-in for the vivo virtual-view library's TextUtils: empty text test.
package com.vivo.advv;

public class TextUtils {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
