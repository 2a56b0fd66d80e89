// Stand-in for the SolarEngine SDK's register event (not served by a registry): it keeps its values.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SERegisterEventModel {
    public final String regType;
    public final String status;
    public final JSONObject customProperties;

    public SERegisterEventModel(String regType, String status, JSONObject customProperties) {
        this.regType = regType;
        this.status = status;
        this.customProperties = customProperties;
    }

    @Override
    public String toString() {
        return "register " + regType + " " + status;
    }
}
