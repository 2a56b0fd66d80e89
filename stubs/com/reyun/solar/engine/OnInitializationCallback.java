// Stand-in for the SolarEngine SDK's initialization callback (not served by a registry).
package com.reyun.solar.engine;

public interface OnInitializationCallback {
    void onInitializationCompleted(int code);
}
