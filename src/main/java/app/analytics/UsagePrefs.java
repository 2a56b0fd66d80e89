/*
 * Singleton that reads typed settings from KvStore and forwards listener, list and map updates to
 * AnalyticsManager. Each getter builds its key as a decrypted prefix followed by the caller's tag.
 */
package app.analytics;

import app.assets.secure.KvStore;
import app.util.crypto.StringDecryptKt;

import java.util.ArrayList;
import java.util.HashMap;

public class UsagePrefs {
    public static UsagePrefs instance;

    /**
     * Created on first call and reused on later calls.
     */
    public static UsagePrefs getInstance() {
        if (instance == null) instance = new UsagePrefs();
        return instance;
    }

    public long getLong(String tag) {
        // An absent key reads as -1 here, while the int and boolean getters fall back to 0 and
        // false.
        return KvStore.getLong(StringDecryptKt.decryptString(new byte[]{}, 108) + tag, -1L);
    }

    /**
     * Hands the listener to AnalyticsManager.setListener; nothing is kept in this class.
     */
    public void addListener(ChangeListener listener) {
        AnalyticsManager.getInstance().setListener(listener);
    }

    public int getInt(String tag) {
        return KvStore.getInt(StringDecryptKt.decryptString(new byte[]{}, 37) + tag, 0);
    }

    public void saveList(ArrayList<String> eventNames) {
        AnalyticsManager.getInstance().setEventNames(eventNames);
    }

    public int getIntSetting(String tag) {
        return KvStore.getInt(StringDecryptKt.decryptString(new byte[]{}, 152) + tag, 0);
    }

    /**
     * Nothing is stored here: the key and map are passed to AnalyticsManager.trackEvent.
     */
    public void saveMap(String keyStr, HashMap<String, String> configMap) {
        AnalyticsManager.getInstance().trackEvent(keyStr, configMap);
    }

    public boolean getBoolean(String tag) {
        return KvStore.getBoolean(StringDecryptKt.decryptString(new byte[]{}, 136) + tag, false);
    }


    public interface ChangeListener {
        void onChanged(String key, HashMap<String, String> values);
    }
}
