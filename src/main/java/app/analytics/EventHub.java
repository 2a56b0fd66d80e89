/*
 * Collects analytics events and activity or application lifecycle callbacks and passes them to
 * tracker modules that are created by reflection. applicationOnCreate reads a config value, parses
 * each matching asset as XML and takes two class-name lists from it: early modules are loaded at
 * once, and the other modules are loaded later by init(). A loaded AnalyticsTracker joins the
 * listeners list only if its init returns true, while an SdkInitializer is only initialized.
 * event(String, HashMap) queues a copy of its map and wakes a background thread, which drains the
 * queue in batches to every listener, to keyBehaviorEvent and to UsagePrefs. applicationOnCreate
 * must run before init(), because init() loads the list that loadConfig fills.
 */
package app.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import app.analytics.bridge.AnalyticsTracker;
import app.assets.secure.AssetLoader;
import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.stats.ConfigReader;
import app.links.SplashConfig;
import app.message.SingletonBase;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.w3c.dom.Element;

/**
 * Callers get the one instance through getInstance from SingletonBase. The listeners and the queue
 * belong to that instance, but the two module-name lists are static and shared.
 */
public class EventHub extends SingletonBase {

    /**
     * Class names that init() loads through loadModuleClasses. Each loadConfig call rebuilds this
     * list, and a name already present is not added again.
     */
    private static final List<String> moduleClasses = new ArrayList<>();
    /**
     * Class names loaded right away in applicationOnCreate, before init() has run.
     */
    private static final List<String> earlyModuleClasses = new ArrayList<>();
    /**
     * Queue of pairs of event name and copied parameters. It is guarded by its own monitor:
     * event() writes to it and dispatchThread drains it.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    /**
     * In-memory value that getActiveFlag returns only when reading the config or the store throws.
     */
    private int activeFlag = 0;
    /**
     * loadModule fills this list, and only with trackers whose init returned true. Every
     * forwarding method iterates over it.
     */
    private final List<AnalyticsTracker> listeners = new ArrayList<>();
    /**
     * Makes init start the thread at most once, since calling start a second time on the same
     * Thread throws.
     */
    private boolean initialized = false;
    private Application application = null;
    // Drains queued events in batches; woken up by event(String, HashMap).
    private Thread dispatchThread = new Thread() {
        @Override
        public void run() {
            super.run();
            // Batch buffer reused on every pass, so the queue lock is held only while the entries
            // are copied and not while trackers run.
            final ArrayList removeList = new ArrayList();
            while (true) {
                try {
                    synchronized (EventHub.this.pendingEvents) {
                        removeList.addAll(EventHub.this.pendingEvents);
                        EventHub.this.pendingEvents.clear();
                    }
                    if (removeList.size() > 0) {
                        dispatchEvents(TrackingManager.getInstance().getApplication(), removeList);
                        removeList.clear();
                    }
                    // event() adds to the queue outside this monitor but has to take it to notify.
                    // An event added after the emptiness check therefore waits until wait()
                    // releases the monitor, and then its notify wakes the thread.
                    synchronized (EventHub.this.dispatchThread) {
                        // Only wait when nothing arrived while the previous batch was dispatched.
                        boolean idle;
                        synchronized (EventHub.this.pendingEvents) {
                            idle = EventHub.this.pendingEvents.isEmpty();
                        }
                        if (idle) {
                            EventHub.this.dispatchThread.wait();
                        }
                    }
                    // This pause lets events that arrive close together go out in one batch:
                    // several events posted within the 200 ms all land in the next dispatchEvents
                    // call.
                    Thread.sleep(200L);
                } catch (final Throwable throwable) {
                    throwable.printStackTrace();
                    Logger.log(StringDecoder.decryptString(new byte[]{}, 188), StringDecoder.decryptString(new byte[]{}, 44) +throwable);
                }
            }
        }
    };

