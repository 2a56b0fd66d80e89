/*
 * Builds a configuration object from JSON that comes either from a bundled asset or from text
 * stored in an XML file in the app's files directory. load tries the asset first, parses it
 * through fromJson and parseConfig, and falls back to the cached copy when the asset is missing,
 * invalid or not enabled. parseConfig fills three lists and a static extraInfo string that all
 * instances share: groups that hold keyed rules, sections with a flattened parameter map, and
 * conditions with names and ids. Lookups go through findRule, which picks a group by
 * case-insensitive name and then a rule by case-insensitive key.
 */
package app.links;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import app.assets.secure.JsonHelper;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RemoteConfig {
    /**
     * Static, so each parse that reaches the extra step and finds a non-empty value overwrites
     * what every instance sees, including instances parsed earlier; getExtraInfo reads this shared
     * field.
     */
    public static String extraInfo = "";
    public final GroupList groups = new GroupList();
    public final SectionList sections = new SectionList();
    public final ConditionList conditions = new ConditionList();
    /**
     * Stays false unless the parsed config carries the flag with the integer value 1.
     */
    public boolean enabled = false;
    /**
     * Raw JSON text, assigned by fromJson only after parseConfig succeeds; it stays null for
     * instances built directly with the constructor.
     */
    public String source;

    public RemoteConfig() {
        byte[] x = new byte[]{};
        StringDecryptKt.decryptString(x, Integer.parseInt("120"));
    }



    /**
     * Returns the text of the first element with a given tag name from an XML file under the app's
     * files directory, for use as JSON by fromJson. Returns null when the file is absent or
     * unparseable or has no such element, because every exception is swallowed below.
     */
    @Nullable
    public static String readCachedXml(@NonNull Context context) {
        String file = context.getFilesDir().getAbsolutePath() + File.separator + StringDecryptKt.decryptString(new byte[]{}, 67);
        File xmlFile = new File(file);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        try {
            FileInputStream fileInputStream = new FileInputStream(xmlFile);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(fileInputStream);
            Element rootElement = document.getDocumentElement();
            NodeList keyElementList = rootElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 26));
            // item(0) returns null on an empty NodeList, which the check below handles; only the
            // first match is used even when several exist.
            Element keyElement = (Element) keyElementList.item(0);

            if (keyElement != null) {
                return keyElement.getTextContent();
            }
        } catch (Exception e) {
            // A missing or unreadable file is treated as no cached value.
        }
        return null;
    }

    /**
     * Null or empty input returns null before any parsing. Otherwise a fresh instance is filled by
     * parseConfig. An instance that fails validation is discarded, so callers never get a partly
     * parsed config.
     */
    @Nullable
    public static RemoteConfig fromJson(@Nullable String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        RemoteConfig remoteConfig = new RemoteConfig();
        if (remoteConfig.parseConfig(json)) {
            remoteConfig.source = json;
            return remoteConfig;
        }
        return null;
    }

    /**
     * Returns the contents of a named file at the root of the app's assets, decoded as UTF-8.
     * Returns null when that name is not among the listed assets or when an IOException occurs.
     */
    @Nullable
    public static String readAssetJson(@NonNull Context context) {
        byte[] x = new byte[]{};
        String ASSET_FILE_NAME = StringDecryptKt.decryptString(x, Integer.parseInt("108"));
        boolean has = false;
        try {
            // list("") enumerates only the asset root, and scanning it first lets a missing file
            // give null without relying on open to throw.
            String[] list = context.getAssets().list("");
            if (list != null) {
                for (String name : list) {
                    if (name.equals(ASSET_FILE_NAME)) {
                        has = true;
                        break;
                    }
                }
            }
            if (has) {
                InputStream inputStream = context.getAssets().open(ASSET_FILE_NAME);
                byte[] bytes = new byte[inputStream.available()];
                inputStream.read(bytes);
                inputStream.close();
                return new String(bytes, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the bundled asset config when it is enabled, otherwise prefers the cached copy if it parses.
     */
    @Nullable
    public static RemoteConfig load(@NonNull Context context) {
        RemoteConfig assetConfig = fromJson(readAssetJson(context));
        // An enabled asset is returned without reading the cache. A null or disabled asset with a
        // cache that parses yields the cache. If neither holds, the asset result is returned,
        // which is null or a parsed but disabled config, so callers must check both null and
        // enabled.
        if (assetConfig == null || !assetConfig.enabled) {
            RemoteConfig cachedConfig = fromJson(readCachedXml(context));
            if (cachedConfig != null) {
                return cachedConfig;
            }
        }
        return assetConfig;
    }

    /**
     * Clears earlier conditions, then adds each entry whose parse3 returns true; an entry that is
     * not a JSON object makes getJSONObject throw, and it is logged and skipped. The result
     * depends only on the array length: an array of two non-object entries returns true and leaves
     * the list empty.
     */
    public final boolean parseConditions(JSONArray jsonArray) {
        this.conditions.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Condition condition = new Condition();
                if (condition.parse3(jsonArray.getJSONObject(i))) {
                    this.conditions.add(condition);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }

    /**
     * Returns null when there are no groups or when either argument is null or empty. Both names
     * are lower-cased before comparing, and the first matching group decides the result: if that
     * group lacks the key, null is returned even when a later group with the same name holds it.
     */
    @Nullable
    public Rule findRule(String groupName, String ruleKey) {
        if (this.groups.size() > 0 && !TextUtils.isEmpty(groupName) && !TextUtils.isEmpty(ruleKey)) {
            for (int i = 0; i < this.groups.size(); i++) {
                if (this.groups.get(i) != null && Group.getName(this.groups.get(i)).toLowerCase().equals(groupName.toLowerCase())) {
                    return this.groups.get(i).findRule(ruleKey);
                }
            }
        }
        return null;
    }

    /**
     * Valid only when groups, sections and conditions are all present and non-empty;
     * an error in the optional fields read afterwards does not change the result.
     */
    public final boolean parseConfig(String json) {
        // All three flags start false, so an absent key, or an exception before its step, leaves
        // validation failed.
        boolean conditionsParsed = false;
        boolean groupsParsed = false;
        boolean sectionsParsed = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 76))) {
                JSONArray jsonArray = jsonObject.getJSONArray(StringDecryptKt.decryptString(new byte[]{}, 209));
                groupsParsed = parseGroups(jsonArray);
            }
            sectionsParsed = jsonObject.has(StringDecryptKt.decryptString(new byte[]{}, 51)) ? parseSections(jsonObject.getJSONArray(StringDecryptKt.decryptString(new byte[]{}, 197))) : false;
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 127))) {
                conditionsParsed = parseConditions(jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, 124)));
            }
            // Only the integer 1 turns enabled on; 0 or 2 leave it false. A value that is not an
            // integer throws and ends parsing, but by this step the three flags are already set.
            if (jsonObject.has(StringDecryptKt.decryptString(new byte[]{}, 84))) {
                this.enabled = jsonObject.getInt(StringDecoder.decode(new byte[]{}, 52)) == 1;
            }
            if (jsonObject.has(StringDecryptKt.decryptString(new byte[]{}, 160))) {
                jsonObject.getString(StringDecoder.decode(new byte[]{}, 28));
            }
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 1))) {
                jsonObject.getString(StringDecryptKt.decryptString(new byte[]{}, 25));
            }
            if (jsonObject.has(StringDecryptKt.decryptString(new byte[]{}, 98))) {
                jsonObject.getString(StringDecoder.decode(new byte[]{}, 244));
            }
            // extraInfo is replaced only when the string is non-empty and is itself valid JSON;
            // optString yields an empty string when the inner key is absent. Invalid inner JSON
            // throws into the catch below, and since this is the last step nothing else is
            // skipped.
            if (jsonObject.has(StringDecryptKt.decryptString(new byte[]{}, 33))) {
                String extra = jsonObject.getString(StringDecoder.decode(new byte[]{}, 6));
                if (!TextUtils.isEmpty(extra)) {
                    extraInfo = new JSONObject(extra).optString(StringDecryptKt.decryptString(new byte[]{}, 8));
                }
            }
        } catch (JSONException e) {
            // A JSONException stops parsing at the failing step while the flags already set are
            // kept. For example, good groups and sections followed by a conditions value that is
            // not an array return false.
            e.printStackTrace();
        }
        return groupsParsed && sectionsParsed && conditionsParsed;
    }

    public GroupList getGroups() {
        return this.groups;
    }

    /**
     * Reads the static field, so the value may come from a different instance's parse.
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    public String getSource() {
        return this.source;
    }

    /**
     * Follows the same contract as parseConditions. It clears and refills groups and keeps only
     * entries whose parse5 returns true, which needs a rules key. The return value shows only that
     * the array was non-empty.
     */
    public final boolean parseGroups(JSONArray jsonArray) {
        this.groups.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Group group = new Group();
                if (group.parse5(jsonArray.getJSONObject(i))) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }

    /**
     * Clears and refills sections. parse4 always returns true, so every object entry is kept and
     * only non-object entries are skipped.
     */
    public final boolean parseSections(JSONArray jsonArray) {
        this.sections.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                Section section = new Section();
                if (section.parse4(jsonArray.getJSONObject(i))) {
                    this.sections.add(section);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonArray.length() > 0;
    }

    public class SectionList extends ArrayList<Section> {
    }

    /**
     * A parsed section whose name, value and label default to empty strings and whose weight
     * defaults to 100. params repeats those values as strings, adds the tags and any extras, and
     * serves as one key-value map.
     */
    public static class Section {
        public String name;
        public final HashMap<String, String> params = new HashMap<>();
        public String value;
        public String label;
        public int weight;
        public String[] tags = null;
        public HashMap<String, String> extras = null;

        public boolean parse4(JSONObject jsonObject) {
            this.name = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(new byte[]{}, 93), "");
            this.value = JsonHelper.getStringOrDefault(jsonObject, StringDecryptKt.decryptString(new byte[]{}, 73), "");
            this.label = JsonHelper.getStringOrDefault(jsonObject, StringDecryptKt.decryptString(new byte[]{}, 11), "");
            // A missing weight becomes 100 and is stored in params as the string "100".
            this.weight = JsonHelper.getIntOrDefault(jsonObject, StringDecryptKt.decryptString(new byte[]{}, 156), 100);
            String tagsValue = JsonHelper.getStringOrDefault(jsonObject, StringDecryptKt.decryptString(new byte[]{}, 62), "");
            if (!TextUtils.isEmpty(tagsValue)) {
                // String.split treats its argument as a regular expression, and trailing empty
                // pieces are dropped.
                this.tags = tagsValue.split(StringDecoder.decode(new byte[]{}, 150));
            }
            this.params.put(StringDecryptKt.decryptString(new byte[]{}, 147), this.name);
            this.params.put(StringDecryptKt.decryptString(new byte[]{}, 19), this.value);
            this.params.put(StringDecoder.decode(new byte[]{}, 30), this.label);
            this.params.put(StringDecoder.decode(new byte[]{}, 16), "" + this.weight);
            // Each tag is followed by the separator and then one trailing character is cut; for
            // tags a and b the string is "a", separator, "b", separator before the cut.
            if (this.tags != null) {
                String joined = "";
                for (String tag : this.tags) {
                    joined = joined + tag;
                    joined = joined + StringDecryptKt.decryptString(new byte[]{}, 48);
                }
                // Drops the trailing separator.
                this.params.put(StringDecoder.decode(new byte[]{}, 213), joined.substring(0, joined.length() - 1));
            }
            // extras is created before reading, so a failure partway leaves a partly filled map.
            // Each extra is also copied into params, where a name equal to a fixed key replaces
            // that value.
            if (jsonObject.has(StringDecoder.decode(new byte[]{}, 203))) {
                try {
                    this.extras = new HashMap<>();
                    JSONObject extrasObject = jsonObject.getJSONObject(StringDecoder.decode(new byte[]{}, 228));
                    JSONArray names = extrasObject.names();
                    if (names != null) {
                        for (int i = 0; i < names.length(); i++) {
                            this.extras.put(names.getString(i), extrasObject.getString(names.getString(i)));
                            this.params.put(names.getString(i), extrasObject.getString(names.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Always true, so parseSections keeps every object entry.
            return true;
        }
    }

    public static class GroupList extends ArrayList<Group> {
    }

    /**
     * A named group of rules; each rule it parses is tagged with the group's name.
     */
    public static class Group {
        public String name;
        public final ArrayList<Rule> rules = new ArrayList<>();

        public Group() {
        }

        public static String getName(Group group) {
            return group.name;
        }

        /**
         * Appends without clearing, so a second call duplicates rules. Rule.setGroup runs before
         * parse2 and uses this.name, so the name must be set first, as parse5 does.
         */
        public void parseRules(JSONArray jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    Rule rule = new Rule();
                    Rule.setGroup(rule, this.name);
                    if (rule.parse2(jsonArray.getJSONObject(i))) {
                        this.rules.add(rule);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public ArrayList<Rule> getRules() {
            return this.rules;
        }

        /**
         * Returns true only when the rules key is present. Errors reading that array are logged
         * and still give true, leaving rules empty. The name is read first because parseRules
         * copies it into each rule.
         */
        public boolean parse5(JSONObject jsonObject) {
            byte[] x = new byte[]{};
            this.name = JsonHelper.getStringOrDefault(jsonObject, StringDecryptKt.decryptString(x, Integer.parseInt("72")), "");
            JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(x, Integer.parseInt("233")), "");
            JsonHelper.getStringOrDefault(jsonObject, StringDecryptKt.decryptString(x, Integer.parseInt("4")), "");
            if (jsonObject.has(StringDecoder.decode(x, Integer.parseInt("70")))) {
                try {
                    parseRules(jsonObject.getJSONArray(StringDecryptKt.decryptString(x, Integer.parseInt("125"))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * Linear search with a case-insensitive key match. The first match wins, so duplicate keys
         * hide later rules, and a null key matches nothing.
         */
        @Nullable
        public Rule findRule(String key) {
            if (this.rules.size() <= 0) {
                return null;
            }
            for (int i = 0; i < this.rules.size(); i++) {
                Rule rule = this.rules.get(i);
                if (Rule.keyOf(rule).equalsIgnoreCase(key)) {
                    return rule;
                }
            }
            return null;
        }
    }

    /**
     * One keyed entry of a group; group is set by Group.parseRules, not by parse2.
     */
    public static class Rule {
        public String group;
        public String key;
        public String type;
        public String value;
        public String remark;
        public int priority;

        public Rule() {
        }

        /**
         * Returns the value it assigned, so a caller can chain it.
         */
        public static String setGroup(Rule rule, String group) {
            rule.group = group;
            return group;
        }

        public static String keyOf(Rule rule) {
            return rule.key;
        }

        public String getRemark() {
            return remark;
        }

        /**
         * Always returns true, so every object entry is kept; missing strings become empty and a
         * missing priority becomes -1.
         */
        public boolean parse2(JSONObject jsonObject) {
            byte[] x = new byte[]{};

            this.key = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(x, Integer.parseInt("144")), "");
            this.value = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(x, Integer.parseInt("126")), "");
            JsonHelper.getStringOrDefault(jsonObject, StringDecryptKt.decryptString(x, Integer.parseInt("210")), "");
            this.type = JsonHelper.getStringOrDefault(jsonObject, StringDecryptKt.decryptString(x, Integer.parseInt("25")), "");
            JsonHelper.getIntOrDefault(jsonObject, StringDecoder.decode(x, Integer.parseInt("139")), -1);
            this.priority = JsonHelper.getIntOrDefault(jsonObject, StringDecryptKt.decryptString(x, Integer.parseInt("37")), -1);
            this.remark = JsonHelper.getStringOrDefault(jsonObject, StringDecoder.decode(x, Integer.parseInt("166")), "");
            return true;
        }

        public String getValue() {
            return this.value;
        }

        public int getPriority() {
            return this.priority;
        }

        public String getType() {
            return this.type;
        }

        public String getGroup() {
            return this.group;
        }

        public String getKey() {
            return this.key;
        }
    }

    public static class ConditionList extends ArrayList<Condition> {
    }

    /**
     * Holds a list of names and an optional list of integer ids.
     */
    public static class Condition {

        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

        /**
         * Always returns true, even when the names array is missing and a JSONException is caught,
         * so parseConditions keeps such a condition with empty lists. Values read before a failure
         * stay: if the second id is not a number, the first id is kept and the rest are dropped.
         */
        public boolean parse3(JSONObject jsonObject) {
            JsonHelper.getStringOrDefault(jsonObject, StringDecryptKt.decryptString(new byte[]{}, 75), "");
            try {
                JSONArray jsonArray = jsonObject.getJSONArray(StringDecryptKt.decryptString(new byte[]{74, 85, 119, 111, 87, 119, 61, 61, 10}, 86));
                for (int i = 0; i < jsonArray.length(); i++) {
                    this.names.add(jsonArray.getString(i));
                }
                if (jsonObject.has(StringDecoder.decode(new byte[]{}, 101))) {
                    JSONArray idArray = jsonObject.getJSONArray(StringDecoder.decode(new byte[]{}, 231));
                    for (int i2 = 0; i2 < idArray.length(); i2++) {
                        this.ids.add(idArray.getInt(i2));
                    }
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
                return true;
            }
        }
    }
}
