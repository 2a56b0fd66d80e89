// Stand-in for the ad SDK's event dispatcher: it keeps each posted event and report request for tests.
package app.sdk.mobile.core.ads.event;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing here handles the SDK's events; they are kept in order.
 */
public final class EventDispatcher {
    /** A posted event: its id, object, two arguments and callback. */
    public static final class Event {
        public final int id;
        public final Object obj;
        public final Integer arg1;
        public final Integer arg2;
        public final EventCallback callback;

        Event(int id, Object obj, Integer arg1, Integer arg2, EventCallback callback) {
            this.id = id;
            this.obj = obj;
            this.arg1 = arg1;
            this.arg2 = arg2;
            this.callback = callback;
        }
    }

    public static final List<Event> events = new ArrayList<>();
    public static final List<ReportRequest> reports = new ArrayList<>();

    public static void postEvent(int id, Object obj, Integer arg1, Integer arg2, EventCallback callback) {
        synchronized (events) {
            events.add(new Event(id, obj, arg1, arg2, callback));
        }
    }

    /** The same as postEvent, under the name some callers use. */
    public static void dispatch(int id, Object obj, Integer arg1, Integer arg2, EventCallback callback) {
        postEvent(id, obj, arg1, arg2, callback);
    }

    public static void dispatch(ReportRequest request) {
        if (request == null) {
            return;
        }
        synchronized (reports) {
            reports.add(request);
        }
    }
}
