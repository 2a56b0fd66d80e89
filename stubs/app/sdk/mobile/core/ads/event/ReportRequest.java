// Stand-in for the ad SDK's report request: a work code, its data and the interval to wait.
package app.sdk.mobile.core.ads.event;

public class ReportRequest {
    public final int workCode;
    public ReportData data;
    public long interval;

    public ReportRequest(int workCode) {
        this.workCode = workCode;
    }

    public void setData(ReportData data) {
        this.data = data;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
