// Stand-in for the vivo ad SDK's request listener: gets the parsed answer of a request.
package com.vivo.mobilead.network;

public class RequestConfig {
    public void onResponse(Object response) {
    }
}
