// Stand-in for the vivo virtual-view library's event processor.
package com.vivo.advv.vaf.virtualview.event;

public interface IEventProcessor {
    boolean process(EventData data);
}
