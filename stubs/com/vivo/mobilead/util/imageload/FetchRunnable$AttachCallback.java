// Stand-in for a piece of the vivo ad SDK's image loader: adds the fetch's callback to the task already fetching its url.
package com.vivo.mobilead.util.imageload;

import com.vivo.mobilead.util.thread.SafeRunnable;

public class FetchRunnable$AttachCallback extends SafeRunnable {
    private final FetchRunnable fetch;

    public FetchRunnable$AttachCallback(FetchRunnable fetch) {
        this.fetch = fetch;
    }

    @Override
    public void safelyRun() {
        ImageLoadTask task = (ImageLoadTask) ImageLoader.getTasks().get(fetch.url);
        if (task != null) {
            task.addCallback(fetch.callback);
        }
    }
}
