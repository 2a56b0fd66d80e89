// Stand-in for the Union SDK's callback when its cookies are in the web view.
package com.vivo.unionsdk.auth2;

public interface CompletionListener {
    void onComplete();
}
