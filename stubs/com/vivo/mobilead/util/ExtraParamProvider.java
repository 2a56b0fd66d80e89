// Stand-in for the vivo ad SDK's extra request parameter of the maker's own phones; this machine has none ("").
package com.vivo.mobilead.util;

public class ExtraParamProvider {
    private static final ExtraParamProvider INSTANCE = new ExtraParamProvider();

    public static ExtraParamProvider getInstance() {
        return INSTANCE;
    }

    public String getParam(int adType) {
        return "";
    }
}
