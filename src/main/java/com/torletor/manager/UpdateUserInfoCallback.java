/*
 * Receives the agent's result for an updateUserInfo call with a non-zero update type, and replaces
 * that result's params with a new empty map.
 */
package com.torletor.manager;

import java.util.HashMap;

import app.lifecycle.ResultInfo;
import app.lifecycle.ResultInfoCallback;

public class UpdateUserInfoCallback implements ResultInfoCallback {

    private final UpdateUserInfoRunnable outer;

    public UpdateUserInfoCallback(UpdateUserInfoRunnable updateUserInfoRunnable) {
        outer = updateUserInfoRunnable;
    }

    @Override
    public void onResult(ResultInfo res) {
        res.setParams(new HashMap<>());
        throw null;
    }
}
