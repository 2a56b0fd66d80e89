// Stand-in for the Union SDK's web-login worker (UnionSdkImpl runs it off the main thread): it
// hands the login stage to the main thread, where LoginStageTask opens the web login page.
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.utils.ThreadUtils;

public class LoginRunnable implements Runnable {
    public static class LoginStage {
        public final LoginRunnable runnable;

        public LoginStage(LoginRunnable runnable) {
            this.runnable = runnable;
        }
    }

    public final UnionSdkImpl client;
    public final Activity activity;

    public LoginRunnable(UnionSdkImpl client, Activity activity) {
        this.client = client;
        this.activity = activity;
    }

    @Override
    public void run() {
        ThreadUtils.runOnUiThread(new LoginStageTask(new LoginStage(this)));
    }
}
