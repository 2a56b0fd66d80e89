package com.sdk.plugin.api;

import android.app.Application;
import android.content.Context;

/**
 * A pay plug-in that PayManager loads by class name: it gets the Application's start, and while it
 * is not started it holds back the pay channel of its pay type.
 */
public interface PayPlugin {
    boolean isInited();

    int getPayType();

    void attachBaseContext(Application application, Context base);

    void onCreate(Application application);
}
