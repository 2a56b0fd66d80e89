/*
 * Fans analytics calls out to a list of AnalyticsTracker plugins and passes selected events on to
 * EventHub through recordKeyBehavior. The plugin class names come from XML assets. Plugins are
 * created in applicationAttachBaseContext, so only calls made after it reach any tracker. init
 * then starts the background dispatch thread and initializes the trackers already loaded. Events
 * with a parameter map are copied into the locked pendingEvents queue, and the thread drains the
 * queue and hands each batch to dispatchEvents, which adds level parameters before forwarding; the
 * other public methods forward directly to every plugin on the caller's thread.
 */
package com.OO.Oo.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.stats.TrackingManager;
import app.message.SingletonBase;
import app.assets.secure.AssetLoader;
import sdk.core.base.support.tools.ComponentRegistry;
import app.assets.secure.Logger;
import app.assets.secure.KvStore;
import app.analytics.bridge.AnalyticsTracker;
import app.analytics.EventHub;
import app.stats.ConfigReader;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class EventDispatcher extends SingletonBase {

    public static final String TAG = null;
    /**
     * Pairs of event name and a private copy of its parameters, added by event(Context, String,
     * HashMap) and drained by the dispatch thread; every read or write holds this list's monitor.
     */
    private final ArrayList<Map.Entry<String, HashMap<String, String>>> pendingEvents = new ArrayList<>();
    /**
     * Filled only by loadPlugin, in the order the class names were collected; each forwarding
     * method walks it in that order.
     */
    private final List<AnalyticsTracker> plugins = new ArrayList<>();
    /**
     * -1 means EventHub has not been probed yet, 0 that the probe threw, and 1 that EventHub can
     * be called; see recordKeyBehavior.
     */
    private int sdkState = -1;
    /**
     * Makes init run its body only on the first call, which also keeps the thread from being
     * started twice.
     */
    private boolean initialized = false;
    /**
     * Single consumer of pendingEvents; it loops forever and is started by init, so queued events
     * wait until init has run.
     */
    private Thread dispatchThread = new Thread() {

        @Override
        public void run() {
            super.run();
            // Local batch reused on every pass so the queue lock is held only while copying, not
            // while trackers run.
            ArrayList<Map.Entry<String, HashMap<String, String>>> data = new ArrayList<>();

            while (true) {
                try {
                    //获取待统计数据
                    synchronized (pendingEvents) {
                        data.addAll(pendingEvents);
                        pendingEvents.clear();
                    }

                    //上传数据
                    if (data.size() > 0) {
                        // The Application comes from TrackingManager, so dispatch needs that
                        // singleton to hold one by the time events arrive.
                        dispatchEvents(TrackingManager.getInstance().getApplication(), data);
                        data.clear();
                    }

                    // event() notifies while holding this same thread object, so checking isEmpty
                    // and calling wait() under the lock means an event queued after the drain
                    // either makes the check fail or blocks its notify until wait() has released
                    // the lock; no wake-up is lost.
                    synchronized (dispatchThread) {
                        if (pendingEvents.isEmpty()) wait();
                    }
                    // The 200 ms pause after each wake lets events queued in quick succession
                    // collect into the next batch.
                    sleep(200);
                } catch (Throwable e) {
                    // Any Throwable is logged and the loop goes on, so one failing batch never
                    // stops the thread.
                    e.printStackTrace();
                    Logger.error(StringDecoder.decode(new byte[]{}, 94), StringDecoder.decode(new byte[]{}, 136) + e);
                }
            }
        }
    };

    public static EventDispatcher getInstance() {
        // Returns the shared instance that SingletonBase keeps for this class.
        return (EventDispatcher)SingletonBase.getInstance(EventDispatcher.class);
    }

    private void dispatchEvents(Application application, ArrayList<Map.Entry<String, HashMap<String, String>>> data) {
        try {
            // An empty batch never occurs from the thread, which only calls with data; the check
            // covers other callers.
            if (data.isEmpty()) {
                return;
            }
            Iterator entryIterator = data.iterator();

            while (entryIterator.hasNext()) {
                Map.Entry<String, HashMap<String, String>> item = (Map.Entry)entryIterator.next();
                String eventName = (String)item.getKey();
                HashMap<String, String> dataMap = (HashMap)item.getValue();
                // sdkExtendParameters writes into the queued map itself, so the copy made next
                // already carries the added level keys.
                this.sdkExtendParameters(eventName, dataMap);
                // One copy per event is shared by all trackers and recordKeyBehavior, so a tracker
                // that changes it affects those after it.
                HashMap<String, String> copiedData = new HashMap(dataMap);
                StringBuilder sb = new StringBuilder();
                Logger.debug(StringDecoder.decode(new byte[]{}, 197), sb.append(StringDecoder.decode(new byte[]{}, 98)).append(eventName).toString());
                Iterator trackerIterator = this.plugins.iterator();

                while (trackerIterator.hasNext()) {
                    AnalyticsTracker tracker = (AnalyticsTracker)trackerIterator.next();
                    tracker.event(application.getApplicationContext(), eventName, copiedData);
                }

                this.recordKeyBehavior(eventName, copiedData);
            }

        } catch (Throwable e) {
            // A throw here abandons the rest of the batch; the thread clears its batch afterwards,
            // so those events are not retried.
            e.printStackTrace();
            Logger.error(StringDecoder.decode(new byte[]{}, 52), StringDecryptKt.decryptString(new byte[]{}, 208) + e);
        }
    }

    // Reads plugin class names from the configured XML assets and instantiates them.
    private void loadPlugins(Context context) {
        List<String> pluginNames = new ArrayList<>();

        try {
            // The config value selects which assets AssetLoader returns; each returned string is
            // parsed as a whole XML document.
            List<String> assets = AssetLoader.loadAssetsFor(context, ConfigReader.getInstance().getValue(StringDecoder.decode(new byte[]{}, 74)));
            // No assets means no plugins, and every forwarding method then does nothing.
            if (assets == null || assets.size() == 0) {
                return;
            }

            Iterator assetIterator = assets.iterator();

            while (assetIterator.hasNext()) {
                String asset = (String)assetIterator.next();
                DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                Document doc = db.parse(new ByteArrayInputStream(asset.getBytes()));
                Element el = doc.getDocumentElement();
                if (el != null) {
                    // Only the first element with this tag under the root is read, and its text is
                    // taken as a fully qualified class name.
                    Node classElement = el.getElementsByTagName(StringDecryptKt.decryptString(new byte[]{}, 255)).item(0);
                    if (classElement != null) {

                        // Names are de-duplicated within this call, so assets naming A, B, A yield
                        // [A, B] and one instance each.
                        if (!pluginNames.contains(classElement.getTextContent())) {
                            pluginNames.add(classElement.getTextContent());
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

        Iterator nameIterator = pluginNames.iterator();

        while (nameIterator.hasNext()) {
            String pluginName = (String)nameIterator.next();
            this.loadPlugin(pluginName, context);
        }

    }

    /**
     * Loads the class with this class's own loader and instantiates it through its no-argument
     * constructor, but only if it implements AnalyticsTracker; any exception, such as an unknown
     * name or a missing constructor, is swallowed and the name is skipped.
     */
    private void loadPlugin(String pluginName, Context context) {
        if (pluginName == null) {
            return;
        }

        ClassLoader classLoader = this.getClass().getClassLoader();

        try {
            Class rootClass = AnalyticsTracker.class;
            Class newClass = classLoader.loadClass(pluginName);
            if (rootClass.isAssignableFrom(newClass)) {
                AnalyticsTracker newPlugin = (AnalyticsTracker)newClass.newInstance();
                this.plugins.add(newPlugin);
            }
        } catch (Exception e) {
        }
    }

    public void init(Context context) {
        if (!this.initialized) {
            this.initialized = true;
            // Only plugins loaded before this point receive init; applicationAttachBaseContext is
            // where they are created.
            if (this.dispatchThread != null) {
                this.dispatchThread.start();
            }
            Iterator iterator = this.plugins.iterator();

            while (iterator.hasNext()) {
                AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
                tracker.init(context);
            }

            // When the stored int is 0, which is also the default passed for a missing key, an int
            // of 1 is stored and an extra event is sent. That event is sent before the one that
            // every first init call sends.
            if (KvStore.getInt(StringDecryptKt.decryptString(new byte[]{}, 10), 0) == 0) {
                KvStore.putInt(StringDecryptKt.decryptString(new byte[]{}, 29), 1);
                this.event(context, StringDecoder.decode(new byte[]{}, 141));
            }

            this.event(context, StringDecryptKt.decryptString(new byte[]{}, 190));
        }
    }

    /**
     * Each tracker gets the same map object; nothing is copied.
     */
    public void trackCommonParameter(Map<String, Object> data) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.trackCommonParameter(data);
        }

    }

    public void trackCustomParameter(String key) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.trackCustomParameter(key);
        }

    }

    /**
     * Passes an event to EventHub when it is available; map may be null, as the one-argument event
     * and the level methods pass.
     */
    public void recordKeyBehavior(String eventName, HashMap<String, String> map) {
        // Probe once whether the event hub is available
        if (this.sdkState == -1) {
            this.sdkState = 0;

            try {
                // The probe runs once; any Throwable leaves sdkState at 0, so later calls skip
                // EventHub without probing again.
                EventHub.getInstance();
                this.sdkState = 1;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (this.sdkState == 1) {
            EventHub.getInstance().keyBehaviorEvent(eventName, map);
        }

    }

    public void event(Context context, String eventName) {
        // Names with this prefix go through the queued path with an empty map, so they get level
        // parameters and reach trackers as map events. Other names, including null or empty ones,
        // go straight to each tracker's name-only event on this thread.
        if (!TextUtils.isEmpty(eventName) && eventName.startsWith(StringDecryptKt.decryptString(new byte[]{}, 58))) {
            this.event(context, eventName, new HashMap<String, String>());
        } else {
            Iterator iterator = this.plugins.iterator();

            while (iterator.hasNext()) {
                AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
                tracker.event(context, eventName);
            }

            this.recordKeyBehavior(eventName, null);
        }
    }

    public void event(Context context, String eventName, HashMap<String, String> data) {
        try {

            synchronized (this.pendingEvents) {
                // The map is copied so later changes by the caller don't reach the queue; a null
                // map throws here, and the catch below logs it and drops the event.
                this.pendingEvents.add(new AbstractMap.SimpleEntry(eventName, new HashMap(data)));
            }

            synchronized (this.dispatchThread) {
                // Wakes the dispatch thread if it is waiting; calling this before init is
                // harmless, and the event stays queued until the thread starts.
                this.dispatchThread.notify();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringDecryptKt.decryptString(new byte[]{}, 205), StringDecryptKt.decryptString(new byte[]{}, 111) + e);
        }

    }

    /**
     * For names with this prefix, adds level parameters from ComponentRegistry to data in place;
     * other names leave data untouched.
     */
    public void sdkExtendParameters(String eventName, HashMap<String, String> data) {
        try {
            if (!TextUtils.isEmpty(eventName) && eventName.startsWith(StringDecryptKt.decryptString(new byte[]{}, 235))) {

                int level = ComponentRegistry.getInstance().getLevel();
                StringBuilder sb;
                // Levels above 40 put "40" under one key plus a fixed second entry; otherwise the
                // level itself goes under a different key. Example: 55 gives "40", and 12 gives
                // "12".
                if (level > 40) {
                    sb = new StringBuilder();
                    data.put(StringDecoder.decode(new byte[]{}, 26), sb.append("").append(40).toString());
                    data.put(StringDecryptKt.decryptString(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 94));
                } else {
                    sb = new StringBuilder();
                    data.put(StringDecoder.decode(new byte[]{}, 131), sb.append(level).toString());
                }

                sb = new StringBuilder();
                // The scaled key always holds the real level times 1000, for example 55 gives
                // "55000" and 12 gives "12000", even when the capped branch ran.
                data.put(StringDecryptKt.decryptString(new byte[]{}, 221), sb.append(level * 1000).toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * A null label falls back to the name-only event, so it may take the queued path.
     */
    public void event(Context context, String eventName, String label) {
        if (label == null) {
            this.event(context, eventName);

        } else {

            Iterator iterator = this.plugins.iterator();

            while (iterator.hasNext()) {
                AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
                tracker.event(context, eventName, label);
            }

            // EventHub gets a single-entry map keyed by the event name itself, for example name
            // "x" and label "y" give {x=y}.
            HashMap<String, String> data = new HashMap(1);
            data.put(eventName, label);
            this.recordKeyBehavior(eventName, data);
        }
    }

    /**
     * Forwards to each tracker only; the value never reaches the queue or EventHub.
     */
    public void eventValue(Context context, String eventName, HashMap<String, String> params, int value) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.eventValue(context, eventName, params, value);
        }

    }

    /**
     * Not queued and not sent to EventHub. The caller's map is filled in place with four values
     * from Utils, and a null map is replaced by a new one.
     */
    public void limitedEvent(Context context, String eventName, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }

        String channelid = Utils.getChannelId();
        // Each put replaces any caller value already stored under the same key.
        params.put(StringDecoder.decode(new byte[]{}, 98),channelid);
        String pn = Utils.getPn()+"";
        params.put(StringDecryptKt.decryptString(new byte[]{}, 44), pn);

        String charge = Utils.getCharge()+"";
        params.put(StringDecryptKt.decryptString(new byte[]{}, 31), charge);

        String pay = Utils.getPay()+"";
        params.put(StringDecryptKt.decryptString(new byte[]{}, 86), pay);


        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.event(context, eventName, params);
        }

    }

    /**
     * Trackers are called in load order with the page name unchanged.
     */
    public void onPageStart(String pageName) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.onPageStart(pageName);
        }

    }

    public void onPageEnd(String pageName) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.onPageEnd(pageName);
        }

    }

    /**
     * This overload passes only the user id; the two-argument form below adds a provider.
     */
    public void profileSignIn(String userId) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.profileSignIn(userId);
        }

    }

    public void profileSignIn(String provider, String userId) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.profileSignIn(provider, userId);
        }

    }

    public void profileSignOff() {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.profileSignOff();
        }

    }

    /**
     * After the trackers, EventHub gets a name built from a fixed prefix followed by the level
     * text, with no parameter map.
     */
    public void startLevel(String level) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.startLevel(level);
        }

        StringBuilder sb = new StringBuilder();
        this.recordKeyBehavior(sb.append(StringDecoder.decode(new byte[]{}, 243)).append(level).toString(), null);
    }

    /**
     * Same pattern as startLevel with its own prefix; info goes only to the trackers.
     */
    public void finishLevel(String level, String info) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.finishLevel(level, info);
        }

        StringBuilder sb = new StringBuilder();
        this.recordKeyBehavior(sb.append(StringDecoder.decode(new byte[]{}, 37)).append(level).toString(), null);
    }

    /**
     * failcause goes only to the trackers; EventHub sees just the prefixed level name.
     */
    public void failLevel(String level, String failcause) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.failLevel(level, failcause);
        }

        StringBuilder sb = new StringBuilder();
        this.recordKeyBehavior(sb.append(StringDecryptKt.decryptString(new byte[]{}, 189)).append(level).toString(), null);
    }

    public void setPlayerLevel(int level) {
        // The level is stored before forwarding, so sdkExtendParameters reads it for events
        // dispatched after this call.
        ComponentRegistry.getInstance().setLevel(level);
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.setPlayerLevel(level);
        }

        StringBuilder sb = new StringBuilder();
        this.recordKeyBehavior(sb.append(StringDecryptKt.decryptString(new byte[]{}, 22)).append(level).toString(), null);
    }

    public void crashUpload(String name, HashMap<String, Object> props) {
        // A throw from one tracker stops the trackers after it but never reaches the caller,
        // unlike most forwarding methods here.
        try {
            Iterator iterator = this.plugins.iterator();

            while (iterator.hasNext()) {
                AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
                tracker.crashUpload(name, props);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Forwards to every tracker; like the other forwarding methods without a try, an exception
     * from a tracker reaches the caller.
     */
    public void pay(double cash, double coin, int source) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.pay(cash, coin, source);
        }

    }

    public void pay(double cash, String item, int amount, double price, int source) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.pay(cash, item, amount, price, source);
        }

    }

    public void bonus(double coin, int source) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.bonus(coin, source);
        }

    }

    public void bonus(String item, int amount, double price, int source) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.bonus(item, amount, price, source);
        }

    }

    public void use(String item, int amount, double price) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.use(item, amount, price);
        }

    }

    public void buy(String item, int amount, double price) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.buy(item, amount, price);
        }

    }

    /**
     * Activity callbacks only reach plugins loaded earlier in applicationAttachBaseContext.
     */
    public void activityOnCreate(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.onCreate(activity);
        }

    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    public void activityOnDestroy(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.onDestroy(activity);
        }

    }

    public void activityOnPause(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.onPause(activity);
        }

    }

    public void activityOnResume(Activity activity) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.onResume(activity);
        }

    }

    /**
     * Each tracker receives the same list object.
     */
    public void setFirstLaunchEvent(Context context, List<String> eventIds) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.setFirstLaunchEvent(context, eventIds);
        }

    }

    /**
     * Runs after applicationAttachBaseContext in the usual Application order, so the plugins it
     * creates receive this call.
     */
    public void applicationOnCreate(Application application) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.applicationOnCreate(application);
        }

    }

    public void applicationAttachBaseContext(Application application, Context context) {
        // Plugins are created here, before the loop, so the trackers just created receive this
        // callback themselves.
        this.loadPlugins(application);
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.applicationAttachBaseContext(application);
        }

    }

    /**
     * Passes the GL10 object to each tracker, in load order, on the caller's thread.
     */
    public void setOpenGLContext(GL10 gl) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.setOpenGLContext(gl);
        }

    }

    public void realTimeUpload(String event, HashMap<String, Object> extend) {
        // Same guard as crashUpload: a failing tracker ends the loop early, and the exception is
        // only printed.
        try {
            Iterator iterator = this.plugins.iterator();

            while (iterator.hasNext()) {
                AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
                tracker.realTimeUpload(event, extend);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the account id to each tracker in load order; it does not reach EventHub.
     */
    public void setAccountId(String accountId) {
        Iterator iterator = this.plugins.iterator();

        while (iterator.hasNext()) {
            AnalyticsTracker tracker = (AnalyticsTracker)iterator.next();
            tracker.setAccountId(accountId);
        }

    }
}
