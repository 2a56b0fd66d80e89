// Stand-in for the ad SDK's event callback, handed along with a posted event (no member is called).
package app.sdk.mobile.core.ads.event;

public interface EventCallback {
}
