// Stand-in for the vivo Union SDK's parsed server answer: a key/value map.
package com.vivo.unionsdk.network;

import java.util.HashMap;

public class DataResponse {
    private HashMap<String, String> data;

    public void setData(HashMap<String, String> data) {
        this.data = data;
    }
}
