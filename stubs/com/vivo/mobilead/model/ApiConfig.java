// Stand-in for the vivo ad SDK's API constants: how an ad was clicked, what the click does, where it came from, and
// the server settings (the ad server's address is hidden; this build points the ad request at this machine).
package com.vivo.mobilead.model;

public class ApiConfig {
    public static final String REQUEST_URL = "http://localhost/";

    public enum ClickType { CLICK, SLIDE, WIDGET }

    public enum ClickSource { H5 }

    public enum AdMaterial { H5, WEB_TRACK, SHOW, CLICK, VIDEO_START, VIDEO_COMPLETE }

    public static class ActionType {
        public static final int CLICK = 1;
    }
}
