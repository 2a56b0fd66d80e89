/*
 * Converts between a parameter map and a query string. encodeQuery URL-encodes each key and value,
 * joins them with decoded separators, and then encodes the whole result again. parseQuery takes
 * the part of its input after a decoded marker and splits it into an ordered map. It does no URL
 * decoding, so it does not undo encodeQuery.
 */
package com.vivo.secboxsdk.util;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class QueryCodec {
    public static String encodeQuery(Map<String, String> params) throws UnsupportedEncodingException {
        // Pairs follow the map's own iteration order.
        List keys = new ArrayList<>(params.keySet());
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < keys.size(); ++i) {
            String key = (String)keys.get(i);
            String value = (String)params.get(key);
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, StringDecoder.decode(new byte[]{}, 2));
            }

            // Empty values are left unchanged. A null value skips encoding, and StringBuilder
            // appends it as the text "null".
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecryptKt.decryptString(new byte[]{}, 111));
            }

            // Only non-final pairs get the trailing separator, so the string never ends with one.
            if (i == keys.size() - 1) {
                builder.append(key);
                builder.append(StringDecoder.decode(new byte[]{}, 82));
                builder.append(value);
            } else {
                builder.append(key);
                builder.append(StringDecryptKt.decryptString(new byte[]{}, 74));
                builder.append(value);
                builder.append(StringDecoder.decode(new byte[]{}, 183));
            }
        }

        // This second pass also encodes the separators and the percent signs of the
        // already-encoded pairs.
        return URLEncoder.encode(builder.toString(), StringDecryptKt.decryptString(new byte[]{}, 13));
    }

    public static Map<String, String> parseQuery(String input) {
        Map<String, String> result = new LinkedHashMap<>();
        if (TextUtils.isEmpty(input)) {
            return result;
        } else {
            String query = null;
            // Input without the marker leaves query null, so an empty map is returned, not null.
            if (input.contains(StringDecoder.decode(new byte[]{}, 14))) {
                String[] parts = input.split(StringDecryptKt.decryptString(new byte[]{}, 57), 2);
                if (parts != null && 2 == parts.length) {
                    query = parts[1];
                }
            }

            if (!TextUtils.isEmpty(query)) {
                Scanner scanner = null;

                try {
                    scanner = new Scanner(query);
                    scanner.useDelimiter(StringDecoder.decode(new byte[]{}, 234));

                    while (scanner.hasNext()) {
                        // Limit 2 keeps any further separators inside the value. A token with no
                        // separator maps its key to an empty value.
                        String[] pair = scanner.next().split(StringDecryptKt.decryptString(new byte[]{}, 38), 2);
                        if (pair.length > 2) {
                            throw new SecBoxCipherException(StringDecoder.decode(new byte[]{}, 111), -1000);
                        }

                        String name = pair[0];
                        String value;
                        if (pair.length == 1) {
                            value = "";
                        } else {
                            value = pair[1];
                        }

                        // duplicate keys are rejected
                        if (result.containsKey(name)) {
                            throw new SecBoxCipherException(StringDecryptKt.decryptString(new byte[]{}, 70), -1000);
                        }

                        result.put(name, value);
                    }
                } catch (Exception e) {
                    // Any failure, including a repeated key, returns null instead of a partial
                    // map. Callers must therefore tell null apart from an empty map.
                    LogUtils.logError(StringDecryptKt.decryptString(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 191) + e.getMessage());
                    return null;
                } finally {
                    // Runs on every path, so the scanner is also closed when null is returned.
                    if (scanner != null) {
                        scanner.close();
                    }
                }
            }

            return result;
        }
    }
}
