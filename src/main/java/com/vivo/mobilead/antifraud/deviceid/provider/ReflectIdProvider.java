/*
 * Gets an identifier by reflection: fetchId loads a class named by a decoded string, builds it
 * with its no-argument constructor and invokes a method taking a Context, returning its String
 * result. Any exception in lookup, construction or invocation gives an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;

import app.util.crypto.StringDecryptKt;

public final class ReflectIdProvider extends IdProvider {
    private Context context;

    public ReflectIdProvider(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final String fetchId() {
        String result = "";
        try {
            Class clazz = Class.forName(StringDecryptKt.decryptString(new byte[]{}, 36));
            Object instance = clazz.newInstance();
            return (String)clazz.getMethod(StringDecryptKt.decryptString(new byte[]{}, 229), new Class[]{Context.class}).invoke(instance, this.context);
        } catch (Exception e) {
        }
        return result;
    }
}
