// Stand-in for the vivo ad SDK's API constants: how an ad was clicked, what the click does, where it came from.
package com.vivo.mobilead.model;

public class ApiConfig {
    public enum ClickType { CLICK, SLIDE, WIDGET }

    public enum ClickSource { H5 }

    public enum AdMaterial { H5, WEB_TRACK }

    public static class ActionType {
        public static final int CLICK = 1;
    }
}
