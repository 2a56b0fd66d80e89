/*
 * Reads identifiers from app metadata through DeviceUtils.getMetaDataValue. Each lookup tries a
 * plain key first, then the same key with StringConstants.keyPart4 put in front by addPrefix. The
 * first two methods fall back to a fixed built-in value when both keys give an empty result.
 * getFallbackId has no built-in value and returns whatever the prefixed lookup gives.
 */
package app.assets.secure;

import android.content.Context;
import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DeviceIdProvider {
    public static String getDeviceIdWithFallback(Context context) {
        String deviceId = DeviceUtils.getMetaDataValue(context, StringDecryptKt.decryptString(new byte[]{}, 255 - 97));
        if (TextUtils.isEmpty(deviceId))
            deviceId = DeviceUtils.getMetaDataValue(context, addPrefix(StringDecoder.decode(new byte[]{}, 255 - 14)));
        if (TextUtils.isEmpty(deviceId))
            deviceId = StringDecryptKt.decryptString(new byte[]{}, 255 - 210);
        return deviceId;
    }

    public static String getSecondaryIdWithFallback(Context context) {
        String appId = DeviceUtils.getMetaDataValue(context, StringDecoder.decode(new byte[]{}, 255 - 150));
        if (TextUtils.isEmpty(appId))
            appId = DeviceUtils.getMetaDataValue(context, addPrefix(StringDecoder.decode(new byte[]{}, 255 - 166)));
        if (TextUtils.isEmpty(appId))
            appId = StringDecoder.decode(new byte[]{}, 255 - 42);
        return appId;
    }

    /**
     * Reading StringConstants here runs its static block first, so keyPart4 is set before it is
     * used.
     */
    public static String addPrefix(String str) {
        return StringConstants.keyPart4 + str;
    }

    public static String getFallbackId(Context context) {
        String secondaryCept = DeviceUtils.getMetaDataValue(context, StringDecryptKt.decryptString(new byte[]{}, 255 - 103));
        if (TextUtils.isEmpty(secondaryCept))
            secondaryCept = DeviceUtils.getMetaDataValue(context, addPrefix(StringDecoder.decode(new byte[]{}, 255 - 227)));
        return secondaryCept;
    }
}
