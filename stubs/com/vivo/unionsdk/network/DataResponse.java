// Stand-in for the vivo Union SDK's parsed server answer: a result code and the parsed data.
package com.vivo.unionsdk.network;

public class DataResponse {
    private int code;
    private Object data;

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
