package app.analytics;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * A plug-in base for trackers that follow only the activity's lifecycle, events and pay: the
 * plug-in hosts load it as an app.analytics.bridge.AnalyticsTracker, whose other calls it ignores.
 */
public abstract class AnalyticsTracker extends app.analytics.bridge.AnalyticsTracker {

    @Override
    public void setOpenGLContext(GL10 gl) {
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
    }

    @Override
    public void applicationOnCreate(Application application) {
    }

    @Override
    public void setDebugMode(boolean debug) {
    }

    @Override
    public void setPlayerLevel(int level) {
    }

    @Override
    public void buy(String actionId, int itemNum, double unitPrice) {
    }

    @Override
    public void use(String actionId, int itemNum, double unitPrice) {
    }

    @Override
    public void bonus(String actionId, int itemNum, double unitPrice, int triggerType) {
    }

    @Override
    public void bonus(double virtualCurrency, int triggerType) {
    }

    @Override
    public void startLevel(String level) {
    }

    @Override
    public void finishLevel(String level, String medal) {
    }

    @Override
    public void failLevel(String level, String failReason) {
    }

    @Override
    public void profileSignIn(String provider) {
    }

    @Override
    public void profileSignIn(String provider, String userId) {
    }

    @Override
    public void profileSignOff() {
    }

    @Override
    public void eventValue(Context context, String event, HashMap<String, String> map, int value) {
    }
}