    /**
     * Each entry gets a fresh copy of its map, and that copy is passed to every listener. If a
     * tracker throws, only the remaining trackers for that event are skipped, and keyBehaviorEvent
     * and saveMap still run. A throw from those two ends the outer try and drops the rest of the
     * batch.
     */
    private void dispatchEvents(final Application application, final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents) {
        try {
            if (pendingEvents.isEmpty()) {
                return;
            }
            for (final Map.Entry<String, HashMap<String, String>> entry : pendingEvents) {
                final String key = entry.getKey();
                final HashMap<String, String> value = entry.getValue();
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                Logger.debug(StringDecryptKt.decryptString(new byte[]{}, 41), StringDecryptKt.decryptString(new byte[]{}, 83) + key);
                try {
                    if (value.size() > 0) {
                        hashMap.putAll(value);
                    }
                    for (final AnalyticsTracker analyticsTracker : this.listeners) {
                        analyticsTracker.event(this.getApplication(), key, hashMap);
                    }
                } catch (Throwable t2) {
                    t2.printStackTrace();
                }
                // Gets the same map object the trackers received, so any change a tracker made to
                // it carries through.
                keyBehaviorEvent(key, hashMap);
                UsagePrefs.getInstance().saveMap(key, hashMap);
            }
        } catch (Throwable t3) {
            t3.printStackTrace();
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 203), StringDecoder.decryptString(new byte[]{}, 234) +t3);
        }
    }

    /**
     * Creates the named class through its no-argument constructor. Returns true for any
     * AnalyticsTracker or SdkInitializer, even when the tracker's init returned false and the
     * tracker was left out. Returns false for null, for an unknown class, for any other type, or
     * when creation or init throws an Exception.
     */
    private boolean loadModule(final String serviceClassName) {
        if (serviceClassName == null) {
            return false;
        }
        Logger.log(StringDecoder.decryptString(new byte[]{}, 213), serviceClassName);
        try {
            final Class<?> forName = Class.forName(serviceClassName);
            if (AnalyticsTracker.class.isAssignableFrom(forName)) {
                final AnalyticsTracker analyticsTracker = (AnalyticsTracker)forName.newInstance();
                if (analyticsTracker.init(this.application)) {
                    this.listeners.add(analyticsTracker);
                }
                return true;
            }
            if (SdkInitializer.class.isAssignableFrom(forName)) {
                final SdkInitializer sdkInitializer = (SdkInitializer)forName.newInstance();
                sdkInitializer.init(this.application);
                return true;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Loads the deferred modules in list order. The results are ignored, so a class that fails is
     * simply skipped.
     */
    private void loadModuleClasses() {
        final Iterator<String> iterator = EventHub.moduleClasses.iterator();
        while (iterator.hasNext()) {
            this.loadModule(iterator.next());
        }
    }

    /**
     * Both lists are cleared first, so each call replaces the earlier contents instead of merging
     * with them. With no application set, the lists stay empty.
     */
    private void loadConfig() {
        EventHub.moduleClasses.clear();
        EventHub.earlyModuleClasses.clear();
        if (this.application == null) {
            return;
        }
        try {
            // This config value decides which assets AssetLoader returns. Each asset string is
            // treated as the text of one XML document.
            final String value = ConfigReader.getInstance().getValue(StringDecoder.decryptString(new byte[]{}, 122));
            Logger.info(StringDecryptKt.decryptString(new byte[]{}, 143), StringDecryptKt.decryptString(new byte[]{}, 161) + value);
            final List<String> loadAssetsFor = AssetLoader.loadAssetsFor(this.application, value);
            Logger.debug(StringDecoder.decryptString(new byte[]{}, 108), StringDecryptKt.decryptString(new byte[]{}, 128) + loadAssetsFor.size());
            // Each asset is an XML descriptor naming module classes to load later or at application start.
            for (int i = 0; i < loadAssetsFor.size(); ++i) {
                final String s = loadAssetsFor.get(i);
                // The text becomes bytes in the platform default charset. A malformed asset
                // throws, and the outer catch then ends the loop, so later assets are never read.
                final Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(s.getBytes())).getDocumentElement();
                if (documentElement != null) {
                    // Only the first element with this tag counts; any later matches in the same
                    // document are ignored.
                    final Element item = (Element) documentElement.getElementsByTagName(StringDecoder.decryptString(new byte[]{}, 171)).item(0);
                    if (item != null && !EventHub.moduleClasses.contains(item.getTextContent())) {
                        EventHub.moduleClasses.add(item.getTextContent());
                    }
                    final Element item2 = (Element) documentElement.getElementsByTagName(StringDecryptKt.decryptString(new byte[]{}, 208)).item(0);
                    if (item2 != null && !EventHub.earlyModuleClasses.contains(item2.getTextContent())) {
                        EventHub.earlyModuleClasses.add(item2.getTextContent());
                    }
                }
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static EventHub getInstance() {
        return (EventHub) SingletonBase.getInstance(EventHub.class);
    }

    /**
     * Passes the request code, the result code and the intent unchanged to every tracker.
     */
    public void activityOnActivityResult(final Activity activity, final int n, final int n2, final Intent intent) {
        for (final AnalyticsTracker analyticsTracker : this.listeners) {
            analyticsTracker.onActivityResult(activity, n, n2, intent);
        }
    }

    /**
     * Each tracker gets the callback first, and only then is AnalyticsManager2 called.
     */
    public void activityOnCreate(final Activity activity) {
        final Iterator<AnalyticsTracker> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onCreate(activity);
        }
        Logger.info(StringDecryptKt.decryptString(new byte[]{}, 106), StringDecryptKt.decryptString(new byte[]{}, 114));
        AnalyticsManager2.shared().stopAll();
    }

    public void activityOnDestroy(final Activity activity) {
        final Iterator<AnalyticsTracker> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onDestroy(activity);
        }
        AnalyticsManager2.shared().onActivityResumed(activity);
    }

    public void activityOnPause(final Activity activity) {
        final Iterator<AnalyticsTracker> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onPause(activity);
        }
        Logger.info(StringDecryptKt.decryptString(new byte[]{}, 41), StringDecoder.decryptString(new byte[]{}, 102));
        AnalyticsManager2.shared().resumeAll();
    }

    public void activityOnResume(final Activity activity) {
        final Iterator<AnalyticsTracker> iterator = this.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onResume(activity);
        }
        Logger.info(StringDecryptKt.decryptString(new byte[]{}, 162), StringDecryptKt.decryptString(new byte[]{}, 239));
        AnalyticsManager2.shared().pauseAll();
    }

    /**
     * Only stores the application here; the config is read later, in applicationOnCreate.
     */
    public void applicationAttachBaseContext(final Application application, final Context context) {
        this.application = application;
        Logger.info(StringDecryptKt.decryptString(new byte[]{}, 107), StringDecoder.decryptString(new byte[]{}, 21));
    }

    /**
     * Reads the config and loads the early modules straight away. Loading the deferred modules
     * waits for init().
     */
    public void applicationOnCreate(final Application application) {
        this.application = application;
        this.loadConfig();
        for (final String serviceClassName : EventHub.earlyModuleClasses) {
            this.loadModule(serviceClassName);
        }
        Logger.info(StringDecoder.decryptString(new byte[]{}, 10), StringDecryptKt.decryptString(new byte[]{}, 99) +EventHub.earlyModuleClasses.size() + StringDecoder.decryptString(new byte[]{}, 114) +EventHub.moduleClasses.size());
    }

    /**
     * Unlike the map overload, this one calls the trackers directly on the caller's thread. It has
     * no queue and calls neither keyBehaviorEvent nor UsagePrefs.
     */
    public void event(final String s, final String s2) {
        for (final AnalyticsTracker analyticsTracker : this.listeners) {
            analyticsTracker.event(this.getApplication(), s, s2);
        }
    }

    /**
     * A null map is replaced by an empty one. The map is copied before it is queued, so later
     * changes by the caller never reach the trackers. The method returns without waiting for
     * dispatch.
     */
    public void event(final String s, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<String, String>();
        }
        Logger.info(StringDecryptKt.decryptString(new byte[]{}, 121), StringDecryptKt.decryptString(new byte[]{}, 55) +s + StringDecoder.decryptString(new byte[]{}, 98) +hashMap);
        try {
            synchronized (this.pendingEvents) {
                this.pendingEvents.add(new AbstractMap.SimpleEntry<String, HashMap<String, String>>(s, new HashMap<String, String>(hashMap)));
            }
            synchronized (this.dispatchThread) {
                // Before init() starts the thread, this notify wakes nothing, and queued events
                // stay in the queue until the thread's first pass.
                this.dispatchThread.notify();
            }
        }
        catch (Throwable t) {
            t.printStackTrace();
            Logger.log(StringDecryptKt.decryptString(new byte[]{}, 199), StringDecoder.decryptString(new byte[]{}, 227) +t);
        }
    }

    /**
     * A config value that is present is parsed, saved through AnalyticsManager2 and returned. With
     * no config value, the stored int is returned, defaulting to 0. A value that isn't numeric
     * makes parseInt throw, and the catch then returns the field: for the value "x" it gives
     * whatever setActiveFlag last set, or 0.
     */
    public int getActiveFlag() {
        try {
            final String configValue = SplashConfig.getInstance().getConfigValue(StringDecryptKt.decryptString(new byte[]{}, 121));
            if (!TextUtils.isEmpty(configValue)) {
                final int int1 = Integer.parseInt(configValue);
                AnalyticsManager2.shared().saveInt(int1);
                return int1;
            }
            return KvStore.getInt(StringDecoder.decryptString(new byte[]{}, 175), 0);
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.log(StringDecoder.decryptString(new byte[]{}, 209), StringDecoder.decryptString(new byte[]{}, 220) +t);
            return this.activeFlag;
        }
    }

    public Application getApplication() {
        return this.application;
    }

    /**
     * The log line runs on every call. Only the first call starts the dispatch thread and loads
     * the deferred modules.
     */
    public void init() {
        Logger.info(StringDecryptKt.decryptString(new byte[]{}, 58), StringDecoder.decryptString(new byte[]{}, 50));
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        if (this.dispatchThread != null) {
            this.dispatchThread.start();
        }
        // start hook: StartupHook.onInit(); no class of that name or shape is in the tree
        loadModuleClasses();
        AnalyticsManager2.shared().init();
    }

    /**
     * A direct lookup in UsagePrefs keyed by the given name; the queries below follow the same
     * pattern.
     */
    public boolean isQueryEventTrigger(final String key) {
        return UsagePrefs.getInstance().getBoolean(key);
    }

    public void keyBehaviorEvent(final String s, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<String, String>();
        }
        Logger.info(StringDecoder.decryptString(new byte[]{}, 94), StringDecoder.decryptString(new byte[]{}, 37) +s + StringDecryptKt.decryptString(new byte[]{}, 121) +map);
        AnalyticsManager2.shared().event(s, map);
    }

    public void pay(final double n, final double n2, final int n3) {
        for (final AnalyticsTracker analyticsTracker : this.listeners) {
            analyticsTracker.pay(n, n2, n3);
        }
    }

    public void pay(final double n, final String s, final int n2, final double n3, final int n4) {
        for (final AnalyticsTracker analyticsTracker : this.listeners) {
            analyticsTracker.pay(n, s, n2, n3, n4);
        }
    }

    public int queryAdTypeDisPlayCount(final String key) {
        return UsagePrefs.getInstance().getInt(key);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(final String key) {
        return UsagePrefs.getInstance().getIntSetting(key);
    }

    public long queryEventTriggerNewTime(final String key) {
        return UsagePrefs.getInstance().getLong(key);
    }

    public void registerMonitorEvent(final ArrayList<String> list) {
        UsagePrefs.getInstance().saveList(list);
    }

    /**
     * Keeps the value in memory as the fallback for getActiveFlag and also stores it through
     * AnalyticsManager2.
     */
    public void setActiveFlag(final int activeFlag) {
        this.activeFlag = activeFlag;
        AnalyticsManager2.shared().saveInt(this.activeFlag);
    }

    /**
     * Registers the listener with UsagePrefs, not with this hub's listeners list, so it never
     * receives the tracker callbacks.
     */
    public void setAppointEventListener(final UsagePrefs.ChangeListener onChangeListener) {
        UsagePrefs.getInstance().addListener(onChangeListener);
    }
}
