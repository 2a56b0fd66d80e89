// Stand-in for the SDK plug-in's paid-app check: it runs the plug-in's own steps in turn
// (ParamChecker, LoginStateHandler, VerifyHandler); each step proceeds to the next, and when all
// have passed the game's callback hears verifyOk.
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.verify.LoginStateHandler;
import com.vivo.sdkplugin.verify.ParamChecker;
import com.vivo.sdkplugin.verify.Step;
import com.vivo.sdkplugin.verify.StepArgs;
import com.vivo.sdkplugin.verify.VerifyHandler;
import com.vivo.unionsdk.open.AuthenticCallback;

public class AuthTask extends StepArgs {
    private final Step[] steps = {new ParamChecker(), new LoginStateHandler(), new VerifyHandler()};
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String clientId;
    private final String appId;
    private final String sessionId;
    private final String token;
    private int next;

    private AuthTask(AuthenticCallback callback, Activity activity, String clientId, String appId, String sessionId, String token) {
        this.callback = callback;
        this.activity = activity;
        this.clientId = clientId;
        this.appId = appId;
        this.sessionId = sessionId;
        this.token = token;
    }

    public static AuthTask create(AuthenticCallback callback, Activity activity, String clientId, String appId,
                                  String sessionId, String token) {
        return new AuthTask(callback, activity, clientId, appId, sessionId, token);
    }

    public void execute() {
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        if (next < steps.length) {
            steps[next++].process(this);
        } else if (callback != null) {
            callback.verifyOk();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getClientId() {
        return clientId;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getToken() {
        return token;
    }
}
