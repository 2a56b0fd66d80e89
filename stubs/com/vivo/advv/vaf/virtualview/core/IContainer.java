// Stand-in for the vivo virtual-view library's container: the Android view that holds a template's root.
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();
}
