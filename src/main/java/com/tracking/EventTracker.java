package com.tracking;

import java.util.HashMap;

import app.http.registry.ServiceLocator;
import app.stats.TrackingManager;

/** Sends a statistics event on to the analytics service. */
public class EventTracker {
    public static void trackEvent(String event) {
        trackEvent(event, new HashMap<String, String>());
    }

    public static void trackEvent(String event, HashMap<String, String> arguments) {
        if (ServiceLocator.serviceKey != null) {
            ServiceLocator.serviceKey.onEvent(TrackingManager.getInstance().getContext(), event, arguments);
        }
    }
}
