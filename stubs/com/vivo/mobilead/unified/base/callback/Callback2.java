// Stand-in for the vivo ad SDK's disk-cache load callback: the url and what was read for it (null when nothing).
package com.vivo.mobilead.unified.base.callback;

public interface Callback2 {
    void onResult(String url, Object result);
}
