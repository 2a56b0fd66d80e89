/*
 * Holds one redeemable code's attributes twice: as typed fields and as a string-keyed map that
 * toString turns into a JSON object. One constructor takes the values and writes them into the
 * map, while the other takes a map and reads the values out of it. Both constructors finish with
 * buildDescription, which derives a description and stores it in the map as well. Map keys are
 * strings decoded at run time.
 */
package app.cdkey;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.manager.layout.AdParam;
import app.util.crypto.StringCipher;
import app.util.crypto.StringDecoder;

public class CDKeyInfo {
    public String code;
    public String title;
    public String rule;
    public int count;
    public String imageUrl;
    public String type;
    public int category;
    public int value;
    public int scope;
    /**
     * Both constructors overwrite this default.
     */
    public int state = 1;
    public String extra;
    public String description;

    public CDKeyInfo(String code, int count, String title, String rule,String extra, String type, int category, int value, int scope, String imageUrl, boolean unLock) {
        this.code = code;
        this.count = count;
        this.title = title;
        this.rule = rule;
        this.extra = extra;
        this.type = type;
        this.category = category;
        this.value = value;
        this.scope = scope;
        this.imageUrl = imageUrl;
        // A locked code (unLock false) gets state 1, and an unlocked one gets 0.
        this.state = !unLock ? 1 : 0;

        // The map already exists at this point because field initializers run before the
        // constructor body, even though the field is declared further down.
        fields.put(StringDecoder.decode(new byte[]{}, 77), this.code);
        fields.put(StringCipher.decode(new byte[]{}, 29), this.count);
        fields.put(StringDecoder.decode(new byte[]{}, 199), this.title);
        fields.put(StringCipher.decode(new byte[]{}, 87), this.rule);
        fields.put(StringDecoder.decode(new byte[]{}, 132), this.extra);
        fields.put(StringDecoder.decode(new byte[]{}, 90), this.type);
        fields.put(StringCipher.decode(new byte[]{}, 80), this.category);
        fields.put(StringCipher.decode(new byte[]{}, 234), this.value);
        fields.put(StringDecoder.decode(new byte[]{}, 196), this.scope);
        fields.put(StringDecoder.decode(new byte[]{}, 111), this.imageUrl);
        fields.put(StringDecoder.decode(new byte[]{}, 20), this.state);

        buildDescription();
    }

    // Key/value view of this object, serialized by toString()
    public Map<String, Object> fields = new HashMap<String, Object>();

    public CDKeyInfo(Map<String, Object> fields) {
        // The caller's map is kept rather than copied, so the put in buildDescription lands in
        // that same map.
        this.fields = fields;

        this.code = (String) this.fields.get(StringCipher.decode(new byte[]{}, 49));
        // These are unboxing casts: a missing key or null value throws NullPointerException, and a
        // value that is not an Integer throws ClassCastException.
        this.count = (int) this.fields.get(StringCipher.decode(new byte[]{}, 250));
        // A missing string key simply leaves the field null.
        this.title = (String) this.fields.get(StringDecoder.decode(new byte[]{}, 147));
        this.rule = (String) this.fields.get(StringDecoder.decode(new byte[]{}, 214));
        this.extra = (String) this.fields.get(StringDecoder.decode(new byte[]{}, 138));
        this.type = (String) this.fields.get(StringCipher.decode(new byte[]{}, 236));
        this.category = (int) this.fields.get(StringCipher.decode(new byte[]{}, 106));
        this.value = (int) this.fields.get(StringCipher.decode(new byte[]{}, 17));
        this.scope = (int) this.fields.get(StringDecoder.decode(new byte[]{}, 249));
        this.imageUrl = (String) this.fields.get(StringCipher.decode(new byte[]{}, 7));
        this.state = (int) this.fields.get(StringCipher.decode(new byte[]{}, 240));

        buildDescription();
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getCategory() {
        return category;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getRule() {
        return rule;
    }

    // For category 0 the description is composed from the scope and type; it is always stored in the field map
    public void buildDescription() {
        // Outside category 0 the description is left as it was, which is null right after
        // construction, and that value is still written to the map.
        if (category == 0) {
            // A scope equal to AdParam.PRIMARY_SCOPE picks one base text, and any other scope
            // picks the other.
            if (scope == AdParam.PRIMARY_SCOPE) {
                description = StringCipher.decode(new byte[]{}, 240);
            } else {
                description = StringCipher.decode(new byte[]{}, 68);
            }

            // The type is compared against a fixed series of decoded strings. The first match
            // wraps the base text in its own prefix and suffix, and a type that matches none keeps
            // the bare base text. Type must be non-null here, or equals throws
            // NullPointerException.
            if (type.equals(StringCipher.decode(new byte[]{}, 186))) {
                description = StringCipher.decode(new byte[]{}, 253) + description + StringCipher.decode(new byte[]{}, 158);
            } else if (type.equals(StringCipher.decode(new byte[]{}, 3))) {
                description = StringDecoder.decode(new byte[]{}, 94) + description + StringDecoder.decode(new byte[]{}, 109);
            } else if (type.equals(StringCipher.decode(new byte[]{}, 62))) {
                description = StringDecoder.decode(new byte[]{}, 145) + description + StringDecoder.decode(new byte[]{}, 228);
            } else if (type.equals(StringCipher.decode(new byte[]{}, 216))) {
                description = StringCipher.decode(new byte[]{}, 98) + description + StringCipher.decode(new byte[]{}, 85);
            } else if (type.equals(StringCipher.decode(new byte[]{}, 247))) {
                description = StringDecoder.decode(new byte[]{}, 2) + description + StringCipher.decode(new byte[]{}, 157);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 136))) {
                description = StringCipher.decode(new byte[]{}, 188) + description + StringDecoder.decode(new byte[]{}, 187);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 205))) {
                description = StringDecoder.decode(new byte[]{}, 98) + description + StringDecoder.decode(new byte[]{}, 132);
            } else if (type.equals(StringCipher.decode(new byte[]{}, 196))) {
                description = StringDecoder.decode(new byte[]{}, 228) + description + StringCipher.decode(new byte[]{}, 84);
            } else if (type.equals(StringCipher.decode(new byte[]{}, 59))) {
                description = StringDecoder.decode(new byte[]{}, 100) + description + StringCipher.decode(new byte[]{}, 79);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 176))) {
                description = StringDecoder.decode(new byte[]{}, 59) + description + StringDecoder.decode(new byte[]{}, 43);
            } else if (type.equals(StringDecoder.decode(new byte[]{}, 126))) {
                description = StringCipher.decode(new byte[]{}, 159) + description + StringDecoder.decode(new byte[]{}, 91);
            }
        }

        // Calling this again overwrites the earlier map entry under the same key.
        fields.put(StringCipher.decode(new byte[]{}, 53), description);
    }

    public int getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }

    public int getCount() {
        return count;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    /**
     * Only the field changes; the map entry written by buildDescription is not updated, so
     * toString still shows the earlier description.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // This serializes the map, not the public fields, so field changes made after construction
        // without a matching map update do not appear.
        return new JSONObject(fields).toString();
    }
}
