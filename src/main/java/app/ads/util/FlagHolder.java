/*
 * Exposes one process-wide boolean flag that any thread can read.
 */
package app.ads.util;

import java.util.concurrent.atomic.AtomicBoolean;

public class FlagHolder {
    public static final AtomicBoolean flag = new AtomicBoolean(false);

    static {
        new AtomicBoolean(false);
    }

    public static boolean isFlagSet() {
        return flag.get();
    }
}
