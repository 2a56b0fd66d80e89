// Stand-in for the ad SDK's native bridge, a native library that can't be had: it answers 0, null or false.
package yaq;

public final class gdtadv {
    public static int getIresult(int method, int version, Object... args) {
        return 0;
    }

    public static Object getobjresult(int method, int version, Object... args) {
        return null;
    }

    public static boolean getZresult(int method, int version, Object... args) {
        return false;
    }
}
