/*
 * Decides whether the current network can really reach a probe URL and caches the verdict together
 * with a network identity (the Wi-Fi SSID, or the SIM operator digits). There are two lazily
 * created singletons, with type 1 and type 2. The type is passed to ConnectionFactory, and type 2
 * also skips the Wi-Fi-only gate. startCheck runs isNetworkUsable either on a ThreadManager worker
 * or inline. It then stores the final state and identity under lock and wakes waiters.
 * isNetworkAvailable either reuses a failed verdict for the same identity or starts a check and
 * waits on lock. performProbe loops over openConnection and readProbeResponse, restarting when
 * handleRedirect updates the shared RedirectState and throws RedirectException.
 */
package com.vivo.ic.dm.cache;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.ic.VLog;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.network.ConnectionFactory;
import com.vivo.ic.dm.thread.ThreadManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * 检查网络连通性
 */
public class NetworkChecker {
    public static final String TAG = StringDecoder.decode(new byte[] {}, 194);
    /**
     * STATE_UNKNOWN and STATE_IDLE share the value 0, so a new checker is in the state
     * ensureChecked looks for; a finished check leaves state at STATE_FAILED or STATE_PASSED.
     */
    public static final int STATE_UNKNOWN = 0;
    private static final int STATE_IDLE = 0;
    private static final int STATE_CHECKING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_PASSED = 3;
    /**
     * Caps only the iterations that count toward a timeout limit in performProbe; redirects are
     * counted in the same tryCount, so they use up attempts too.
     */
    private static final int MAX_ATTEMPTS = 3;
    private static final int TIMEOUT_MS = 6000;
    private static final int SIM_OPERATOR_MAX_LENGTH = 6;
    /**
     * Once redirectCount reaches this value, handleRedirect returns without throwing and the probe
     * ends as failed.
     */
    public static final int MAX_REDIRECTS = 7;
    private static NetworkChecker secondaryInstance;
    private static NetworkChecker primaryInstance;

    /**
     * Regexes matched case-insensitively against the response body; a 200 or 204 passes only when
     * one of them is found.
     */
    private static final String[] keywordPatterns = new String[] {};

    /**
     * Extends Throwable and is used only as a signal: performProbe catches it and reopens a
     * connection at RedirectState.currentUrl.
     */
    public static class RedirectException extends Throwable {}

    /**
     * originalUrl stays the probe URL and is the base for resolving every Location header;
     * currentUrl is the next URL to open; redirectCount counts redirects followed.
     */
    public static class RedirectState {
        public String originalUrl;
        public String currentUrl;
        public int redirectCount;
    }

    /**
     * Guards the final state and ssid update in the check task and the timed wait in
     * isNetworkAvailable, so a waiter cannot miss the notifyAll.
     */
    private final Object lock = new Object();
    /**
     * Volatile because startCheck and isNetworkAvailable read it outside lock while the worker
     * thread writes it.
     */
    private volatile int state = STATE_UNKNOWN;
    /**
     * Identity of the network on which the last check completed; null until the first check
     * finishes.
     */
    private String ssid = null;
    /**
     * Either 1 or 2 from the factory methods; the check task passes it to isNetworkUsable.
     */
    private int type;
    private static final String PROBE_TOKEN = StringDecryptKt.decode(new byte[] {}, 240);
    private static final String PREFERENCE_KEY = StringDecoder.decode(new byte[] {}, 29);
    /**
     * null means not yet resolved, and isNetworkUsable then fills it in; an empty string means no
     * probe target, so every check fails.
     */
    public String probeUrl = null;

    private NetworkChecker(int type) {
        this.type = type;
        // getSystemProperty falls back to its default when the lookup throws or yields null or
        // empty, so the comparison below never sees null.
        String property = getSystemProperty(StringDecoder.decode(new byte[] {}, 87),
                StringDecoder.decode(new byte[] {}, 56)
        );
        if (!property.equals(StringDecoder.decode(new byte[] {}, 67))) {
            probeUrl = StringDecoder.decode(new byte[] {}, 2);
        }
    }

    /**
     * Created once under the class lock; this is the checker with type 2.
     */
    public static NetworkChecker getSecondaryInstance() {
        if (secondaryInstance == null) {
            synchronized (NetworkChecker.class) {
                if (secondaryInstance == null) {
                    secondaryInstance = new NetworkChecker(2);
                }
            }
        }
        return secondaryInstance;
    }

    /**
     * Created once under the class lock; this is the checker with type 1.
     */
    public static NetworkChecker getInstance() {
        if ( primaryInstance == null) {
            synchronized (NetworkChecker.class) {
                if ( primaryInstance == null) {
                    primaryInstance = new NetworkChecker(1);
                }
            }
        }
        return  primaryInstance;
    }

