package ad.manager.layout;

/** The ad events that the hub reports to the engine and relays; the ordinal is the event's code for the game. */
public enum AdStatusEvent {
    CLICKED,
    OPENED,
    OPEN_RESULT,
    CLOSED
}
