// Stand-in for the vivo ad SDK's anti-fraud entry: its options (set by the SDK manager's start: the app's package and
// id, reporting on, no encryption, no channel, key or token, nothing disabled) and the callback that hears the
// server's device id (none registered here).
package com.vivo.mobilead.antifraud;

import java.util.Collections;
import java.util.Set;

public class VivoAntiFraud {
    public static VivoOption option;
    private static IServerIdCallback serverIdCallback;

    public static IServerIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public interface IServerIdCallback {
        void onSuccess(String deviceId);

        void onError(int code);
    }

    public interface IDeviceIdCallback {
        void onDeviceId(String deviceId);
    }

    public static class VivoOption {
        private final String packageName;
        private final String appId;

        public VivoOption(String packageName, String appId) {
            this.packageName = packageName;
            this.appId = appId;
        }

        public boolean isReportEnabled() {
            return true;
        }

        public boolean isEncryptEnabled() {
            return false;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getAppId() {
            return appId;
        }

        public String getChannel() {
            return "";
        }

        public String getAppKey() {
            return "";
        }

        public String getAppToken() {
            return "";
        }

        public Set<String> getDisabledItems() {
            return Collections.emptySet();
        }
    }
}
