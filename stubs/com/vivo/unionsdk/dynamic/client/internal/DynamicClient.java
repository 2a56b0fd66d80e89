// Stand-in for the Union SDK's downloaded client: none is loaded on this machine.
package com.vivo.unionsdk.dynamic.client.internal;

public class DynamicClient {
    private static final DynamicClient INSTANCE = new DynamicClient();

    public static DynamicClient getInstance() {
        return INSTANCE;
    }

    public boolean isLoaded() {
        return false;
    }

    public boolean isConnected() {
        return false;
    }

    public String getVersion() {
        return "";
    }
}
