package app.stats;

/** What an event of TrackingManager's listeners is about. */
public enum EventSource {
    REMOTE_CONFIG
}
