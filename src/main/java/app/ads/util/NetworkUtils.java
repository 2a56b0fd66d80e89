/*
 * Reports whether the device is online, classifies the active network as Wi-Fi, 2G, 3G, 4G or
 * unknown, and follows HTTP redirects by hand. Every lookup uses the context from the
 * TrackingManager singleton. On API 24 and later, class loading caches the network type and
 * registers a default-network callback that refreshes the cache; on older APIs the type is
 * computed on each call. For a mobile network, a nonzero value from the global connection cache
 * takes priority over the subtype of the active NetworkInfo.
 */
package app.ads.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.ads.sdk.core.base.ConfigHolder;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Pattern;

/**
 * 联网工具
 */
public class NetworkUtils {

    public static volatile String pattern = "";
    public static volatile String altPattern = "";
    /**
     * The network callback writes this value and getNetworkType reads it; volatile lets readers
     * see the latest write.
     */
    public static volatile ConfigHolder.Types.NetworkType cachedNetworkType;
    /**
     * registerDefaultNetworkCallback needs API 24, so below that the type is computed on demand.
     */
    public static final boolean isLegacySdk = Build.VERSION.SDK_INT < 24;

    public static boolean isNetworkConnected() {
        Context context = TrackingManager.getInstance().getContext();
        boolean connected = false;
        // Any Throwable, such as a missing context, leaves the result false.
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(StringDecryptKt.decryptString(new byte[]{}, 175));
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                // The network counts as connected only when isConnected is true and the state is
                // also CONNECTED.
                connected = info != null && info.isConnected()
                        && info.getState() == NetworkInfo.State.CONNECTED;
            }
        } catch (Throwable ignored) {
        }
        return connected;
    }

    public static ConfigHolder.Types.NetworkType detectNetworkType() {
        try {
            ConnectivityManager cm = (ConnectivityManager) TrackingManager.getInstance().getContext()
                    .getSystemService(StringDecryptKt.decryptString(new byte[]{}, 46));
            NetworkInfo info = cm.getActiveNetworkInfo();
            // With no active network the type is UNKNOWN, and the catch below turns any exception,
            // such as a null manager, into UNKNOWN as well.
            if (info == null) return ConfigHolder.Types.NetworkType.UNKNOWN;
            switch (info.getType()) {
                case ConnectivityManager.TYPE_MOBILE:
                    return detectMobileNetworkType(cm);
                case ConnectivityManager.TYPE_WIFI:
                    return ConfigHolder.Types.NetworkType.WIFI;
                default:
                    return ConfigHolder.Types.NetworkType.UNKNOWN;
            }

        } catch (Exception e) {
            // ignore
        }
        return ConfigHolder.Types.NetworkType.UNKNOWN;
    }

    public static ConfigHolder.Types.NetworkType detectMobileNetworkType(ConnectivityManager cm) {
        ConfigHolder.Types.ConnectionCache cache = ConfigHolder.AppGlobals.getInstance().getCache();
        // A nonzero resolved value wins: for example, 13 (LTE) gives NET_4G without asking
        // NetworkInfo. Zero, or no cache, falls back to the subtype, so subtype 2 (EDGE) gives
        // NET_2G.
        int type = cache != null ? cache.resolve() : 0;
        try {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && type == 0) {
                type = info.getSubtype();
            }
        } catch (Throwable ignored) {
        }
        // Values not listed, including 0, map to UNKNOWN.
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case 16: // NETWORK_TYPE_GSM:
                return ConfigHolder.Types.NetworkType.NET_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case 14: // NETWORK_TYPE_EHRPD
                // 17 NETWORK_TYPE_TD_SCDMA
            case 17:
                return ConfigHolder.Types.NetworkType.NET_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case 15: // NETWORK_TYPE_HSPAP
            case 18: // NETWORK_TYPE_IWLAN:
            case 19: // NETWORK_TYPE_LTE_CA:
            case 20: // NETWORK_TYPE_NR:
                return ConfigHolder.Types.NetworkType.NET_4G;
            default:
                return ConfigHolder.Types.NetworkType.UNKNOWN;
        }
    }

    static {
        Pattern.compile(altPattern, Pattern.CASE_INSENSITIVE);
        Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        ConfigHolder.AppGlobals.getInstance().getLogger()
                .log(StringDecryptKt.decryptString(new byte[]{}, 3), 0);
        if (!isLegacySdk) {
            watchNetworkType();
        }
    }

    public static void watchNetworkType() {
        // The first value is stored before registration, so getNetworkType has a value even if
        // registration fails.
        cachedNetworkType = detectNetworkType();
        try {
            ConnectivityManager cm = TrackingManager.getInstance().getContext().getSystemService(ConnectivityManager.class);
            // If registration throws, the catch swallows it and the first value stays in the cache
            // with no updates.
            cm.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    cachedNetworkType = detectNetworkType();
                }

                @Override
                public void onLost(Network network) {
                    cachedNetworkType = detectNetworkType();
                }
            });
        } catch (Throwable ignored) {
        }
    }

    public static ConfigHolder.Types.NetworkType getNetworkType() {
        // With an old SDK this queries the system on every call; otherwise it returns the cached
        // value without querying.
        return isLegacySdk ? detectNetworkType() : cachedNetworkType;
    }

    public static HttpURLConnection connect(HttpURLConnection conn) throws IOException {
        return connectWithNetwork(conn, null);
    }

    public static HttpURLConnection connectWithNetwork(HttpURLConnection conn, Network network) throws IOException {
        if (conn != null) {
            // The redirect limit is the int that the logger's log call returns when given 3.
            int redirects = ConfigHolder.AppGlobals.getInstance().getLogger()
                    .log(StringDecoder.decrypt(new byte[]{}, 199), 3);
            // Reading each response code sends the request. The Location header is resolved
            // against the current URL. With a limit of 3 and repeated 302 responses, three hops
            // are followed and the fourth connection is returned without checking its code.
            while (redirects-- > 0 && isRedirectCode(conn.getResponseCode())) {
                URL next = new URL(conn.getURL(), conn.getHeaderField("Location"));
                conn.disconnect();
                // A non-null network opens the next hop on that network; otherwise the default
                // network is used.
                conn = (HttpURLConnection) (network != null ? network.openConnection(next) : next.openConnection());
            }
        }
        return conn;
    }

    public static boolean isRedirectCode(int code) {
        // Only 302, 301 and 303 are followed; any other status, including 307 and 308, returns the
        // connection as it is.
        return code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_MOVED_PERM
                || code == 303;
    }

}
