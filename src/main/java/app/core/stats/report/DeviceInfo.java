package app.core.stats.report;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

import com.sztz.agh.xxy.wqe.xxx.Utils;

/** The facts that each log batch and record carry: the package's signature, the device id, region and IP. */
public class DeviceInfo {
    private static DeviceInfo instance;
    public String region;
    public String ipAddress;

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    private DeviceInfo() {
        region = Utils.getRegion();
        ipAddress = localAddress();
    }

    public String getSignature() {
        return Utils.getSignature();
    }

    public String getSerialNumber() {
        return Utils.getDeviceId();
    }

    private static String localAddress() {
        try {
            for (NetworkInterface nic : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nic.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
