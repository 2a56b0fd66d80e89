// Stand-in for the Union SDK's device ids; none is read on this machine.
package com.vivo.unionsdk.open;

public class IdInfo {
    public String getVaid() {
        return "";
    }
}
