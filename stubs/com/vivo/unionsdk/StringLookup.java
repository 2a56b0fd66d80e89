// Stand-in for the vivo SDK's string table: it looks nothing up and gives the name back; it also
// URL-encodes parameter values.
package com.vivo.unionsdk;

public final class StringLookup {
    public static String getString(String name) {
        return name;
    }

    // The vendor's server addresses and keys are hidden: the table gives their names back, so
    // no request reaches a server.
    public static final String url = "url";
    public static final String CONFIG_URL = "CONFIG_URL";
    public static final String MISS_ORDER_QUERY_URL = "MISS_ORDER_QUERY_URL";
    public static final String MISS_ORDER_REPORT_URL = "MISS_ORDER_REPORT_URL";
    public static final String SESSION_INFO_KEY = "SESSION_INFO_KEY";
    public static final String sessionSource = "sessionSource";

    /** URL-encodes a parameter value (UTF-8); null gives "". */
    public static String encode(String value) {
        try {
            return value == null ? "" : java.net.URLEncoder.encode(value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
