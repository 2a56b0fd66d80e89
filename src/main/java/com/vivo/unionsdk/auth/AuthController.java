/*
 * Coordinates one authorization run. start() sets state 2 and calls prepare(), which picks
 * ServiceClient or DefaultAuthWorker from the installed app's version code and the mode, cancels
 * any earlier worker, runs the SDK startup task and starts the chosen worker. The worker reports
 * back through onStateChanged(). A nonzero state drops the worker and resets ConfigManager, then
 * updateState() stores the state, tells GameCenterManager, may show a toast and sends a stat
 * report.
 */
package com.vivo.unionsdk.auth;

import android.content.Context;
import android.widget.Toast;

import com.vivo.unionsdk.StringLookup;
import com.vivo.unionsdk.auth2.ConfigManager;
import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.plugin2.SdkBootstrap;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 鉴权流程总控制类
 * prepare 根据app版本和鉴权类型确定是否使用新的流程，然后切换实现class
 */
public class AuthController implements AuthWorker.CommandListener {

    /**
     * 为 true 表示使用新的流程（ServiceClient），
     * 为 false 表示使用旧的流程（DefaultAuthWorker）。
     */
    private boolean useNewWorker = false;
    private Context context;
    private String token;
    private int mode;
    /**
     * Starts at 1; start() sets 2, prepare(false) sets 5, and every other value comes from the
     * worker through onStateChanged().
     */
    private int state = 1;
    private AuthWorker worker;

    public AuthController(Context context, String token, int type) {
        // Keeps the application context rather than the one passed in, and later uses it for the
        // toast, the version lookup and reports.
        this.context = context.getApplicationContext();
        this.token = token;
        this.mode = type;
    }

    public int getState() {
        return state;
    }

    public AuthWorker getWorker() {
        return worker;
    }

    /**
     * 开始鉴权，流程在prepare中
     */
    public void start() {
        // A second start() while state is 2 only logs, so a running flow is not restarted; any
        // other state, including a finished one, starts a new run.
        if (state == 2) {
            LOG.w(StringDecoder.decryptString(new byte[]{}, 138), StringDecoder.decryptString(new byte[]{}, 103));
            return;
        }
        state = 2;
        prepare(true);

    }

    private void updateState(int state) {
        this.state = state;
        GameCenterManager.getInstance().onInitResult(this.state);
        // States 3 and 4 show a short toast, but only when Helpers.isVivoMobile() is false.
        if (state == 3 || state == 4) {
            if(!Helpers.isVivoMobile()) {
                Toast.makeText(context, StringLookup.getString(StringDecryptKt.decryptString(new byte[]{}, 88)), Toast.LENGTH_SHORT).show();
            }
        }
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put(StringDecoder.decryptString(new byte[]{}, 127), StringDecryptKt.decryptString(new byte[]{}, 132));
        String stateString = String.valueOf(this.state);
        dataMap.put(StringDecryptKt.decryptString(new byte[]{}, 64), stateString);
        // Every state change is reported, with the state as a decimal string and the mode.
        StatReporter.reportData(dataMap, context, mode,
                context.getPackageName(), null);
    }

    public void prepare(boolean success) {
        LOG.i(StringDecryptKt.decryptString(new byte[]{}, 197), StringDecryptKt.decryptString(new byte[]{}, 139) + success);
        // False skips worker selection entirely and moves straight to state 5.
        if (!success) {
            updateState(5);
        } else {
            // Cancels the previous worker before it is replaced, so its run does not go on
            // alongside the new one.
            if (worker != null) {
                worker.cancel();
            }
            /*
             * 判断唤醒的app的版本，
             * 旧的版本用DefaultAuthWorker流程，新的版本用ServiceClient
             */
            int packageVersion = Helpers.getAppVersionCode(context, StringDecoder.decryptString(new byte[]{}, 252));
            // A negative version code is treated as not installed and forces the old flow.
            if (packageVersion < 0) { //未安装
                useNewWorker = false;
            } else {
                // For example, mode 2 with version 500 takes the old flow, while version 600 takes
                // the new one. Mode 0 with version 9 is new. Any other mode with the app installed
                // is new.
                if (mode == 0 && packageVersion < 9) {
                    //类型为0时，版本低于9使用旧流程
                    useNewWorker = false;
                } else if (mode == 2 && packageVersion < 600) {
                    //类型为2时，版本低于600使用旧流程
                    useNewWorker = false;
                } else {
                    //其他情况用新流程
                    useNewWorker = true;
                }
            }
            //宿主为指定包名且版本低于600时使用旧流程
            if (context.getPackageName().equals(StringDecryptKt.decryptString(new byte[]{}, 177)) && packageVersion < 600) {
                // This host check runs after the mode checks and overrides them whenever the
                // version is below 600.
                useNewWorker = false;
            }
            if (useNewWorker) {
                worker = new ServiceClient(context, token, mode, packageVersion, this);
                SdkBootstrap.runStartupTaskIfNeeded(context);
            } else {
                worker = new DefaultAuthWorker(context, token, mode, this);
                SdkBootstrap.runStartupTaskIfNeeded(context);
            }
            // Runs only after worker is assigned, since the worker's callbacks may replace or
            // clear it.
            worker.start();
        }
    }

    @Override
    public void onStateChanged(int state) {
        // State 0 keeps the current worker; any other value releases it and resets ConfigManager
        // before the state is published.
        if (state != 0) {
            worker = null;
            ConfigManager.getInstance().reset();
        }
        updateState(state);
    }
}
