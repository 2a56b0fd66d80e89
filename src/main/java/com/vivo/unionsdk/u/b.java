/*
 * Decides whether a URL's host belongs to a fixed pair of domains. The one-argument OooO00o checks
 * the URL against two accepted prefixes and builds the domain list. The two-argument form requires
 * one more prefix and runs the URL through OooO0O0 to replace characters java.net.URI cannot take
 * raw. It then reads the host and matches each domain against the end of it. Parse errors are
 * caught only in the one-argument form, which logs them and answers false.
 */
package com.vivo.unionsdk.u;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class b {
    // Characters that are replaced before the URL is parsed
    private static final HashMap<Character, String> OooO00o = new HashMap<>();

    static {
        // Each key is a character that java.net.URI rejects when it appears raw, with '%' rejected
        // only when it does not start a valid escape. Each one is swapped for its mapped text
        // before parsing.
        OooO00o.put('|', StringDecoder.decode(new byte[]{}, 22));
        OooO00o.put('>', StringDecryptKt.decode(new byte[]{}, 196));
        OooO00o.put('<', StringDecoder.decode(new byte[]{}, 96));
        OooO00o.put('%', StringDecryptKt.decode(new byte[]{}, 56));
        OooO00o.put('{', StringDecryptKt.decode(new byte[]{}, 15));
        OooO00o.put('}', StringDecoder.decode(new byte[]{}, 21));
        OooO00o.put('^', StringDecryptKt.decode(new byte[]{}, 66));
        OooO00o.put('`', StringDecryptKt.decode(new byte[]{}, 203));
        OooO00o.put(' ', StringDecryptKt.decode(new byte[]{}, 237));
        OooO00o.put('"', StringDecoder.decode(new byte[]{}, 182));
    }

    // True if the URL's host ends with one of the given domains
    public static boolean OooO00o(String url, ArrayList<String> arrayList) throws URISyntaxException {
        // URLs without this prefix fail at once, before any parsing.
        if (!url.startsWith(StringDecryptKt.decode(new byte[]{}, 222))) {
            return false;
        }
        String replaceSpecialChars = OooO0O0(url);
        // A URISyntaxException from this constructor goes to the caller, as the method signature
        // declares.
        String host = new URI(replaceSpecialChars).getHost();
        // getHost returns null when the URI has no server-based authority, and that case counts as
        // no match.
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        String str = StringDecryptKt.decode(new byte[]{}, 34) + host;
        Iterator<String> it = arrayList.iterator();
        while (it.hasNext()) {
            String next = it.next();
            // Entries that do not start with the marker get leading text added before the
            // comparison.
            if (!next.startsWith(StringDecoder.decode(new byte[]{}, 5))) {
                next = StringDecryptKt.decode(new byte[]{}, 253) + next;
            }
            // A matching entry shorter than 2 characters is skipped and the scan continues. An
            // empty list, or no matching entry, gives false.
            if (str.endsWith(next)) {
                if (next.length() < 2) {
                    continue;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the string one character at a time, putting the mapped text in place of each
     * character found in the map and keeping every other character as it is.
     */
    private static String OooO0O0(String str) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char charAt = str.charAt(i);
            if (OooO00o.containsKey(Character.valueOf(charAt))) {
                sb.append(OooO00o.get(Character.valueOf(charAt)));
            } else {
                sb.append(charAt);
            }
        }
        return sb.toString();
    }

    public static boolean OooO00o(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // Empty input, or input that starts with neither accepted prefix, is rejected without
        // parsing.
        if (!str.startsWith(StringDecoder.decode(new byte[]{}, 73)) && !str.startsWith(StringDecryptKt.decode(new byte[]{}, 143))) {
            return false;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(StringDecryptKt.decode(new byte[]{}, 197));
        arrayList.add(StringDecoder.decode(new byte[]{}, 95));
        try {
            // Any exception, including a URISyntaxException from parsing, is logged and reported
            // as false.
            return OooO00o(str, arrayList);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 167), StringDecoder.decode(new byte[]{}, 170), e);
            return false;
        }
    }
}
