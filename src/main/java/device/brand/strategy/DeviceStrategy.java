/*
 * Base type for strategies that each give a name and a value describing the device. The static
 * factory create lower-cases Build.BRAND and compares it with decoded brand constants to choose
 * one subclass. Callers then use getName and getValue on the object it returns.
 */
package device.brand.strategy;

import android.os.Build;
import android.text.TextUtils;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public abstract class DeviceStrategy {
    public DeviceStrategy() {
        getClass().getSimpleName();
    }

    // Picks a strategy by the lower-cased device brand.
    public static DeviceStrategy create() {
        String brand = Build.BRAND.toLowerCase();

        if (TextUtils.equals(brand, StringDecryptKt.decryptString(new byte[]{}, 6))) {
            return new VersionStrategy();
        }
        // A brand that equals either of these two constants skips every later check and gets
        // CompositeInfoStrategy at the end. A brand that matches none of the listed constants gets
        // BrandStrategy.
        if (!TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 69)) && !TextUtils.equals(brand, StringDecryptKt.decryptString(new byte[]{}, 247))) {
            if (TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 108)) || TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 81))) {
                return new GenericModelStrategy();
            }
            if (TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 2)) || TextUtils.equals(brand, StringDecryptKt.decryptString(new byte[]{}, 73)) || TextUtils.equals(brand, StringDecoder.decode(new byte[]{}, 250))) {
                return new TrimmedInfoStrategy();
            }
            if (TextUtils.equals(brand, StringDecryptKt.decryptString(new byte[]{}, 169))) {
                return new SimpleStrategy();
            }
            return new BrandStrategy();
        }
        return new CompositeInfoStrategy();
    }

    public abstract String getName();

    public abstract String getValue();
}
