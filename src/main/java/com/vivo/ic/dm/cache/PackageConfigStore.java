/*
 * Resolves string settings per package name by asking two sources in turn, one backed by
 * SharedPreferences and one by a per-package JSON file, and returns a caller default when neither
 * yields a non-empty value. getString builds the two-source list for a package on first request
 * and caches it, then findValue walks the list, calling isAvailable before getValue on each
 * source. The preferences source first imports a checksummed JSON file into preferences, once per
 * source instance; the file source reads and parses its file lazily on first lookup. Both sources
 * go through readFile and parseEntries via the static bridge methods. init must supply a Context
 * before lookups, or getString returns the default.
 */
package com.vivo.ic.dm.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageConfigStore {

    /**
     * Private so that instances come only from getInstance.
     */
    private PackageConfigStore(){};

    private static final String TAG = StringDecryptKt.decryptString(new byte[]{}, 241);

    private static final String cachePrefix = StringDecoder.decryptString(new byte[]{}, 193);
    private static final String fileExtension = StringDecryptKt.decryptString(new byte[]{}, 64);
    private static final String defaultPath = StringDecoder.decryptString(new byte[]{}, 67);

    private static final String prefsName = StringDecryptKt.decryptString(new byte[]{}, 177);
    private static final String crcPrefix = StringDecryptKt.decryptString(new byte[]{}, 193);

    private static final String unusedTag = null;
    private static final String keyPrefix = StringDecoder.decryptString(new byte[]{}, 137);

    private static PackageConfigStore instance = null;
    private static final String settingsFile = StringDecoder.decryptString(new byte[]{}, 249);

    /**
     * Application context stored by init; while it is null every getString call logs and returns
     * the default.
     */
    private Context context;
    /**
     * Source lists keyed by package name, created on the first getString; each list is built once
     * and reused, so each source's one-time loading happens once per package for this store.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    /**
     * Static bridges used by the inner source classes to reach the context, the tag, readFile and
     * parseEntries.
     */
    public static Context getContext(PackageConfigStore store) {
        return store.context;
    }

    public static String getTag() {
        return TAG;
    }

    public static byte[] readFileBytes(PackageConfigStore store, File file) {
        return store.readFile(file);
    }

    public static Map parseConfig(PackageConfigStore store, byte[] bytes) throws UnsupportedEncodingException, JSONException {
        return store.parseEntries(bytes);
    }

    /**
     * A null argument only logs, leaving any earlier context in place; otherwise the application
     * context is kept rather than the one passed in.
     */
    public void init(Context context) {
        if (context == null) {
            Log.e(TAG, StringDecryptKt.decryptString(new byte[]{}, 16));
            return;
        }
        this.context = context.getApplicationContext();
    }

    /**
     * Created on first call; the check inside the lock makes two threads racing on the first call
     * share one instance.
     */
    public static PackageConfigStore getInstance() {
        if (instance == null) {
            synchronized (PackageConfigStore.class) {
                if (instance == null) {
                    instance = new PackageConfigStore();
                }
            }
        }
        return instance;
    }

    /**
     * Uses a package name from a constant; the three-argument form substitutes the app's own
     * package only when that name is null.
     */
    public String getString(String key, String defaultValue) {
        return getString(key, defaultValue, StringDecoder.decryptString(new byte[]{}, 184));
    }

    /**
     * Synchronized so the cache map and the sources' lazy state are changed by one thread at a
     * time.
     */
    public synchronized String getString(String key, String defaultValue, String packageName) {
        if (context == null) {
            Log.e(TAG, StringDecoder.decryptString(new byte[]{}, 89));
            return defaultValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(TAG, StringDecryptKt.decryptString(new byte[]{}, 6));
            return defaultValue;
        }
        if (packageName == null)
            packageName = context.getPackageName();
        if (sourcesByPackage == null)
            sourcesByPackage = new HashMap<>();
        Log.d(TAG, StringDecoder.decryptString(new byte[]{}, 98) + sourcesByPackage.size());
        List<ConfigSource> sources = sourcesByPackage.get(packageName);
        if (sources == null) {
            // Order matters: the preferences source is asked before the file source.
            sources = new ArrayList<>();
            sources.add(new PrefsConfigSource(packageName));
            sources.add(new FileConfigSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }
        String value = findValue(key, sources);
        // findValue reports "nothing found" as "", so a key missing from both sources yields
        // defaultValue.
        return TextUtils.isEmpty(value) || "".equals(value) ? defaultValue : value;
    }

    /**
     * The first non-empty value wins and sources reporting unavailable are skipped. Example:
     * preferences hold "" for the key and the file holds "x", so the loop continues past
     * preferences and returns "x". Calling isAvailable on the preferences source is what triggers
     * its file import.
     */
    private String findValue(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource source : sources) {
            if (!source.isAvailable())
                continue;
            value = source.getValue(key);
            if (!TextUtils.isEmpty(value)) {
                break;
            }
        }
        if (TextUtils.isEmpty(value))
            return "";
        return value;
    }

    /**
     * Decodes the bytes with a charset named by a constant, trims, and parses one JSON object. It
     * returns null when a required member is absent, then copies each array entry's two strings,
     * keeping only pairs where both are non-empty; a later duplicate key overwrites an earlier
     * one, and an entry lacking either member throws JSONException.
     */
    private Map<String, String> parseEntries(byte[] bytes) throws UnsupportedEncodingException, JSONException {
        JSONObject json = new JSONObject(new String(bytes, StringDecoder.decryptString(new byte[]{}, 117)).trim());
        if (!json.has(StringDecryptKt.decryptString(new byte[]{}, 72)))
            return null;
        JSONArray entries = json.getJSONArray(StringDecryptKt.decryptString(new byte[]{}, 244));
        Map<String, String> result = new HashMap<String, String>();
        int i = 0;
        while (i < entries.length()) {
            JSONObject entry = entries.getJSONObject(i);
            String entryKey = entry.getString(StringDecryptKt.decryptString(new byte[]{}, 219));
            String entryValue = entry.getString(StringDecryptKt.decryptString(new byte[]{}, 85));
            if ((!TextUtils.isEmpty(entryKey)) && (!TextUtils.isEmpty(entryValue)))
                result.put(entryKey, entryValue);
            i += 1;
        }
        return result;
    }

    /**
     * Reads the whole file in 1024-byte chunks; any exception, such as a missing file, is logged
     * and gives null. Both streams are closed in finally on every path.
     */
    private byte[] readFile(File file) {
        FileInputStream input = null;
        ByteArrayOutputStream output = null;
        try {
            input = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            output = new ByteArrayOutputStream(buffer.length);
            while (true) {
                int read = input.read(buffer);
                if (read != -1)
                    output.write(buffer, 0, read);
                else
                    break;
            }
            return output.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, StringDecoder.decryptString(new byte[]{}, 93), e);
            return null;
        } finally {
            if (input != null)
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            if (output != null)
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Serves values from SharedPreferences after a one-time import of a matching config file into
     * preferences.
     */
    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {
        /**
         * Set before the import runs, so the import is tried at most once per instance even when
         * it fails or returns early.
         */
        private boolean loaded = false;
        private Map<String, ?> prefsValues;

        public PrefsConfigSource(String packageName) {
            super(packageName);
        }

        // The config file is named "<crc32><packageName>"; it is imported only when the
        // checksum matches its content and differs from the one stored last time.
        private void importFromFile() {
            if (!this.loaded) {
                this.loaded = true;
                File directory = new File(StringDecryptKt.decryptString(new byte[]{}, 218));
                File configFile = null;
                if (directory.exists()) {
                    // Accepts paths ending with the package name; only the first match is used,
                    // and with several matches the listing order decides which.
                    File[] files = directory.listFiles(new FileFilter() {
                        @Override
                        public boolean accept(File file) {
                            boolean matches = false;
                            if (file == null)
                                return false;
                            String path = file.getPath();
                            return (!TextUtils.isEmpty(path)) && (path.endsWith(PrefsConfigSource.this.packageName) ? true : matches);
                        }
                    });
                    if (files != null && files.length > 0)
                        configFile = files[0];
                }
                if ((configFile != null) && (configFile.exists())) {
                    String fileName = configFile.getName();
                    int index = fileName.lastIndexOf(this.packageName);
                    // An index of 0 or less means no text precedes the package name, so there is
                    // no checksum to compare and the import is skipped.
                    if (index <= 0)
                        return;
                    try {
                        SharedPreferences preferences = PackageConfigStore.getContext(PackageConfigStore.this).getSharedPreferences(StringDecryptKt.decryptString(new byte[]{}, 201), 0);
                        String expectedChecksum = fileName.substring(0, index);
                        // A stored checksum equal to the file's prefix means this file was already
                        // imported, so reading and parsing are skipped.
                        if (preferences.getString(StringDecryptKt.decryptString(new byte[]{}, 190) + this.packageName, "").equals(expectedChecksum)) {
                            Log.i(PackageConfigStore.getTag(), StringDecryptKt.decryptString(new byte[]{}, 225));
                            return;
                        }
                        byte[] bytes = PackageConfigStore.readFileBytes(PackageConfigStore.this, configFile);
                        if (bytes == null) {
                            Log.e(PackageConfigStore.getTag(), StringDecryptKt.decryptString(new byte[]{}, 188));
                            return;
                        }
                        // The CRC32 of the full file content is formatted with a constant pattern
                        // and must equal the prefix text exactly, so both its case and its padding
                        // have to match.
                        CRC32 crc = new CRC32();
                        crc.update(bytes);
                        String actualChecksum = String.format(StringDecoder.decryptString(new byte[]{}, 208), new Object[]{
                                Long.valueOf(crc.getValue())
                        });
                        if (!expectedChecksum.equals(actualChecksum)) {
                            Log.e(PackageConfigStore.getTag(), StringDecryptKt.decryptString(new byte[]{}, 115));
                            return;
                        }
                        Map entries = PackageConfigStore.parseConfig(PackageConfigStore.this, bytes);
                        // The checksum and entries are written only when at least one entry
                        // parsed; an empty result stores nothing, so a later source instance will
                        // try the same file again.
                        if ((entries != null) && (entries.size() > 0)) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString(StringDecryptKt.decryptString(new byte[]{}, 87) + this.packageName, actualChecksum);
                            for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                                editor.putString((String) entry.getKey(), (String) entry.getValue());
                            }
                            // commit writes synchronously and reports failure, which is logged.
                            if (!editor.commit()) {
                                Log.e(PackageConfigStore.getTag(), StringDecryptKt.decryptString(new byte[]{}, 187));
                                return;
                            }
                        }
                        return;
                    } catch (Exception e) {
                        // Parse and preferences errors end up here; since loaded is already true,
                        // this instance does not retry.
                        Log.e(PackageConfigStore.getTag(), StringDecryptKt.decryptString(new byte[]{}, 60), e);
                    }
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // Runs the import on first call and always reports the source as available.
            importFromFile();
            return true;
        }

        @Override
        public String getValue(String key) {
            // getAll is taken once and cached, so preference changes made after the first lookup
            // are not seen by this instance; a non-string value is returned as "".
            SharedPreferences preferences = PackageConfigStore.getContext(PackageConfigStore.this).getSharedPreferences(StringDecoder.decryptString(new byte[]{}, 229), 0);
            if (this.prefsValues == null)
                this.prefsValues = preferences.getAll();
            Object value = this.prefsValues.get(key);
            if (value == null)
                value = "";
            else if ((value instanceof String))
                value = (String) value;
            else
                value = "";
            return (String) value;
        }
    }

    /**
     * Serves values parsed from a per-package file whose path is a constant prefix followed by the
     * package name.
     */
    public class FileConfigSource extends BaseConfigSource implements ConfigSource {
        private Map<String, String> values;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        private void loadFile() {
            if (this.values == null) {
                // The map is created before reading, so a failed read or parse leaves it empty and
                // loading is not retried.
                this.values = new HashMap<>();
                File file = new File(StringDecoder.decryptString(new byte[]{}, 96) + this.packageName);
                byte[] bytes = PackageConfigStore.readFileBytes(PackageConfigStore.this, file);
                if (bytes == null) {
                    Log.e(PackageConfigStore.getTag(), StringDecoder.decryptString(new byte[]{}, 146));
                    return;
                }
                try {
                    Map entries = PackageConfigStore.parseConfig(PackageConfigStore.this, bytes);
                    if (entries != null)
                        this.values.putAll(entries);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public boolean isAvailable() {
            // After the first load the source stays available, even if the file was missing or
            // later removed.
            if (this.values != null)
                return true;
            return new File(StringDecryptKt.decryptString(new byte[]{}, 63) + this.packageName).exists();
        }

        @Override
        public String getValue(String key) {
            loadFile();
            String value = this.values.get(key);
            if (TextUtils.isEmpty(value))
                value = "";
            return value;
        }
    }

    /**
     * Holds the package name both sources use to locate their file and preference data.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    /**
     * findValue calls isAvailable before getValue; implementations return "" rather than null for
     * a missing key.
     */
    public interface ConfigSource {
        String getValue(String key);

        boolean isAvailable();
    }
}
