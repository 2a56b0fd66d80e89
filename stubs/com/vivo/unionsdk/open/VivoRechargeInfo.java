// Stand-in for the Union SDK's recharge request.
package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

public class VivoRechargeInfo {
    private final Map<String, String> params = new HashMap<>();

    public String getTransNo() {
        return params.get("transNo");
    }

    public void setTransNo(String transNo) {
        params.put("transNo", transNo);
    }

    public Map<String, String> toMapParams() {
        return new HashMap<>(params);
    }
}
