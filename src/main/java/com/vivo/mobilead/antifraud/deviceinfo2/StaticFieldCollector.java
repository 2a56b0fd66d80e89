/*
 * Builds a map of string values from static fields of a class whose name is decoded at runtime,
 * using ReflectUtil to list the fields and read their values. A decoded filter string decides
 * which fields are kept, and it differs between full and reduced collection. Any failure leaves a
 * partial or empty map.
 */
package com.vivo.mobilead.antifraud.deviceinfo2;

import java.lang.reflect.Field;
import java.util.HashMap;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.vivo.mobilead.antifraud.log.ReflectUtil;
import com.vivo.mobilead.antifraud.log.TextHelper;

/**
 * Reads selected static fields of a class whose name is resolved at runtime.
 */
public final class StaticFieldCollector {

    public static HashMap<String, String> collectStaticFields(boolean isFull) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            String str = TextHelper.decodeHexString(StringDecoder.decode(new byte[]{}, 191));
            Field[] declaredFields = ReflectUtil.getFields(str);
            // Only full mode reads one extra named static field. Its own failures are swallowed so
            // that the field loop still runs.
            if (isFull) {
                try {
                    Object staticFieldValue = ReflectUtil.getStaticFieldValue(str, TextHelper.decodeHexString(StringDecryptKt.decrypt(new byte[]{}, 156)));
                    if (staticFieldValue != null) {
                        hashMap.put(TextHelper.decodeHexString(StringDecoder.decode(new byte[]{}, 81)), staticFieldValue.toString());
                    }
                } catch (Throwable ignored) {
                }
            }
            String str2 = TextHelper.decodeHexString(isFull ? StringDecoder.decode(new byte[]{}, 228) : StringDecryptKt.decrypt(new byte[]{}, 93));
            for (Field field : declaredFields) {
                field.setAccessible(true);
                String lowerCase = field.getName().toLowerCase();
                // This is a substring test: a lower-cased field name is kept when it appears
                // anywhere in the filter text, so a short name can match as part of a longer one.
                if (str2.contains(lowerCase)) {
                    // A null field value throws inside toString. The outer catch then ends the
                    // whole loop, and only the entries already added are kept.
                    hashMap.put(lowerCase, field.get((Object) null).toString());
                }
            }
        } catch (Exception e) {
        }
        return hashMap;
    }

}
