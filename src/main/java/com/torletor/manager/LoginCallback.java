/*
 * Receives the result an agent reports for a login started by LoginRunnable, and replaces that
 * result's params with a new empty map.
 */
package com.torletor.manager;

import java.util.HashMap;

import app.lifecycle.ResultInfo;
import app.lifecycle.ResultInfoCallback;

public class LoginCallback implements ResultInfoCallback {


    private final LoginRunnable outer;

    public LoginCallback(LoginRunnable loginRunnable) {
        outer = loginRunnable;
    }

    @Override
    public void onResult(ResultInfo res) {
        res.setParams(new HashMap<>());
        throw null;
    }
}
