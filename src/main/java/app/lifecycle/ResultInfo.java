/*
 * Result holder of code, status, message and a string parameter map; only the map can be set.
 */
package app.lifecycle;

import java.util.HashMap;

/**
 * 回调信息类
 */
public class ResultInfo {
    private int code;
    private String status;
    private String msg;
    private HashMap<String, String> params;

    public int getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    /**
     * Keeps the caller's map itself, so later changes to it show through getParams.
     */
    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
