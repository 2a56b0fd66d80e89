// Stand-in for the Union SDK's listener of a request whose answer is a stream (a download): it
// gets the stream rather than parsed data.
package com.vivo.unionsdk.network;

import java.io.InputStream;

public interface DataLoadCallback extends DataLoadListener {
    void onDataLoaded(InputStream stream);

    @Override
    default void onDataLoadSucceeded(DataResponse response) {
    }
}
