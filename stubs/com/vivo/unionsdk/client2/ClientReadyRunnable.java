// Stand-in for the Union SDK's step after its client is ready (run on the main thread): it starts
// the client through the manager's queue, which then replays the calls held until now, in order.
package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.open.SdkInitCallback;

import java.util.Map;

public class ClientReadyRunnable implements Runnable {
    private final ClientLoadListener listener;
    private final SdkInitCallback callback;

    public ClientReadyRunnable(ClientLoadListener listener, SdkInitCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        SdkInitManager manager = listener.manager;
        listener.info.appendToMap(SdkInitManager.getInitParams(manager));
        SdkInitManager.getClientRegistry(manager).start(SdkInitManager.getSdkClient(manager), listener.context, listener.appKey,
                (Map<String, String>) SdkInitManager.getInitParams(manager), callback, listener.info.getInitCallback());
    }
}
