/*
 * Runs one login stage as a guarded task. It asks the login manager to open a decoded URL in the
 * activity held by the stage's runnable. It then reports a statistics event for that same activity
 * with one decoded argument.
 */
package com.vivo.unionsdk.client;

import android.app.Activity;

import com.vivo.unionsdk.auth2.LoginManager;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.SafetyTask;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class LoginStageTask extends SafetyTask {
    public final LoginRunnable.LoginStage stage;
    public LoginStageTask(LoginRunnable.LoginStage stage) {
        this.stage = stage;
    }

    @Override
    public void doTask() {
        LoginManager.getInstance().jumpToUrl(stage.runnable.activity, StringDecryptKt.decode(new byte[]{}, 177), 0);
        Activity activity = stage.runnable.activity;
        StatReporter.reportEvent(activity, StringDecoder.decode(new byte[]{}, 198), new String[]{StringDecoder.decode(new byte[]{}, 151)});
    }
}
