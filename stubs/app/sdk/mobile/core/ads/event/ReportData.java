// Stand-in for the ad SDK's report payload, carried by a ReportRequest (no member is called).
package app.sdk.mobile.core.ads.event;

public class ReportData {
}
