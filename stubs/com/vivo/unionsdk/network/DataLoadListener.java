// Stand-in for the Union SDK's request listener.
package com.vivo.unionsdk.network;

public interface DataLoadListener {
    void onDataLoadSucceeded(DataResponse response);

    void onDataLoadFailed(LoadError error);
}
