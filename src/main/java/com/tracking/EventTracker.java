package com.tracking;

import java.util.HashMap;

/** Sends a statistics event on to the analytics part. */
public class EventTracker {
    public static void trackEvent(String event, HashMap<String, String> arguments) {
        // analytics part: joined when it comes into the build
    }
}
