package com.socialagent.api.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.lifecycle.ResultInfo;
import app.lifecycle.ResultInfoCallback;

/**
 * The social plug-in API: SocialManager creates each plug-in by the class name that its config
 * names, and adds it once the plug-in calls back the Runnable given to init.
 */
public interface SocialAgent {
    void init(Context context, Runnable onInited);

    int getType();

    boolean isInited();

    boolean isSupport();

    boolean isLogined();

    boolean inviteEnable();

    void login(ResultInfoCallback callback);

    void login(int scene, ResultInfoCallback callback);

    void logout();

    ResultInfo getLoginResult();

    ResultInfo getUserInfo();

    void setUserInfo(HashMap<String, String> info);

    void updateUserInfo(ResultInfoCallback callback);

    void updateUserInfo(ResultInfoCallback callback, int scene);

    void invite(HashMap<String, String> params, ResultInfoCallback callback);

    void share(HashMap<String, String> params, ResultInfoCallback callback);

    void shareWithDialog(HashMap<String, String> params, ResultInfoCallback callback);

    void askPeopleForSomething(int requestCode, String[] items, String title, String content, ResultInfoCallback callback);

    void openWxCustomer(String corpId, String url, ResultInfoCallback callback);

    void openApplication();

    void launchMiniProgram(String userName, String path);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onSaveInstanceState(Activity activity, Bundle outState);
}
