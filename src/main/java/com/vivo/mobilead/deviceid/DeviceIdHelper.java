/*
 * Caches device advertising identifiers (OAID, VAID) and a device type code in a lazily created
 * singleton. Each getter returns its cached value when it is non-empty. Otherwise, on devices
 * whose manufacturer passes isTargetManufacturer, it reads directly from IdentifierManager, and on
 * other devices it falls back to initMdid. initMdid runs at most once per instance and fills the
 * fields asynchronously, through a proxy listener given to MdidSdkHelper and through OaidLoader's
 * callback, so a getter may return null at first and a value later. setContext must be called
 * before any getter, since every lookup uses mContext.
 */
package com.vivo.mobilead.deviceid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.deviceid.oaid.OaidCallback;
import com.vivo.mobilead.deviceid.oaid.OaidLoader;
import com.vivo.mobilead.deviceid.provider.IdentifierManager;
import com.vivo.mobilead.deviceid.vendor.VendorOaidReader;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.assets.secure.Logger;
import app.util.crypto.StringDecoder;
import app.util.crypto.ByteStringDecoder;

public class DeviceIdHelper {
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private volatile static DeviceIdHelper sInstance;
    private boolean mOaidLoaded;
    private String mOaid;
    private String mVaid;
    /**
     * The value -1 means not yet queried; queryDeviceType replaces it with 0, 1 or 2.
     */
    private int mDeviceType = -1;
    /**
     * Set before any work in initMdid, so later calls return at once even when initialization
     * failed or was skipped.
     */
    private volatile boolean mInitialized = false;
    private Context mContext;

    private DeviceIdHelper() {
    }

    /**
     * Compares Build.BRAND case-insensitively against a single decoded name.
     */
    private static boolean isTargetBrand() {
        String brand = Build.BRAND;
        return StringDecoder.decryptString(new byte[]{}, 128).equalsIgnoreCase(brand);
    }

    private static boolean isTargetManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }

        // Matches when the lowercased manufacturer contains one decoded string or starts with
        // another; an empty or null manufacturer was already rejected.
        if (manufacturer.toLowerCase().contains(ByteStringDecoder.decryptString(new byte[]{}, 217))
                || manufacturer.toLowerCase().startsWith(StringDecoder.decryptString(new byte[]{}, 201))) {
            return true;
        } else {
            return false;
        }

    }

    public int getDeviceType() {
        // Only target manufacturers are queried; on other devices the field stays -1 and every
        // call repeats the check.
        if (mDeviceType == -1) {
            if (isTargetManufacturer()) {
                mDeviceType = queryDeviceType(mContext);
            }
        }
        return mDeviceType;
    }

    public String getVaid() {
        // A null or empty cache triggers a lookup; on the non-target path the value arrives later
        // through callbacks, so this call can still return null.
        if (TextUtils.isEmpty(mVaid)) {
            if (isTargetManufacturer()) {
                mVaid = IdentifierManager.getVaid(mContext);
            } else {
                initMdid(mContext);
            }
        }
        return mVaid;
    }

    public String getOaid() {
        if (TextUtils.isEmpty(mOaid)) {
            if (isTargetManufacturer()) {
                mOaid = IdentifierManager.getOaid(mContext);
            } else {
                initMdid(mContext);
            }
        }
        return mOaid;
    }

    public void initMdid(Context context) {
        if (mInitialized) {
            return;
        }
        try {
            mInitialized = true;
            // On API level 23 nothing is attempted, yet mInitialized is already true, so the IDs
            // stay null for this instance.
            if (Build.VERSION.SDK_INT != 23) {
                // For a matching brand the vendor reader is tried first if its class loads, and a
                // non-empty OAID ends initialization here, skipping both the SDK and OaidLoader.
                if (isTargetBrand()) {
                    try {
                        Class.forName(StringDecoder.decryptString(new byte[]{}, 70));
                        mOaid = VendorOaidReader.getOaid(context);
                    } catch (Throwable ignore) {
                    }
                    if (!TextUtils.isEmpty(mOaid)) {
                        return;
                    }
                }
                // Each Class.forName probe throws when an SDK class is absent, which jumps to the
                // log and skips InitSdk, while OaidLoader.load below still runs.
                try {
                    Class.forName(StringDecoder.decryptString(new byte[]{}, 248));
                    Class.forName(StringDecoder.decryptString(new byte[]{}, 115));
                    Class.forName(StringDecoder.decryptString(new byte[]{}, 248));
                    // The listener is a dynamic proxy, so every interface method is routed to the
                    // same handler; the callback may write mOaid and mVaid from another thread.
                    MdidSdkHelper.InitSdk(context, true, (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                            new Class[]{IIdentifierListener.class}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                                    // 单参数时取第一个，双参数时取第二个作为IdSupplier
                                    if (args != null) {
                                        if (args.length == 1) {
                                            readIds(args[0]);
                                        } else if (args.length == 2) {
                                            readIds(args[1]);
                                        }
                                    }
                                    return null;
                                }

                                private void readIds(Object object) {
                                    // Arguments that are not an IdSupplier are ignored; if getOAID
                                    // throws, mVaid keeps its earlier value.
                                    if (object instanceof IdSupplier) {
                                        IdSupplier idSupplier = (IdSupplier) object;
                                        try {
                                            mOaid = idSupplier.getOAID();
                                            mVaid = idSupplier.getVAID();
                                        } catch (Throwable ignore) {
                                        }
                                    }
                                }
                            }));
                } catch (Throwable t) {
                    Logger.log(ByteStringDecoder.decryptString(new byte[]{}, 210), StringDecoder.decryptString(new byte[]{}, 116));
                }
                // Runs even after the SDK path, so its onSuccess can overwrite the OAID set by the
                // proxy listener, depending on which callback arrives last.
                OaidLoader.load(context, mIdCallback);
            }
        } catch (Exception ignored) {

        }
    }

    private OaidCallback mIdCallback = new OaidCallback() {
        @Override
        public void onSuccess(String s) {
            // mOaidLoaded records the outcome of the latest load; onFailure leaves any existing
            // mOaid in place.
            mOaidLoaded = true;
            mOaid = s;
        }

        @Override
        public void onFailure(Exception e) {
            mOaidLoaded = false;
        }
    };

    public static DeviceIdHelper getInstance() {
        if (sInstance == null) {
            // The second null check inside the lock stops two racing threads from both creating an
            // instance.
            synchronized (DeviceIdHelper.class) {
                if (sInstance == null) {
                    sInstance = new DeviceIdHelper();
                }
            }
        }
        return sInstance;
    }


    private int queryDeviceType(Context context) {
        try {
            String type = IdentifierManager.getDeviceType(context);
            // Maps the provider's string to 1 or 0 by comparing it with two decoded constants; any
            // other value, a null, or an exception yields 2.
            if (StringDecoder.decryptString(new byte[]{}, 131).equals(type)) {
                return 1;
            } else if (StringDecoder.decryptString(new byte[]{}, 128).equals(type)) {
                return 0;
            }
        } catch (Exception ignored) {
        }
        return 2;
    }

    public void setContext(Context context) {
        // Stores the given context itself, not its application context; a null context, or one
        // without an application context, is ignored and the previous one is kept.
        if (context != null && context.getApplicationContext() != null) {
            this.mContext = context;
        }
    }
}
