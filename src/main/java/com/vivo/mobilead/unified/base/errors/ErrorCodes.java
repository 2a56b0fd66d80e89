/*
 * Maps integer error codes to message strings and builds new codes by putting a prefix string in
 * front of a code. Each normalizeCode method joins a prefix from StringDecoder or StringDecryptKt
 * to the code's decimal digits and parses the result back to an int. If that parse fails, the
 * method returns the input code unchanged. Both message lookups read one static SparseArray, which
 * initMessages fills on the first lookup. A code with no entry, or with an empty entry, gets a
 * fallback message.
 */
package com.vivo.mobilead.unified.base.errors;

import android.text.TextUtils;
import android.util.SparseArray;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ErrorCodes {
    /**
     * Shared by both lookups and empty until the first one runs; the size-zero check before each
     * lookup is the only thing that triggers initMessages.
     */
    private static SparseArray<String> messages = new SparseArray<String>();

    /**
     * The prefix is joined as text, not added numerically: a numeric prefix P and code 5 give the
     * int written as P followed by 5. A non-numeric prefix, a negative code (P-5 is not a number)
     * or a result beyond int range throws NumberFormatException, and the original code is
     * returned.
     */
    public static int normalizeCodeA(int code) {
        try {
            return Integer.parseInt(StringDecoder.decodeString(new byte[]{}, 183) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Same text-join-and-parse as normalizeCodeA, with a different prefix.
     */
    public static int normalizeCodeB(int code) {
        try {
            return Integer.parseInt(StringDecoder.decodeString(new byte[]{}, 25) + code);
        } catch (Exception e) {
            return code;
        }
    }

    public static int normalizeCodeC(int code) {
        try {
            return Integer.parseInt(StringDecoder.decodeString(new byte[]{}, 149) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Same scheme as normalizeCodeA, but the prefix comes from StringDecryptKt instead of
     * StringDecoder.
     */
    public static int normalizeCodeD(int code) {
        try {
            return Integer.parseInt(StringDecryptKt.decryptString(new byte[]{}, 71) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Falls back to the same string that initMessages stores under code 2, so unknown codes and
     * code 2 return identical text.
     */
    public static String getMessage(int code) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(code);
        return TextUtils.isEmpty(message) ? StringDecoder.decodeString(new byte[]{}, 218) : message;
    }

    public static int normalizeCodeF(int code) {
        try {
            return Integer.parseInt(StringDecoder.decodeString(new byte[]{}, 36) + code);
        } catch (Exception e) {
            return code;
        }
    }

    /**
     * Same lookup as getMessage, but the caller supplies the fallback for missing or empty
     * entries.
     */
    public static String getMessageOrDefault(int code, String defaultValue) {
        if (messages.size() == 0) {
            initMessages();
        }
        String message = messages.get(code);
        return TextUtils.isEmpty(message) ? defaultValue : message;
    }

    /**
     * Registers codes 2, 4, 5 and 20001 to 20007 except 20004. A lookup of 20004 finds nothing and
     * gets the fallback.
     */
    private static void initMessages() {
        messages.put(2, StringDecoder.decodeString(new byte[]{}, 218));
        messages.put(4, StringDecoder.decodeString(new byte[]{},56));
        messages.put(5, StringDecryptKt.decryptString(new byte[]{},64));
        messages.put(20001, StringDecryptKt.decryptString(new byte[]{},96));
        messages.put(20002, StringDecryptKt.decryptString(new byte[]{}, 140));
        messages.put(20003, StringDecoder.decodeString(new byte[]{},99));
        messages.put(20005, StringDecryptKt.decryptString(new byte[]{},71));
        messages.put(20006, StringDecryptKt.decryptString(new byte[]{}, 178));
        messages.put(20007, StringDecoder.decodeString(new byte[]{}, 11));
    }

}
