// Stand-in for the vivo ad SDK's script builder: fills the template's ${name} fields from the JSON parameters.
package com.vivo.mobilead.util;

import android.content.Context;

import org.json.JSONObject;

import java.util.Iterator;

public class JsScriptUtils {
    public static String buildScript(Context context, String template, String params) {
        if (template == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(params == null || params.isEmpty() ? "{}" : params);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                template = template.replace("${" + key + "}", json.optString(key));
            }
        } catch (Exception e) {
            LogUtil.e("JsScriptUtils", "bad parameters: " + e.getMessage());
        }
        return template;
    }
}
