// Stand-in for the vivo download library's connection factory: a plain URL connection
// (no proxy, whatever the network type).
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class ConnectionFactory {
    private static final ConnectionFactory INSTANCE = new ConnectionFactory();

    public static ConnectionFactory getInstance() {
        return INSTANCE;
    }

    public URLConnection openConnection(URL url, Map<String, String> headers, int type) throws IOException {
        return url.openConnection();
    }
}
