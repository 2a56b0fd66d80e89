/*
 * Thin wrappers over the five-argument EventDispatcher.postEvent: the event id, a fixed null
 * second slot, two optional int slots, and an optional callback. Each wrapper fills the slots it
 * does not take with null.
 */
package app.ads.util;

import app.sdk.mobile.core.ads.event.EventCallback;
import app.sdk.mobile.core.ads.event.EventDispatcher;

public class EventSender {

    public static void sendEvent(int eventId, int arg1) {
        EventDispatcher.postEvent(eventId, null, arg1, null, null);
    }

    public static void sendEventWithCallback(int eventId, int arg1, int arg2, EventCallback callback) {
        EventDispatcher.postEvent(eventId, null, arg1, arg2, callback);
    }

    public static void sendEventWithParam(int eventId, int arg2) {
        EventDispatcher.postEvent(eventId, null, null, arg2, null);
    }

    /**
     * Forwards with 0 in the second int slot and null in the first, so sendSimpleEvent(5) becomes
     * postEvent(5, null, null, 0, null), unlike sendEvent, which fills the first slot.
     */
    public static void sendSimpleEvent(int eventId) {
        sendEventWithParam(eventId, 0);
    }

    public static void sendEventWithTwoParams(int eventId, int arg1, int arg2) {
        EventDispatcher.postEvent(eventId, null, arg1, arg2, null);
    }
}
