// Stand-in for the vivo ad SDK's interactive page's JS interface base (the page's calls are the subclass's).
package com.vivo.mobilead.unified.base.view.interact;

public class InteractJsBridge {
}
