package app.events.dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import analytics.session.ResultCallback;
import analytics.session.StringCallback;
import app.assets.secure.Logger;

/**
 * The key-behaviour hub that AnalyticsManager2 hands the game's key events to. Plug-ins listen for
 * its start, when each listener gets the app id that the hub has for it (none in this build, so ""),
 * and bind a handler under their name. From the start on, each key event goes to every bound handler
 * with the name it was bound under; events that come before the start wait for it.
 */
public class EventHub {
    private static final String TAG = "KeyEventHub";
    private static EventHub instance;

    private final List<StringCallback> listeners = new ArrayList<>();
    private final Map<String, ResultCallback> handlers = new LinkedHashMap<>();
    private final List<String> pendingEvents = new ArrayList<>();
    private boolean started = false;

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    public void addListener(StringCallback listener) {
        boolean tell;
        synchronized (this) {
            listeners.add(listener);
            tell = started;
        }
        if (tell) {
            listener.onResult("");
        }
    }

    public synchronized void bindHandler(String name, ResultCallback handler) {
        handlers.put(name, handler);
    }

    public void dispatchStart() {
        List<StringCallback> toTell;
        List<String> waiting;
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
            toTell = new ArrayList<>(listeners);
            waiting = new ArrayList<>(pendingEvents);
            pendingEvents.clear();
        }
        Logger.info(TAG, "start: " + toTell.size() + " listeners, " + waiting.size() + " waiting events");
        for (StringCallback listener : toTell) {
            listener.onResult("");
        }
        for (String event : waiting) {
            deliver(event);
        }
    }

    public void dispatchEvent(String event, HashMap<String, String> params) {
        synchronized (this) {
            if (!started) {
                pendingEvents.add(event);
                return;
            }
        }
        deliver(event);
    }

    private void deliver(String event) {
        List<Map.Entry<String, ResultCallback>> bound;
        synchronized (this) {
            bound = new ArrayList<>(handlers.entrySet());
        }
        Logger.info(TAG, "key event " + event + " to " + bound.size() + " handlers");
        for (Map.Entry<String, ResultCallback> handler : bound) {
            handler.getValue().onCallBack(handler.getKey(), event);
        }
    }
}
