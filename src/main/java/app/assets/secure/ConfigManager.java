/*
 * Loads a per-device configuration from an app asset and answers key lookups against it. The
 * constructor hashes a device identifier into a three-level asset path, reads and decodes that
 * asset's text, and parses it line by line into two maps: plain key/value entries, and sections
 * that group prefixed lines under the most recent plain key. getInstance caches one instance built
 * from the first Context it receives. lookupValue, getMappedValue and getSectionValue only read
 * those maps, and hasAssetMatching falls back to listing an asset directory when a lookup misses.
 * The maps are filled only during construction.
 */
package app.assets.secure;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ConfigManager {
    /**
     * Stays null until the first getInstance call. After that, the same object is returned.
     */
    public static ConfigManager instance;
    public static final String LOG_TAG = StringDecryptKt.decryptString(new byte[]{}, 47);
    /**
     * Plain entries. Each key and value has a decoded pattern stripped by replaceAll. A repeated
     * key overwrites the earlier value.
     */
    public HashMap<String, String> values;

    /**
     * Section maps, keyed by the plain key that preceded them. Their inner keys keep the section
     * prefix unstripped.
     */
    public HashMap<String, HashMap> sections;

    /**
     * Returns "" for a null context. Otherwise it returns the asset text from AssetLoader.
     */
    public static String readConfigText(String path, Context context) {
        if (context == null) {
            return "";
        }
        return AssetLoader.readAssetText(context, path);
    }

    /**
     * The Context matters only on the first call. Later calls return the cached instance whatever
     * they pass.
     */
    public static ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context);
        }
        return instance;
    }

    /**
     * Becomes true as soon as the decoded text is non-empty, even if no line parses into an entry.
     */
    public boolean loaded;

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Strict mode needs an exact key. Non-strict mode returns the value of the first key whose
     * first two split parts equal those of str. The search follows HashMap iteration order, so
     * which key wins among several matches is unspecified. For example, parts [a,b,c] match a key
     * with parts [a,b,d]. On a miss, str itself is returned, so callers detect a miss by comparing
     * the result with their input.
     */
    public String lookupValue(String str, boolean strict) {
        String matchedValue;
        Logger.log(StringDecoder.decryptString(new byte[]{}, 242), StringDecoder.decryptString(new byte[]{}, 232) + str + StringDecoder.decryptString(new byte[]{}, 35) + strict);
        if (!strict) {
            Iterator<String> it = values.keySet().iterator();
            // The loop ends only through the return on exhaustion or the break on a match.
            while (true) {
                if (!it.hasNext()) {
                    return str;
                }
                String next = it.next();
                if (next.contains(StringDecoder.decryptString(new byte[]{}, 46)) && str.contains(StringDecryptKt.decryptString(new byte[]{}, 247))) {
                    String message = StringDecryptKt.decryptString(new byte[]{}, 167) + next;
                    Logger.log(StringDecryptKt.decryptString(new byte[]{}, 217), message);
                    // Both splits take their argument as a regular expression, not a literal
                    // string.
                    String[] split = str.split(StringDecryptKt.decryptString(new byte[]{}, 134));
                    String[] split2 = next.split(StringDecoder.decryptString(new byte[]{}, 203));
                    // The first two parts of the key must match
                    if (split.length >= 2 && split2.length >= 2 && split[0].equals(split2[0]) && split[1].equals(split2[1])) {
                        matchedValue = values.get(next);
                        break;
                    }
                }
            }
        } else {
            if (!values.containsKey(str)) {
                return str;
            }
            matchedValue = values.get(str);
        }
        return matchedValue;
    }

    public ConfigManager(Context context) {
        StringDecryptKt.decryptString(new byte[]{}, 124);
        this.values = new HashMap<>();
        this.sections = new HashMap<>();
        this.loaded = false;
        Logger.log(LOG_TAG, StringDecoder.decryptString(new byte[]{}, 50) + buildHashedPath(DeviceIdProvider.getSecondaryIdWithFallback(context)));
        String configText = readConfigText(buildHashedPath(DeviceIdProvider.getSecondaryIdWithFallback(context)), context);
        // The byte-to-String conversion here uses the platform default charset.
        String str = new String(Codec.decode(configText));
        if (!TextUtils.isEmpty(str)) {
            this.loaded = true;
            // The text is re-encoded with one decoded charset name and read back with another.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(str.getBytes(Charset.forName(StringDecryptKt.decryptString(new byte[]{}, 99)))), Charset.forName(StringDecoder.decryptString(new byte[]{}, 98))));
            // Key of the last plain entry; section lines that follow belong to it
            String currentKey = "";
            try {
                // ready() serves as the end-of-input test for this in-memory stream.
                while (bufferedReader.ready()) {
                    String readLine = bufferedReader.readLine();
                    if (!TextUtils.isEmpty(readLine)) {
                        String[] split = readLine.split(StringDecoder.decryptString(new byte[]{}, 238));
                        // Lines that do not split into exactly two fields are skipped and leave
                        // currentKey unchanged.
                        if (split != null && split.length == 2) {
                            // A prefixed line that appears before any plain entry is not grouped.
                            // It falls through and is stored as a plain entry. Inside a section, a
                            // repeated key overwrites the earlier one.
                            if (split[0].startsWith(StringDecryptKt.decryptString(new byte[]{}, 199)) && currentKey != "") {
                                HashMap section;
                                if (!this.sections.containsKey(currentKey)) {
                                    section = new HashMap();
                                    this.sections.put(currentKey, section);
                                } else {
                                    section = this.sections.get(currentKey);
                                }
                                section.put(split[0], split[1]);
                                continue;
                            }
                            // Each plain line becomes the new owner of the section lines that
                            // follow it.
                            currentKey = split[0].replaceAll(StringDecryptKt.decryptString(new byte[]{}, 55), "");
                            this.values.put(currentKey, split[1].replaceAll(StringDecoder.decryptString(new byte[]{}, 242), ""));
                        }
                    }
                }
                Logger.log(LOG_TAG, StringDecryptKt.decryptString(new byte[]{}, 58) + this.values.size());
            } catch (IOException ignored) {
            }
        } else {
            // Empty decoded text leaves both maps empty and loaded false.
            Logger.log(LOG_TAG, StringDecryptKt.decryptString(new byte[]{}, 95));
        }
    }

    /**
     * Without the marker, the result is false at once. Otherwise a config lookup is tried first,
     * then a scan of an asset directory listing.
     */
    public boolean hasAssetMatching(Context context, String str) {
        String value;
        if (!str.contains(StringDecryptKt.decryptString(new byte[]{}, 42))) {
            return false;
        }
        String[] split = str.split(StringDecryptKt.decryptString(new byte[]{}, 78));
        String replaceAll = str.replaceAll(StringDecoder.decryptString(new byte[]{}, 163), StringDecoder.decryptString(new byte[]{}, 104));
        // Two parts use a non-strict lookup. Any other count is handled as three parts, which
        // reads split[2].
        if (split.length == 2) {
            value = lookupValue(split[0] + StringDecryptKt.decryptString(new byte[]{}, 16) + split[1], false);
        } else {
            value = lookupValue(split[0] + StringDecryptKt.decryptString(new byte[]{}, 96) + split[1] + StringDecoder.decryptString(new byte[]{}, 202) + split[2], true);
        }
        Logger.log(LOG_TAG, replaceAll + StringDecryptKt.decryptString(new byte[]{}, 160) + value);
        // A lookup counts as a hit only when it is non-empty and differs from the rewritten form
        // of str.
        if (!TextUtils.isEmpty(value) && !value.equals(replaceAll)) {
            return true;
        }
        // Fallback: true if any listed asset name contains the rewritten form. The loop does not
        // stop at a match, so every name is logged.
        AssetManager assets = context.getAssets();
        try {
            String[] list = assets.list(StringDecoder.decryptString(new byte[]{}, 126));
            if (list == null || list.length <= 0) {
                return false;
            }
            boolean found = false;
            for (String assetName : list) {
                Logger.log(LOG_TAG, StringDecryptKt.decryptString(new byte[]{}, 12) + assetName);
                if (assetName.contains(replaceAll)) {
                    found = true;
                }
            }
            return found;
        } catch (IOException ignored) {
            return false;
        }
    }

    /**
     * Returns "" for empty arguments or an unknown section. Otherwise it returns the first entry
     * whose key contains entryKey. With entryKey "x", both "ax" and "xb" would match, and HashMap
     * order decides which one is returned.
     */
    public String getSectionValue(String sectionKey, String entryKey) {
        if (TextUtils.isEmpty(sectionKey) || TextUtils.isEmpty(entryKey)) {
            return "";
        }
        if (!this.sections.containsKey(sectionKey)) {
            return "";
        }
        HashMap section = this.sections.get(sectionKey);
        Iterator iterator = section.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            if (key.contains(entryKey)) {
                return (String) section.get(key);
            }
        }
        return "";
    }

    /**
     * Splits the hex digest into first character, second character and the rest. For example,
     * "abcdef" becomes "a/b/cdef" when the separator is '/'. A digest shorter than two characters
     * makes substring throw.
     */
    public final String buildHashedPath(String str) {
        String digestToHex = HashUtils.digestToHex(str);
        return digestToHex.substring(0, 1) + File.separator + digestToHex.substring(1, 2) + File.separator + digestToHex.substring(2);
    }

    /**
     * Exact lookup with no logging. Returns the input unchanged when the key is absent.
     */
    public String getMappedValue(String str) {
        return this.values.containsKey(str) ? this.values.get(str) : str;
    }
}
