// Stand-in for the vivo ad SDK's model factory: makes the ad-detail answer from its detail object.
package com.vivo.mobilead.manager;

import com.vivo.mobilead.model.Response2;

import org.json.JSONObject;

public class ModelManager {
    private static final ModelManager INSTANCE = new ModelManager();

    public static ModelManager getInstance() {
        return INSTANCE;
    }

    public Response2 createResponse(JSONObject detail) {
        return new Response2(detail);
    }
}
