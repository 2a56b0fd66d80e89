// Stand-in for the vivo Union SDK's crash reporter: it logs the failure and sends nothing.
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;
import android.util.Log;

public class StabilityReporter {
    private static final StabilityReporter INSTANCE = new StabilityReporter();

    public static StabilityReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable e, boolean fatal) {
        Log.w("StabilityReporter", "fatal=" + fatal, e);
    }

    public void init(Context context) {
    }

    public void reportError(Throwable e, boolean fatal) {
        report(e, fatal);
    }

    public void reportException(Throwable e, boolean fatal) {
        report(e, fatal);
    }
}
