package app.sdk.pay.model;

import android.os.Build;

import com.sztz.agh.xxy.wqe.xxx.Utils;

import app.data.loader.DeviceIdManager;

/** A paid order's record: its id and the device and app it was paid on. */
public class DeviceInfoSource {
    private final String orderId;
    private final String deviceId = DeviceIdManager.getInstance().getDeviceId();
    private final String brand = Build.BRAND;
    private final String model = Build.MODEL;
    private final String osVersion = Build.VERSION.RELEASE;
    private final String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
    private final String appVersion = Utils.getVersionName();
    private final String packageName = Utils.getPackageName();

    public DeviceInfoSource(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getBrand() {
        return brand;
    }

    public String getModel() {
        return model;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String toString() {
        return orderId + " " + brand + " " + model;
    }
}
