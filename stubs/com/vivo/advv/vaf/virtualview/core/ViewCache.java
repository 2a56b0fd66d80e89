// Stand-in for the vivo virtual-view library's view cache: keeps the attributes bound to data expressions.
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

public class ViewCache {
    public final List<Object[]> items = new ArrayList<>();

    public void put(ViewBase view, int key, String value, int type) {
        items.add(new Object[]{view, key, value, type});
    }
}
