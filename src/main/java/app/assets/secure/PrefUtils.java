/*
 * Wraps one SharedPreferences file in static methods. init must run with a Context before any
 * other call, or prefs is null. Scalar getters and setters join group and key into one name, while
 * the string-set and map methods use the raw key. Scalar writes use commit, which is synchronous,
 * and set and map writes use apply. Maps are stored as JSON text, and getNestedMap reads back a
 * two-level map written by putMap.
 */
package app.assets.secure;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.crypto.StringDecoder;

public class PrefUtils {
    public static SharedPreferences prefs;

    public static boolean contains(String group, String key) {
        return prefs.contains(makeKey(group, key));
    }

    public static boolean getBoolean(String group, String key, boolean defValue) {
        return prefs.getBoolean(makeKey(group, key), defValue);
    }

    public static int getInt(String group, String key, int defValue) {
        return prefs.getInt(makeKey(group, key), defValue);
    }

    public static long getLong(String group, String key, long defValue) {
        return prefs.getLong(makeKey(group, key), defValue);
    }

    /**
     * Plain concatenation with no separator, so ("ab","c") and ("a","bc") both give "abc".
     */
    public static String makeKey(String group, String key) {
        return group + key;
    }

    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return prefs.getStringSet(key, defValues);
    }

    public static String getString(String group, String key, String defValue) {
        return prefs.getString(makeKey(group, key), defValue);
    }

    public static void putInt2(String group, String key, int value) {
        prefs.edit().putInt(makeKey(group, key), value).commit();
    }

    /**
     * Only the first call opens the file. Mode 0 is MODE_PRIVATE.
     */
    public static void init(Context context) {
        if (prefs != null) {
            return;
        }
        prefs = context.getSharedPreferences(StringDecoder.decryptString(new byte[]{}, 245), 0);
    }

    public static void putString2(String group, String key, String value) {
        prefs.edit().putString(makeKey(group, key), value).commit();
    }

    public static void putStringSet2(String key, Set<String> values) {
        prefs.edit().putStringSet(key, values).apply();
    }

    public static void putLong2(String group, String key, long value) {
        prefs.edit().putLong(makeKey(group, key), value).commit();
    }

    public static void putBoolean2(String group, String key, boolean value) {
        prefs.edit().putBoolean(makeKey(group, key), value).commit();
    }

    /**
     * If JSON conversion throws, the empty edit is still applied and the stored value stays
     * unchanged.
     */
    public static <K, V> void putMap(String key, Map<K, V> map) {
        SharedPreferences.Editor edit = prefs.edit();
        try {
            edit.putString(key, new JSONObject(map).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        edit.apply();
    }

    /**
     * getString turns number and boolean values into text. Malformed JSON returns the entries read
     * so far, which is empty if parsing fails at once.
     */
    public static HashMap<String, String> parseJsonToMap(String json) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            JSONObject jSONObject = new JSONObject(json);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                hashMap.put(key, jSONObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Returns null when the key is missing or empty. Each inner value must itself be JSON object
     * text, otherwise its inner map comes back empty. An outer parse error returns a partial map.
     */
    public static HashMap<String, HashMap<String, String>> getNestedMap(String key) {
        String string = prefs.getString(key, "");
        if (string.length() > 0) {
            HashMap<String, HashMap<String, String>> hashMap = new HashMap<>();
            try {
                JSONObject jSONObject = new JSONObject(string);
                Iterator<String> keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String innerKey = keys.next();
                    hashMap.put(innerKey, parseJsonToMap(jSONObject.getString(innerKey)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return hashMap;
        }
        return null;
    }
}
