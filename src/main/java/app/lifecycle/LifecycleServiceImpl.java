/*
 * Forwards lifecycle callbacks to the SocialManager singleton: onInit runs its init, and each
 * created, resumed or paused activity goes to the matching manager method. No reference is kept;
 * each call fetches the singleton again.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;

import com.torletor.manager.SocialManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.http.registry.AnalyticsService.LifecycleHandler;

@ServiceImpl
public class LifecycleServiceImpl implements LifecycleHandler {

    @Override
    public void onInit(Context context) {
        SocialManager.getInstance().init();
    }

    @Override
    public void onStart() {
        // Only fetches the singleton; nothing else is called on it.
        SocialManager.getInstance();
    }

    @Override
    public void onActivityCreated(Activity activity) {
        SocialManager.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SocialManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SocialManager.getInstance().activityOnPause(activity);
    }
}
