/*
 * Non-instantiable holder for two static native methods implemented in native code.
 */
package com.app.core;

public final class NativeCore {
        private NativeCore() {}

        public static native void kzjiLX();

        public static native void o0OoO(int mode, int param, int priority, String payload);
}
