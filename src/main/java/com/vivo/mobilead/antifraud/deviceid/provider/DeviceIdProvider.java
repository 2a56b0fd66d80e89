/*
 * Picks one IdProvider for the device by testing the lower-cased Build.MANUFACTURER against a
 * chain of decoded strings, then serves that provider's identifier. It also collects battery
 * readings into a map. The constructor makes the choice once and stores it, and
 * getDeviceIdentifier delegates to IdProvider.getId with a 150 ms limit. getDeviceInfo is static
 * and reads the application context from AppContextHolder, not the instance context.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DeviceIdProvider {

    /**
     * Time limit in milliseconds passed to IdProvider.getId by getDeviceIdentifier.
     */
    private static final long timeoutMillis = 150;
    private Context context;
    /**
     * Set once by the constructor; null when context is null or no manufacturer string matches,
     * which makes getDeviceIdentifier return an empty string.
     */
    private IdProvider provider;

    public DeviceIdProvider(Context context) {
        this.context = context;
        IdProvider idProvider;
        // Branches are tested in order and the first substring match wins, so a manufacturer
        // string containing two keys gets the earlier provider; reordering changes which provider
        // such devices receive.
        if (context != null) {
            String id = Build.MANUFACTURER.toLowerCase();
            if (id.contains(StringDecoder.decryptString(new byte[]{}, 137))) {
                idProvider = new ServiceOaidFetcher(context);
            } else if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 234))) {
                idProvider = new OemProviderA(context);
            } else if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 245))) {
                idProvider = new OemProviderB(context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 1))) {
                idProvider = new UriOaidFetcher(context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 102))) {
                idProvider = new BundleOaidFetcher(context);
            } else if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 107))) {
                idProvider = new OemProviderC(context);
            } else if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 242))) {
                idProvider = new OemProviderD(context);
            } else if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 138))) {
                idProvider = new OemProviderE(context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 160))) {
                idProvider = new ContentIdProvider(context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 164))) {
                idProvider = new ReflectIdProvider(context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 128))) {
                idProvider = new ServiceIdProvider(context);
            } else {
                idProvider = null;
            }
        } else {
            idProvider = null;
        }
        this.provider = idProvider;
    }

    /**
     * Leaves context and provider null, so getDeviceIdentifier on this instance returns an empty
     * string.
     */
    public DeviceIdProvider() {
    }

    /**
     * Repeats the constructor's first-match selection with its own decoded keys but returns the
     * provider instead of storing it; null for a null context or no match.
     */
    private IdProvider createProvider() {
        if (this.context == null) {
            return null;
        } else {
            String id = Build.MANUFACTURER.toLowerCase();
            if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 42))) {
                return new ServiceOaidFetcher(this.context);
            } else if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 150))) {
                return new OemProviderA(this.context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 75))) {
                return new OemProviderB(this.context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 224))) {
                return new UriOaidFetcher(this.context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 88))) {
                return new BundleOaidFetcher(this.context);
            } else if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 253))) {
                return new OemProviderC(this.context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 139))) {
                return new OemProviderD(this.context);
            } else if (id.contains(StringDecoder.decryptString(new byte[]{}, 170))) {
                return new OemProviderE(this.context);
            } else if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 151))) {
                return new ContentIdProvider(this.context);
            } else if (id.contains(StringDecryptKt.decryptString(new byte[]{}, 180))) {
                return new ReflectIdProvider(this.context);
            } else {
                return id.contains(StringDecryptKt.decryptString(new byte[]{}, 98)) ? new ServiceIdProvider(this.context) : null;
            }
        }
    }

    /**
     * Empty string without a provider, otherwise whatever the provider's getId yields within 150
     * ms.
     */
    public final String getDeviceIdentifier() {
        return this.provider == null ? "" : this.provider.getId(timeoutMillis);
    }


    /**
     * Returns an empty map when no application context is held, no sticky intent is returned, or
     * reading the extras throws, so callers must handle a map without entries.
     */
    public static Map<String, Integer> getDeviceInfo() {
        Map<String, Integer> deviceInfo = new HashMap<String, Integer>();
        Context appContext = AppContextHolder.context;
        if (appContext == null) {
            return deviceInfo;
        }
        int status;
        int chargePlug;
        int level;
        int temperature;
        int voltage;
        try {
            // Registering a null receiver only returns the current sticky intent matching the
            // filter and subscribes to nothing, so no unregister call is needed.
            Intent batteryStatusIntent = appContext.registerReceiver(null, new IntentFilter(StringDecryptKt.decryptString(new byte[]{}, 78)));
            if (batteryStatusIntent == null) {
                return deviceInfo;
            }
            status = batteryStatusIntent.getIntExtra(StringDecryptKt.decryptString(new byte[]{}, 174), 0);
            chargePlug = batteryStatusIntent.getIntExtra(StringDecryptKt.decryptString(new byte[]{}, 210), 0);
            // Level falls back to 100 when its extra is absent, while the other four readings fall
            // back to 0.
            level = batteryStatusIntent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 213), 100);
            temperature = batteryStatusIntent.getIntExtra(StringDecryptKt.decryptString(new byte[]{}, 59), 0);
            voltage = batteryStatusIntent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 158), 0);
        } catch (Exception ignore) {
            return deviceInfo;
        }
        // Each reading is stored under a decoded key; if a put throws, the map is returned with
        // only the entries already added.
        try {
            deviceInfo.put(StringDecryptKt.decryptString(new byte[]{}, 97), status);
            deviceInfo.put(StringDecoder.decryptString(new byte[]{}, 127), chargePlug);
            deviceInfo.put(StringDecryptKt.decryptString(new byte[]{}, 176), level);
            deviceInfo.put(StringDecryptKt.decryptString(new byte[]{}, 148), temperature);
            deviceInfo.put(StringDecoder.decryptString(new byte[]{}, 253), voltage);
        } catch (Exception ignore) {
            return deviceInfo;
        }
        return deviceInfo;
    }
}