    /**
     * Starts a check only if none has ever run; after the first completion state is 2 or 3, so
     * this does nothing.
     */
    public void ensureChecked(Context context) {
        if (state == STATE_UNKNOWN) {
            startCheck(context);
        }
    }

    /**
     * 检查网络是否可用
     */
    public boolean isNetworkAvailable(Context context) {
        // Matches startCheck, which also does nothing before DownloadManager is initialized.
        if (!DownloadManager.getInstance().isInit()) {
            return false;
        }

        String ssid = getNetworkIdentity(context);

        // When the last completed check failed on the same identity, this returns false without
        // probing again. A new identity, an earlier pass or a check still in progress all go to
        // startCheck, which only logs if a check is already running.
        if ((this.ssid != null && this.ssid.equals(ssid)) && state == STATE_FAILED) {
            return state == STATE_PASSED;
        } else {
            startCheck(context);
        }

        // Waits at most 5 s, and only while no final state is set. Off the main thread, startCheck
        // has already run the probe inline. If the wait times out while still checking, the method
        // returns false.
        synchronized (lock) {
            if (state != STATE_FAILED && state != STATE_PASSED) {
                try {
                    lock.wait(5 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        return state == STATE_PASSED;
    }

    /**
     * Prefers the Wi-Fi SSID and falls back to the SIM operator digits, so a switch between
     * networks changes the identity compared in isNetworkAvailable.
     */
    private String getNetworkIdentity(Context context){
        String info = getWifiSsid(context);
        if(TextUtils.isEmpty(info)){
            info = getSimOperator(context);
        }
        return info;
    }

    /**
     * Returns null for a null context or an exception. Returns "0" when there is no manager or the
     * operator code is shorter than 5 characters.
     */
    private String getSimOperator(Context context) {
        if (context == null) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager)context.getSystemService(StringDecoder.decode(new byte[] {}, 160));
            if (manager == null) {
                return String.valueOf(0);
            } else {
                String operator = manager.getSimOperator();
                if (operator != null && operator.length() >= 5) {
                    StringBuilder stringBuilder = new StringBuilder();
                    try {
                        // Scans at most the first 6 characters. Leading non-digits are skipped,
                        // and the scan stops at the first non-digit after a digit. For example,
                        // "ab1234x" gives "1234" and "12a345" gives "12".
                        int len = operator.length() > 6 ? 6 : operator.length();
                        for (int i = 0; i < len; i++) {
                            if (!Character.isDigit(operator.charAt(i))) {
                                if (stringBuilder.length() > 0) {
                                    break;
                                }
                            } else {
                                stringBuilder.append(operator.charAt(i));
                            }
                        }
                        return stringBuilder.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return String.valueOf(0);
                    }
                } else {
                    return String.valueOf(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取wifi ssid
     */
    private String getWifiSsid(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[] {}, 168));
            if (connManager == null) {
                return null;
            }
            NetworkInfo activeNetInfo = connManager.getActiveNetworkInfo();
            // An SSID is returned only when the active network is Wi-Fi; any other network type
            // reaches the final return null.
            if (activeNetInfo != null && ConnectivityManager.TYPE_WIFI == activeNetInfo.getType()) {
                WifiManager wifiMgr = (WifiManager) context.getApplicationContext().getSystemService(StringDecoder.decode(new byte[] {}, 119));
                if (wifiMgr == null) {
                    return null;
                }
                WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
                if (wifiInfo == null) {
                    return null;
                }

                return wifiInfo.getSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }

    /**
     * Probes synchronously with a caller-chosen type instead of the checker's own type, and leaves
     * state and ssid untouched.
     */
    public static boolean checkConnection(NetworkChecker checker, Context context, int checkNeedSo) {
        return checker.isNetworkUsable(context, checkNeedSo);
    }

    private boolean isNetworkUsable(Context context, int type) {
        // Builds the URL once from a stored config value placed between a decoded prefix and
        // suffix. A missing value stores "", so later calls return false without reading the store
        // again.
        if (probeUrl == null) {
            PackageConfigStore packageConfigStore = PackageConfigStore.getInstance();
            String extra = packageConfigStore.getString(StringDecoder.decode(new byte[] {}, 165), null);
            if (extra == null) {
                probeUrl = "";
            } else {
                probeUrl = StringDecryptKt.decode(new byte[] {}, 80) + extra + StringDecryptKt.decode(new byte[] {}, 171);
            }
        }

        if (TextUtils.isEmpty(probeUrl)) {
            return false;
        }

        // Type 2 skips the network-type checks and probes whatever network ConnectionFactory uses.
        if (type == 2) {
            return performProbe(type);
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[] {}, 128));
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if ((netInfo != null) && (netInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
            // 在手机网络使用情况下，不连接网络
            return false;
        }

        // Only an active network that is both connected and Wi-Fi is probed; no active network
        // also ends in false.
        if ((netInfo != null) && (netInfo.getState() == NetworkInfo.State.CONNECTED) &&
                (netInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
            return performProbe(type);
        }

        return false;
    }

    /**
     * Invokes, by reflection, a static method with one String parameter on a named class. Any
     * Throwable, null or empty result gives defValue.
     */
    private static String getSystemProperty(String key, String defValue){
        Class<?> c = null;
        String value = null;
        try {
            c = Class.forName(StringDecoder.decode(new byte[] {}, 99));
            value = (String)c.getMethod(StringDecoder.decode(new byte[] {}, 147), String.class).invoke(null, key);
        } catch (Throwable e) {
            value = defValue;
            e.printStackTrace();
        }

        if (value == null) {
            value = defValue;
        } else if (value.length() == 0) {
            value = defValue;
        }

        return value;
    }

    public void startCheck(final Context context) {
        if (!DownloadManager.getInstance().isInit()) {
            return;
        }
        // Setting STATE_CHECKING before the task runs makes later callers log and return instead
        // of starting a second probe.
        if (state != STATE_CHECKING) {
            state = STATE_CHECKING;
            Runnable chkTask = new Runnable() {
                @Override
                public void run() {
                    boolean result = false;

                    if (isNetworkUsable(context, type)) {
                        result = true;
                    }

                    // The identity is read after the probe, so it is the network in use when the
                    // verdict is stored.
                    synchronized (lock) {
                        state = result ? STATE_PASSED : STATE_FAILED;
                        ssid = getNetworkIdentity(context);
                        VLog.i(StringDecryptKt.decode(new byte[] {}, 97), StringDecoder.decode(new byte[] {}, 85) + ssid +
                                StringDecryptKt.decode(new byte[] {}, 216) + state);
                        lock.notifyAll();
                    }
                }
            };
            // On the main thread the task is posted to a worker, since Android does not allow
            // network I/O there. Otherwise it runs inline and the caller blocks until the state is
            // final.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ThreadManager.getInstance().post2(chkTask, StringDecoder.decode(new byte[] {}, 106));
            } else {
                chkTask.run();
            }
        } else {
            VLog.i(StringDecryptKt.decode(new byte[] {}, 144), StringDecoder.decode(new byte[] {}, 161) + type);
        }
    }

    /**
     * Runs at most 10 iterations. A redirect only increments tryCount, and a timeout ends the loop
     * once tryCount reaches 3. For example, two redirects (0→1→2) followed by a timeout (→3)
     * finish with false. Any other exception breaks at once, and a null connection returns false.
     */
    private boolean performProbe(int type) {
        boolean finish = false;
        boolean result = false;
        int tryCount = 0;
        HttpURLConnection conn = null;
        RedirectState redirectState = new RedirectState();
        redirectState.originalUrl = redirectState.currentUrl = probeUrl;
        while (!finish && tryCount < 10) {
            try {
                conn = openConnection(redirectState.currentUrl, type);
                if (conn == null) {
                    return false;
                }
                result = readProbeResponse(redirectState, conn);
                finish = true;
            } catch (RedirectException e) {
                VLog.i(StringDecryptKt.decode(new byte[] {}, 243), StringDecoder.decode(new byte[] {}, 51) + tryCount);
                ++tryCount;
            } catch (SocketTimeoutException e) {
                VLog.i(StringDecryptKt.decode(new byte[] {}, 216), StringDecryptKt.decode(new byte[] {}, 94) + tryCount);

                if (++tryCount >= MAX_ATTEMPTS) {
                    finish = true;
                }
            } catch (Exception e) {
                String errInfo =  StringDecryptKt.decode(new byte[] {}, 137) + e;
                VLog.i(StringDecryptKt.decode(new byte[] {}, 166), errInfo);
                e.printStackTrace();
                break;
            } finally {
                // Disconnects every connection, including before each redirect or timeout retry.
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }

        VLog.i(StringDecryptKt.decode(new byte[] {}, 158),
                StringDecoder.decode(new byte[] {}, 217) + result +
                StringDecryptKt.decode(new byte[] {}, 69) + this.type);

        return result;
    }

    /**
     * Returns null when ConnectionFactory gives no connection. A malformed URL throws an
     * IOException, which performProbe's general catch turns into a failed probe.
     */
    private HttpURLConnection openConnection(String urlStr, int type) throws IOException  {
        URL url = new URL(urlStr);
        HttpURLConnection conn;
        conn = (HttpURLConnection) ConnectionFactory.getInstance().openConnection(url, null, type);
        if (conn == null) {
            return null;
        }

        // The same 6000 ms applies to connecting and to each read, so each attempt can take up to
        // about 12 s.
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setRequestProperty(StringDecoder.decode(new byte[] {}, 253),
                StringDecoder.decode(new byte[] {}, 171));
        conn.setRequestProperty(StringDecoder.decode(new byte[] {}, 238),
                StringDecryptKt.decode(new byte[] {}, 231));
        conn.setDoOutput(true);
        conn.setDoInput(true);

        return conn;
    }

    /**
     * Returns true only for a 200 or 204 whose non-empty body matches a pattern, so an empty body
     * fails. Redirect codes go to handleRedirect, which either throws to restart or returns,
     * leaving false. IOExceptions, including SSL peer failures, give false.
     */
    private boolean readProbeResponse(RedirectState redirectState, HttpURLConnection conn) throws RedirectException {
        BufferedReader breader = null;
        InputStream in = null;
        // Starts true, and each failing branch clears it.
        boolean result = true;
        try {
            int resCode = conn.getResponseCode();
            VLog.d(StringDecryptKt.decode(new byte[] {}, 106),
                    StringDecryptKt.decode(new byte[] {}, 212) + resCode);
            if (resCode == HttpURLConnection.HTTP_NO_CONTENT || resCode == HttpURLConnection.HTTP_OK) {
                in = conn.getInputStream();
                breader = new BufferedReader(new InputStreamReader(in, StringDecoder.decode(new byte[] {}, 124)));

                StringBuilder stringBuilder = new StringBuilder();
                String tmpStr;
                // Lines are joined without separators, so patterns cannot rely on line breaks.
                while (null != (tmpStr = breader.readLine())) {
                    stringBuilder.append(tmpStr);
                }

                String stringBuilderStr = stringBuilder.toString();
                VLog.d(StringDecoder.decode(new byte[] {}, 23), StringDecoder.decode(new byte[] {}, 114) + stringBuilderStr);
                // the probe only passes when the body matches one of the patterns
                boolean matched = false;
                if (!TextUtils.isEmpty(stringBuilderStr)) {
                    for (String pattern : keywordPatterns) {
                        Pattern r = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
                        Matcher matcher = r.matcher(stringBuilderStr);
                        if (matcher.find()) {
                            VLog.d(StringDecoder.decode(new byte[] {}, 165), StringDecryptKt.decode(new byte[] {}, 189) + matcher.group());
                            matched = true;
                            break;
                        }
                    }
                }
                if (!matched) {
                    result = false;
                }

            } else if (resCode == HttpURLConnection.HTTP_MOVED_PERM ||
                    resCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                    resCode == HttpURLConnection.HTTP_SEE_OTHER ||
                    resCode == 307) {
                result = false;
                // If handleRedirect returns normally (limit reached, no Location, bad URI), result
                // is already false and performProbe finishes.
                handleRedirect(redirectState, conn, resCode);
            } else {
                result = false;
            }
        } catch (SSLPeerUnverifiedException e) {
            VLog.i(StringDecryptKt.decode(new byte[] {}, 147),
                    StringDecoder.decode(new byte[] {}, 0) + e);
            result = false;
        } catch (IOException e) {
            VLog.i(StringDecryptKt.decode(new byte[] {}, 4),
                    StringDecryptKt.decode(new byte[] {}, 61) + e);
            e.printStackTrace();
            result = false;
        } finally {
            // The stream and the reader are closed separately, and each close has its own catch,
            // so a failure in one does not skip the other.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (breader != null) {
                try {
                    breader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    private void handleRedirect(RedirectState redirectState, HttpURLConnection conn, int resCode) throws RedirectException {
        String info = StringDecryptKt.decode(new byte[] {}, 211) + resCode;
        VLog.i(StringDecoder.decode(new byte[] {}, 167), info);
        if (redirectState.redirectCount >= MAX_REDIRECTS) {
            return;
        }
        String location = conn.getHeaderField(StringDecryptKt.decode(new byte[] {}, 65));
        if (TextUtils.isEmpty(location)) {
            return;
        }

        String info1 = StringDecryptKt.decode(new byte[] {}, 182) + location;
        VLog.d(StringDecoder.decode(new byte[] {}, 131), info1);
        URI locUri = null;
        try {
            // A Location that is not a valid URI ends redirect handling, and the probe fails.
            locUri = new URI(redirectState.originalUrl).resolve(new URI(location));
        } catch (URISyntaxException e) {
            String info2 = StringDecryptKt.decode(new byte[] {}, 28) + location + StringDecoder.decode(new byte[] {}, 41) + redirectState.originalUrl;
            VLog.d(StringDecryptKt.decode(new byte[] {}, 100), info2);
            return;
        }
        ++redirectState.redirectCount;
        redirectState.currentUrl =  locUri.toString();
        throw new RedirectException();
    }
}
