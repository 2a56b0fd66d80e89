// Stand-in for a piece of the vivo ad SDK's image loader: forgets the url's task once its fetch ended.
package com.vivo.mobilead.util.imageload;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class FetchRunnable$ReleaseTask extends SafeRunnable {
    private final FetchRunnable fetch;

    public FetchRunnable$ReleaseTask(FetchRunnable fetch) {
        this.fetch = fetch;
    }

    @Override
    public void safelyRun() {
        ImageLoader.getTasks().remove(fetch.url);
    }
}
