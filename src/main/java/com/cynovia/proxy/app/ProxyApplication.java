/*
 * Application delegate for a channel SDK. In the main process, onCreate reads the user config and
 * may stop early when its test type matches a decoded value. Otherwise it starts a background poll
 * that hooks the first top activity found and checks the privacy agreement for a logged-in Vivo
 * account. It then registers the order handler and calls onInitFinish. Other processes only log.
 */
package com.cynovia.proxy.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.sdk.channel.base.ApplicationDelegate;

import app.links.ConfigStore;
import app.stats.TrackingManager;
import app.message.TaskExecutor;
import app.assets.secure.Logger;
import app.assets.secure.ProcessInfo;
import app.hook.proxy.InstrumentationHook;
import app.sdk.vivo.VivoAccountManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ProxyApplication extends ApplicationDelegate
{
    @Override
    public void attachBaseContext(Application application, Context base)
    {
        Logger.log(StringDecoder.decode(new byte[]{}, 156), StringDecryptKt.decode(new byte[]{}, 187));
    }

    @Override
    public int getPayType()
    {
        // Constant pay type returned to whatever queries this delegate.
        return 107;
    }

    public final void waitForTopActivity()
    {
        // Polling runs on TaskExecutor, so onCreate is not blocked while no activity is in front
        // yet.
        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // Poll until a foreground activity is available
                while (true)
                {
                    Activity activity = TrackingManager.getInstance().getTopActivity();
                    if (activity != null)
                    {
                        // The hook is applied once and the task ends. Until then the loop retries
                        // every 10 ms with no timeout.
                        InstrumentationHook.hookActivityDelayed(activity);
                        return;
                    }
                    try
                    {
                        // An interrupt is ignored and polling continues.
                        Thread.sleep(10);
                    }
                    catch (InterruptedException e)
                    {
                    }
                }
            }
        });
    }

    @Override
    public void onCreate(Application application)
    {
        Logger.log(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 43));
        // Setup runs only here, so the hook and registrations are not repeated in secondary
        // processes.
        if (ProcessInfo.isMainProcess(application.getApplicationContext()))
        {
            ConfigStore config = TrackingManager.getInstance().getUserInfo();
            String debugMsg = StringDecoder.decode(new byte[]{}, 65) + config;
            Logger.log(StringDecoder.decode(new byte[]{}, 88), debugMsg);
            // A null config skips the test-type check, and setup proceeds.
            if (config != null)
            {
                String testType = config.getString(StringDecryptKt.decode(new byte[]{}, 40), StringDecoder.decode(new byte[]{}, 69));
                String testTypeMsg = StringDecoder.decode(new byte[]{}, 186) + testType;
                Logger.log(StringDecryptKt.decode(new byte[]{}, 219), testTypeMsg);
                // A match returns before the activity hook, the account steps and onInitFinish, so
                // initialization is never reported finished.
                if (StringDecoder.decode(new byte[]{}, 121).equals(testType))
                {
                    return;
                }
            }
            waitForTopActivity();
            // The privacy check runs only for a logged-in account, while the order handler is
            // registered either way.
            if (VivoAccountManager.getInstance().isLoggedIn())
            {
                VivoAccountManager.getInstance().checkPrivacyAgreement(application);
            }
            VivoAccountManager.getInstance().registerOrderHandler(application);
            // onInitFinish comes last, after the handlers are registered.
            onInitFinish();
        }
        else
        {
            Logger.log(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 53));
        }
    }
}
