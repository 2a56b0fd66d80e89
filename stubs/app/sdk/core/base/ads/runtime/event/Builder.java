// Stand-in for the ad SDK's event-name builder: name and key joined with '_' (the name alone if no key).
package app.sdk.core.base.ads.runtime.event;

public final class Builder {
    public static String build(String name, String key) {
        if (key == null || key.isEmpty()) {
            return name;
        }
        return name + "_" + key;
    }
}
