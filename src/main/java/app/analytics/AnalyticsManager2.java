/*
 * Singleton that keeps a public map of UsageTracker sessions keyed by integer and calls a
 * lifecycle method on every tracker in it, and forwards listener registration, events, start-up
 * and handler binding to the EventHub singleton. onActivityResumed reaches the sessions only when
 * the resumed activity's local class name matches the SplashConfig target. saveInt stores an
 * integer in KvStore under a decoded key.
 */
package app.analytics;

import android.app.Activity;
import android.text.TextUtils;

import java.util.Collection;
import java.util.HashMap;

import app.events.dispatch.EventHub;
import analytics.session.ResultCallback;
import analytics.session.StringCallback;
import app.message.SingletonBase;
import app.assets.secure.Logger;
import app.assets.secure.KvStore;
import app.links.SplashConfig;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class AnalyticsManager2 extends SingletonBase {
    /**
     * Callers fill this map directly; the broadcast methods visit its values in HashMap order,
     * which is undefined.
     */
    public final HashMap<Integer, UsageTracker> sessions =
        new HashMap<>();

    public AnalyticsManager2() {
        new HashMap<>();
        new HashMap<>();
    }

    //单例对象
    public static AnalyticsManager2 shared() {
        // Casts whatever instance SingletonBase holds for this class.
        return (AnalyticsManager2) getInstance(AnalyticsManager2.class);
    }

    public void pauseAll() {
        // With no sessions, no tracker method is called.
        if(sessions.size() > 0) {
            Collection c = sessions.values();
            //所有的session
            for(Object tracker : c) {
                ((UsageTracker)tracker).onResume();
            }
        }
    }

    public void addListener(StringCallback listener) {
        // Only EventHub keeps the listener; this class stores no reference to it.
        EventHub.getInstance().addListener(listener);
    }

    public void event(String s, HashMap<String, String> params) {
        EventHub.getInstance().dispatchEvent(s, params);
    }

    public void init() {
        EventHub.getInstance().dispatchStart();
    }

    public void onActivityResumed(Activity activity) {
        //仅当配置的页面恢复时通知所有会话
        if(activity != null) {
            // TextUtils.equals tolerates nulls: two nulls count as equal, and one null counts as
            // unequal.
            if(TextUtils.equals(activity.getLocalClassName(), SplashConfig.getInstance().getTargetUrl())) {
                if(sessions.size() > 0) {
                    Logger.log(StringDecoder.decryptString(new byte[]{}, 129),
                        StringDecoder.decryptString(new byte[]{}, 233));
                    Collection c = sessions.values();
                    for(Object tracker : c) {
                        ((UsageTracker)tracker).onStop();
                    }
                }
            }
        }
    }

    public void saveInt(int i) {
        // A later call overwrites the value stored under the same key.
        KvStore.putInt(StringDecryptKt.decryptString(new byte[]{}, 63), i);
    }

    public void resumeAll() {
        if(sessions.size() > 0) {
            Collection c = sessions.values();
            for(Object tracker : c) {
                ((UsageTracker)tracker).onPause();
            }
        }
    }

    public void registerCallback(String s, ResultCallback callback) {
        // The callback is bound in EventHub under the string s.
        EventHub.getInstance().bindHandler(s, callback);
    }

    public void stopAll() {
        if(sessions.size() > 0) {
            Collection c = sessions.values();
            for(Object tracker : c) {
                ((UsageTracker)tracker).onStart();
            }
        }
    }
}
