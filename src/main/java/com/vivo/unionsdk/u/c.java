/*
 * Turns a map's values into a URL-encoded string built around a long from Wave.waveStringNet. The
 * public method URL-decodes each value, sorts the values and joins them, with a fixed separator
 * before each one. The joined text has 4-byte sequences removed and goes to Wave.waveStringNet,
 * whose result gets fixed leading text and is URL-encoded. Keys take no part. A null map, a null
 * context or an empty map gives an empty string, and so does a failure in the final
 * join-and-encode step.
 */
package com.vivo.unionsdk.u;

import android.content.Context;

import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.utils.LOG;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class c {
    public static String OooO00o(Context context, HashMap<String, String> hashMap) {
        // A null map is logged together with a new Throwable, so the log shows the caller's stack,
        // and the result is "".
        if (hashMap == null) {
            Throwable th = new Throwable();
            LOG.e(StringDecoder.decode(new byte[]{}, 20), StringDecryptKt.decode(new byte[]{}, 167), th);
            return "";
        }
        return OooO00o(context, OooO00o(hashMap, true));
    }

    private static ArrayList<String> OooO00o(HashMap<String, String> hashMap, boolean urlDecode) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (hashMap != null && !hashMap.isEmpty()) {
            // Only values are collected and keys are dropped. HashMap's order does not matter,
            // because the list is sorted later.
            for (Map.Entry<String, String> entry : hashMap.entrySet()) {
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                if (urlDecode) {
                    try {
                        // On UnsupportedEncodingException the value is kept undecoded. A malformed
                        // escape makes URLDecoder throw IllegalArgumentException, which nothing on
                        // this path catches.
                        value = URLDecoder.decode(value, StringDecryptKt.decode(new byte[]{}, 25));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                arrayList.add(value);
            }
        }
        return arrayList;
    }

    private static String OooO00o(Context context, ArrayList<String> arrayList) {
        String str;
        // An empty map gives "" without calling Wave.
        if (arrayList != null && arrayList.size() > 0) {
            // Sorting in natural String order makes the result independent of map order, and
            // duplicate values are kept. Example: values "b" and "a" are joined as a, then b.
            Collections.sort(arrayList);
            int size = arrayList.size();
            Object[] values = new Object[size];
            for (int i = 0; i < arrayList.size(); i++) {
                values[i] = arrayList.get(i);
            }
            str = OooO00o(context, values);
        } else {
            str = "";
        }
        return str;
    }

    private static String OooO00o(Context context, Object... args) {
        if (context == null || args == null) {
            LOG.e(StringDecryptKt.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 158));
            return "";
        }
        try {
            StringBuffer stringBuffer = new StringBuffer();
            if (args != null) {
                for (Object obj : args) {
                    if (obj == null) {
                        obj = "";
                    }
                    // The separator goes before every value, including the first. A single value
                    // "a" gives the separator followed by "a", and a null element still adds the
                    // separator with empty text.
                    stringBuffer.append(StringDecoder.decode(new byte[]{}, 245));
                    stringBuffer.append(obj.toString());
                }
            }
            // The joined text first goes through the byte-stripping method below. If that method
            // fails it returns "", and Wave still receives that empty text.
            long waveStringNet = Wave.waveStringNet(OooO00o(stringBuffer.toString()));
            // The long is added in decimal after fixed text and the whole string is URL-encoded.
            // Any Throwable here gives "".
            return URLEncoder.encode(StringDecoder.decode(new byte[]{}, 176) + waveStringNet, StringDecoder.decode(new byte[]{}, 59));
        } catch (Throwable th) {
            th.printStackTrace();
            return "";
        }
    }

    // Drops 4-byte encoded sequences from the string's bytes
    private static String OooO00o(String str) {
        int i;
        try {
            ArrayList arrayList = new ArrayList();
            byte[] bytes = str.getBytes(StringDecryptKt.decode(new byte[]{}, 189));
            int length = bytes.length;
            int pos = 0;
            while (true) {
                if (pos < length) {
                    byte b = bytes[pos];
                    // (b & 248) == 240 holds for bytes 0xF0 to 0xF7. Such a byte with at least
                    // four bytes left is skipped along with the next three; otherwise the byte is
                    // kept. Example: 41 F0 9F 98 80 keeps only 41, while F0 9F as the last two
                    // bytes are both kept.
                    if ((b & 248) != 240 || length - pos < 4) {
                        arrayList.add(Byte.valueOf(b));
                        pos++;
                    } else {
                        pos += 4;
                    }
                } else {
                    int size = arrayList.size();
                    byte[] stripped = new byte[size];
                    for (i = 0; i < size; i++) {
                        stripped[i] = ((Byte) arrayList.get(i)).byteValue();
                    }
                    // The kept bytes are turned back into a string with a named charset. An
                    // exception here or in getBytes is logged and gives "".
                    return new String(stripped, StringDecoder.decode(new byte[]{}, 101));
                }
            }
        } catch (Exception e) {
            String message = e.getMessage();
            LOG.e(StringDecoder.decode(new byte[]{}, 222), message, e);
            return "";
        }
    }
}
