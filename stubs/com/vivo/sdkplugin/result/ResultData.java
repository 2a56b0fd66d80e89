// Stand-in for the vivo SDK plug-in's server answer to an auth check: code, message, token and state.
package com.vivo.sdkplugin.result;

import com.vivo.unionsdk.network.DataResponse;

public class ResultData extends DataResponse {
    private int code;
    private String message;
    private int type;
    private String token;
    private String openId;
    private int expire;
    private int status;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
