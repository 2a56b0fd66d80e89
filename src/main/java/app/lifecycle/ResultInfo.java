package app.lifecycle;

import java.util.HashMap;

/**
 * 回调信息类
 */
public class ResultInfo {

    public int getCode() {
        throw null;
    }

    public String getStatus() {
        throw null;
    }

    /**
     * Takes a HashMap specifically, so callers cannot pass other Map types.
     */
    public void setParams(HashMap<String, String> params) {
        throw null;
    }
}
