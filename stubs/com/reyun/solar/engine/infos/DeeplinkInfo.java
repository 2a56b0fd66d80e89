// Stand-in for the SolarEngine SDK's deep-link facts (not served by a registry).
package com.reyun.solar.engine.infos;

public class DeeplinkInfo {
    public String sedpLink;
    public String turlId;
}
