package com.sdk.channel.base;

import android.app.Application;
import android.content.Context;

import app.assets.secure.Logger;

/**
 * The channel's part of the Application: ConfigReader creates it by the class name in the
 * manifest and hands it the Application's start.
 */
public abstract class ApplicationDelegate {
    public void attachBaseContext(Application application, Context base) {
    }

    public void onCreate(Application application) {
    }

    public abstract int getPayType();

    public void onInitFinish() {
        Logger.log(getClass().getSimpleName(), "init finished, pay type " + getPayType());
    }
}
