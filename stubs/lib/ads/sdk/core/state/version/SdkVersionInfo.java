// Stand-in for the lib.ads SDK's version info: that SDK is not here, so it has no version (null).
package lib.ads.sdk.core.state.version;

public class SdkVersionInfo {
    public static String getVersion() {
        return null;
    }
}
