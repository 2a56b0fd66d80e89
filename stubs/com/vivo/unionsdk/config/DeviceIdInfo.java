// Stand-in for the Union SDK's device ids as the OEM id service gives them; none is read here.
package com.vivo.unionsdk.config;

import com.vivo.unionsdk.open.IdInfo;

public class DeviceIdInfo extends IdInfo {
    public String getOaid() {
        return "";
    }

    public String getId() {
        return "";
    }
}
