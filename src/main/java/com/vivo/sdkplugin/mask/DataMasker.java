/*
 * Masks a string by keeping some leading and trailing characters and inserting decoded replacement
 * text, with separate rules for values Validator accepts as URLs or as codes, and a length-based
 * rule for everything else.
 */
package com.vivo.sdkplugin.mask;

import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import com.vivo.sdkplugin.plugin.validation.Validator;

/**
 * 保留文本的首尾部分，中间部分以其他内容替换
 */
public class DataMasker {
    public static String mask(String source) {
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        String result;
        if (Validator.isValidUrl(source)) {
            // String.split treats the decoded separator as a regular expression; the first part is
            // masked and split[1] is appended whole, and a first part of three characters or fewer
            // leaves the input unchanged.
            String[] split = source.split(StringDecryptKt.decrypt(new byte[]{}, 124));
            int mainDomainLength = split[0].length();
            if (mainDomainLength <= 3) {
                result = source;
            } else {
                result = split[0].substring(0, Math.min((mainDomainLength - 3), 4)) + StringDecoder.decode(new byte[]{}, 21)
                        + split[0].substring(split[0].length() - 1) + StringDecoder.decode(new byte[]{}, 96) + split[1];
            }
        } else if (Validator.isValidCode(source)) {
            // Keeps the first three characters and everything from index 7 on; substring(7) throws
            // for a string shorter than seven characters.
            result = source.substring(0, 3) + StringDecoder.decode(new byte[]{}, 98) + source.substring(7);
        } else {
            int length = source.length();
            if (length > 3) {
                // Keeps min(length - 3, 4) leading characters plus the last one, e.g. length 5
                // keeps two leading characters and length 10 keeps four.
                result = source.substring(0, Math.min((length - 3), 4)) + StringDecoder.decode(new byte[]{}, 2) + source.substring(source.length() - 1);
            } else if (length == 3) {
                result = source.substring(0, 1) + StringDecryptKt.decrypt(new byte[]{}, 30) + source.substring(source.length() - 1);
            } else if (length == 2) {
                result = source.substring(0, 1) + StringDecryptKt.decrypt(new byte[]{}, 3);
            } else {
                result = source;
            }
        }
        return result;
    }
}
