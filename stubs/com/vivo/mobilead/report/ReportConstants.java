// Stand-in for the vivo ad SDK's report constants: the click modes.
package com.vivo.mobilead.report;

public class ReportConstants {
    public static class ClickMode {
        public static final int DEFAULT = 0;
    }
}
