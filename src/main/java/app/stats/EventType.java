package app.stats;

/** What TrackingManager tells its listeners happened. */
public enum EventType {
    READY
}
