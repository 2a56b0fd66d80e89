// Stand-in for the vivo ad SDK's network status checks: a dial-up (ppp) interface is up, the device's non-loopback
// IP addresses, and the last environment status (none recorded: 0).
package com.vivo.mobilead.util;

import android.content.Context;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StatusChecker {
    public static int environmentStatus;
    public static boolean statusChanged;

    public static boolean isDialUp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && ni.getName().startsWith("ppp")) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static List<String> getIpAddresses(Context context) {
        List<String> addresses = new ArrayList<>();
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        addresses.add(address.getHostAddress());
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return addresses;
    }
}
