// Stand-in for the vivo Union SDK's missed-order handler.
package com.vivo.unionsdk.open;

import java.util.List;

public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> list);
}
