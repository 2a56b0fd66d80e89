// Stand-in for the Union SDK's record of how its client loaded (durations, source, plug-in
// version and install result): it logs each record and sends nothing.
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

public class StabilityRecorder {
    public static class StabilityRecord {
        public long loadDuration;
        public long callbackDuration;
        public long totalDuration;

        @Override
        public String toString() {
            return "load " + loadDuration + " ms, callback " + callbackDuration + " ms, total " + totalDuration + " ms";
        }
    }

    public static void report(Context context, int source, StabilityRecord record) {
        LOG.d("StabilityRecorder", "client from " + source + ": " + record);
    }

    public static void record(Context context, int result, String packageName, int type) {
        LOG.d("StabilityRecorder", "plug-in " + packageName + " result " + result);
    }

    public static void recordVersion(Context context, String version) {
        LOG.d("StabilityRecorder", "plug-in version " + version);
    }

    public static void recordResult(Context context, int stage, int result, String version) {
        LOG.d("StabilityRecorder", "install " + version + " stage " + stage + " result " + result);
    }
}
