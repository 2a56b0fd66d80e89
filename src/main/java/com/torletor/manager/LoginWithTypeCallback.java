/*
 * Receives the result an agent reports for a login started by LoginWithTypeRunnable, and replaces
 * that result's params with a new empty map.
 */
package com.torletor.manager;

import java.util.HashMap;

import app.lifecycle.ResultInfo;
import app.lifecycle.ResultInfoCallback;

public class LoginWithTypeCallback implements ResultInfoCallback {
    private final LoginWithTypeRunnable outer;

    public LoginWithTypeCallback(LoginWithTypeRunnable loginWithTypeRunnable) {
        outer = loginWithTypeRunnable;
    }

    @Override
    public void onResult(ResultInfo res) {
        res.setParams(new HashMap<>());
        throw null;
    }
}
