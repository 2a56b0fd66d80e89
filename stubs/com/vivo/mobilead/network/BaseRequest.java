// Stand-in for the vivo ad SDK's request base: a request that is not a network task fails as one that could not be made.
package com.vivo.mobilead.network;

public class BaseRequest<T> {

    public T request() throws RequestException {
        throw new RequestException(40216, "no request");
    }

    public T requestWithRetry(int retryCount) throws RequestException {
        return request();
    }
}
