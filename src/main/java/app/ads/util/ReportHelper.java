/*
 * Wraps report data and a repeat interval in a ReportRequest and hands it to EventDispatcher.
 */
package app.ads.util;

import app.sdk.mobile.core.ads.event.EventDispatcher;
import app.sdk.mobile.core.ads.event.ReportData;
import app.sdk.mobile.core.ads.event.ReportRequest;

public class ReportHelper {

    public static void report(ReportData data, long interval) {
        reportWithType(2300002, data, interval);
    }
    
    /**
     * report uses this with a fixed work code. Other codes go through this method directly.
     */
    public static void reportWithType(int workCode, ReportData data, long interval) {
        ReportRequest req = new ReportRequest(workCode);
        req.setData(data);
        req.setInterval(interval);
        EventDispatcher.dispatch(req);
    }
}
