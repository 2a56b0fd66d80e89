// Stand-in for the vivo virtual-view library's event manager: processors by event type.
package com.vivo.advv.vaf.virtualview.event;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private final List<IEventProcessor>[] processors = new List[4];

    public void register(int type, IEventProcessor processor) {
        if (processors[type] == null) {
            processors[type] = new ArrayList<>();
        }
        processors[type].add(processor);
    }

    public boolean emitEvent(int type, EventData data) {
        boolean handled = false;
        if (processors[type] != null) {
            for (IEventProcessor p : processors[type]) {
                handled |= p.process(data);
            }
        }
        return handled;
    }
}
