/*
 * Describes a module version and converts it to and from a seven-field JSON string. Both
 * conversions swallow any exception: toJson then returns an empty string and fromJson returns
 * null. compareTo orders by versionCode and treats a null argument as smaller.
 */
package com.vivo.unionsdk.update;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

/**
 * <p> 更新信息模型，用于更新协议中的数据传输 </p>
 *
 */
public class UpdateInfo implements Comparable<UpdateInfo>{

    public String packageName;

    public int versionCode;

    public int status;

    public String label;

    public String versionName;

    public int size;

    public boolean silent;

    @Override
    public int compareTo(UpdateInfo o) {
        if(o == null) return 1;
        // Only the sign matters: versionCode 5 against 3 gives 2, so this instance sorts after.
        return this.versionCode - o.versionCode;
    }

    @Override
    public String toString() {
        // Wraps the JSON form between two fixed strings, so a failed conversion still yields just
        // the two wrappers.
        return StringDecryptKt.decryptString(new byte[]{}, 31)+toJson(this)+StringDecryptKt.decryptString(new byte[]{}, 15);
    }

    /**
     * Passing null throws inside the try and returns an empty string. Under Android's org.json, a
     * null packageName, label or versionName leaves its key out, and fromJson then rejects that
     * text.
     */
    public static String toJson(UpdateInfo updateInfo) {
        try {
            JSONObject json  = new JSONObject();
            json.put(StringDecoder.decryptString(new byte[]{}, 203), updateInfo.packageName);
            json.put(StringDecoder.decryptString(new byte[]{}, 149), updateInfo.versionCode);
            json.put(StringDecryptKt.decryptString(new byte[]{}, 219), updateInfo.status);
            json.put(StringDecryptKt.decryptString(new byte[]{}, 237), updateInfo.label);
            json.put(StringDecryptKt.decryptString(new byte[]{}, 24), updateInfo.versionName);
            json.put(StringDecryptKt.decryptString(new byte[]{}, 240), updateInfo.size);
            json.put(StringDecryptKt.decryptString(new byte[]{}, 40), updateInfo.silent);
            return json.toString();
        } catch (Exception e) {

        }

        return "";
    }

    /**
     * Every key is required: getString, getInt and getBoolean throw on a missing key, so an
     * incomplete object returns null rather than a partly filled one.
     */
    public static  UpdateInfo fromJson(String json) {
        try {
            UpdateInfo update = new UpdateInfo();
            JSONObject obj = new JSONObject(json);
            update.packageName = obj.getString(StringDecoder.decryptString(new byte[]{}, 102));
            update.versionCode = obj.getInt(StringDecryptKt.decryptString(new byte[]{}, 249));
            update.status = obj.getInt(StringDecoder.decryptString(new byte[]{}, 176));
            update.label = obj.getString(StringDecryptKt.decryptString(new byte[]{}, 136));
            update.versionName = obj.getString(StringDecryptKt.decryptString(new byte[]{}, 27));
            update.size = obj.getInt(StringDecoder.decryptString(new byte[]{}, 41));
            update.silent = obj.getBoolean(StringDecryptKt.decryptString(new byte[]{}, 176));
            return update;
        } catch (Exception e) {

        }

        return null;
    }
}
