/*
 * Non-instantiable holder for one static native method returning a String.
 */
package com.app.jni;

public final class NativeStrings {
    private NativeStrings() {}

    public static native String PprgPsglYBmHKjIYNv();
}
