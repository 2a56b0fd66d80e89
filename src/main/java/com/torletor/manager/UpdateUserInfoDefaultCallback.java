/*
 * Receives the agent's result for an updateUserInfo call with update type 0, and replaces that
 * result's params with a new empty map.
 */
package com.torletor.manager;

import java.util.HashMap;

import app.lifecycle.ResultInfo;
import app.lifecycle.ResultInfoCallback;

public class UpdateUserInfoDefaultCallback implements ResultInfoCallback {


    private final UpdateUserInfoRunnable outer;

    public UpdateUserInfoDefaultCallback(UpdateUserInfoRunnable updateUserInfoRunnable) {
        outer = updateUserInfoRunnable;
    }

    @Override
    public void onResult(ResultInfo res) {
        res.setParams(new HashMap<>());
        throw null;
    }
}
