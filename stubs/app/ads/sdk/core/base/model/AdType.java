// Stand-in for the ad SDK's ad types (the ones its callers name).
package app.ads.sdk.core.base.model;

public enum AdType {
    NATIVEUNIFIEDAD, NATIVEEXPRESSAD, UNIFIED_BANNER, UNIFIED_INTERSTITIAL
}
