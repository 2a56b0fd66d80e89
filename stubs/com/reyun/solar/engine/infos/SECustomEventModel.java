// Stand-in for the SolarEngine SDK's custom event (not served by a registry): it keeps its values.
package com.reyun.solar.engine.infos;

import org.json.JSONObject;

public class SECustomEventModel {
    public final String eventName;
    public final JSONObject preProperties;
    public final JSONObject customProperties;

    public SECustomEventModel(String eventName, JSONObject preProperties, JSONObject customProperties) {
        this.eventName = eventName;
        this.preProperties = preProperties;
        this.customProperties = customProperties;
    }

    @Override
    public String toString() {
        return "custom " + eventName;
    }
}
