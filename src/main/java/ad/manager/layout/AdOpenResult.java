package ad.manager.layout;

/** What came of an opened ad (a rewarded ad watched to its end or not), as its channel tells it. */
public class AdOpenResult {
    public final boolean success;
    public final String message;

    public AdOpenResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }
}
