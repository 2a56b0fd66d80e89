// Stand-in for the vivo ad SDK's ad-detail answer: the detail object of the answer (null when it had none).
package com.vivo.mobilead.model;

import org.json.JSONObject;

public class Response2 {
    private final JSONObject detail;

    public Response2(JSONObject detail) {
        this.detail = detail;
    }
}
