/*
 * Static Android helpers: hiding system UI, resolving a resource ID by name, labelling the active
 * network, testing screen size, dividing decimals with rounding, and reading manifest meta-data.
 * Methods that check for a null Context return 0 or "". isLargeScreen does not check.
 * getMetaDataValue returns "" because it catches every exception.
 */
package app.assets.secure;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.math.BigDecimal;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class DeviceUtils {
    public static void hideSystemUi(Activity activity) {
        // Version 19 is KitKat, the first release to support immersive sticky mode. Older versions
        // are left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            // Immersive sticky full-screen flags
            activity.getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Returns 0 for a null context. Otherwise it resolves a fixed decoded name and type through
     * getResourceIdByName.
     */
    public static int getDefaultResId(Context context) {
        if (context != null) {
            return getResourceIdByName(context, StringDecryptKt.decryptString(new byte[]{}, 174), StringDecoder.decryptString(new byte[]{}, 166));
        }
        return 0;
    }

    /**
     * Returns "" when the context is null or no network is connected or connecting. A type name
     * matching one decoded value gets its own label. All other networks are labelled by getSubtype
     * code, and codes not listed fall to defaultType.
     */
    public static String getNetworkType(Context context) {
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(StringDecryptKt.decryptString(new byte[]{}, 252))).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                if (networkInfo.getTypeName().toLowerCase().equals(StringDecryptKt.decryptString(new byte[]{}, 54))) {
                    return StringDecoder.decryptString(new byte[]{}, 21);
                }
                String defaultType = StringDecryptKt.decryptString(new byte[]{}, 218);
                switch (networkInfo.getSubtype()) {
                    case 3:
                        return StringDecoder.decryptString(new byte[]{}, 113);
                    case 5:
                        return StringDecryptKt.decryptString(new byte[]{}, 203);
                    case 6:
                        return StringDecryptKt.decryptString(new byte[]{}, 176);
                    case 7:
                        return StringDecoder.decryptString(new byte[]{}, 215);
                    case 8:
                        return StringDecryptKt.decryptString(new byte[]{}, 14);
                    case 9:
                        return StringDecryptKt.decryptString(new byte[]{}, 50);
                    case 10:
                        return StringDecoder.decryptString(new byte[]{}, 127);
                    case 12:
                        return StringDecryptKt.decryptString(new byte[]{}, 166);
                    case 13:
                        return StringDecryptKt.decryptString(new byte[]{}, 115);
                    case 14:
                        return StringDecoder.decryptString(new byte[]{}, 156);
                    case 15:
                        return StringDecoder.decryptString(new byte[]{}, 235);
                    default:
                        return defaultType;
                }
            }
        }
        return "";
    }

    public static boolean isLargeScreen(Context context) {
        // The low four bits of screenLayout hold the size class. Values of 3 and above are large
        // and extra-large.
        return (context.getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    /**
     * Returns 0 for a null context, for an unknown package, or when getIdentifier finds no
     * resource, since it returns 0 itself.
     */
    public static int getResourceIdByName(Context context, String name, String defType) {
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            try {
                return packageManager.getResourcesForApplication(context.getPackageName()).getIdentifier(name, defType, context.getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    // Rounding mode 4 is ROUND_HALF_UP
    public static double divide2(double dividend, double divisor, int scale) {
        // Double.toString keeps the printed decimal digits rather than the binary expansion. For
        // example, divide2(1.0, 3.0, 2) divides "1.0" by "3.0" and gives 0.33. A zero divisor
        // throws ArithmeticException.
        return new BigDecimal(Double.toString(dividend)).divide(new BigDecimal(Double.toString(divisor)), scale, 4).doubleValue();
    }

    public static String getMetaDataValue(Context context, String key) {
        String value = "";
        try {
            // Flag 128 is GET_META_DATA. Without it, metaData would not be filled.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128);
            // Absent meta-data makes metaData null. The resulting exception is caught, and "" is
            // returned.
            if (applicationInfo.metaData.get(key) != null) {
                // Any value type becomes a string through concatenation. For example, the integer
                // 5 becomes "5".
                value = "" + applicationInfo.metaData.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
