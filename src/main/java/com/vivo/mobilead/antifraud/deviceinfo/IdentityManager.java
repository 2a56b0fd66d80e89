/*
 * Obtains a device identifier and reports collected device data to a server through one shared
 * instance. The constructor builds a poll task, a response callback and a Request2 that uses that
 * callback. startPolling reschedules the poll task until the configured poll count is passed, then
 * submits a RequestTask for the Request2, which takes its payload and name from getPayload and
 * getName. The callback passes a 1100 reply to handleResponse, which stores the returned
 * identifier and settings; on failure it may rebuild the body, caches it and maps the code to a
 * negative error. getDeviceId returns a prefixed identifier from the first source that yields one.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceinfo2.EnvironmentChecker;
import com.vivo.mobilead.antifraud.http.ApiClient;
import com.vivo.mobilead.antifraud.log.ReportEncoder;
import com.vivo.mobilead.antifraud.log.TextHelper;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.report.AppContextHolder;
import com.vivo.mobilead.antifraud.report.ReportConfig;
import com.vivo.mobilead.antifraud.report.ReportConfigManager;
import com.vivo.mobilead.antifraud.report.cache.FailedRequestCache;
import com.vivo.mobilead.antifraud.report.settings.SettingsStore;
import com.vivo.mobilead.antifraud.threads.BaseTask;
import com.vivo.mobilead.antifraud.threads.MessageDispatcher;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public class IdentityManager {

    /**
     * Reported through the server-id callback when a final failure has code 0 or 1; codes 2 and 3
     * give ERROR_CODE_2 and any other code gives ERROR_CODE_3.
     */
    private static final int ERROR_CODE_1 = -1;

    /**
     * 错误码-2
     */
    private static final int ERROR_CODE_2 = -2;

    /**
     * 错误码-3
     */
    private static final int ERROR_CODE_3 = ERROR_CODE_2 - 1;

    /**
     * Evaluates to -4 from twice ERROR_CODE_2.
     */
    private static int ERROR_CODE_4 = 2 * ERROR_CODE_2;
    private static final String NULL_TEXT = null;

    /**
     * Counts poll ticks since the last submit; the poll task increments it and resets it to 0
     * before each RequestTask is submitted.
     */
    private AtomicInteger requestCount = new AtomicInteger(0);

    private BaseTask pollTask;

    private ApiClient.ResponseCallback<?> serverIdTask;

    private Request2 requestTask;

    /**
     * The holder class is initialized on first use, so the single instance is created once, on the
     * first getInstance call.
     */
    public static final class InstanceHolder {
        private static final IdentityManager instance = new IdentityManager((byte) 0);
        private InstanceHolder() {
        }

        public static IdentityManager getInstance() {
            return instance;
        }
    }
    
    public static IdentityManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * serverIdTask must exist before the Request2 is built on the last line, because the Request2
     * keeps it as its callback.
     */
    private IdentityManager() {
        // Captured so the anonymous tasks can reach this instance's private state through the
        // static accessors.
        IdentityManager self = this;
        this.pollTask = new BaseTask(true, 1) {
            @Override
            public final void run() {
                ReportConfig reportTimeParams;
                // Any exception ends this tick without rescheduling or submitting.
                try {
                    reportTimeParams = ReportConfigManager.getInstance().getConfig();
                    // Keep polling once per second until the configured count is reached
                    if (reportTimeParams != null && reportTimeParams.getMaxPollCount() > 0
                            && !EnvironmentChecker.isAbnormal()
                            && IdentityManager.requestCountOf(self).incrementAndGet() <= reportTimeParams.getMaxPollCount()) {
                        // Example: with getMaxPollCount() = 3, ticks 1 to 3 reschedule after 1000
                        // ms and the fourth falls through to submit. A null config, a count of 0
                        // or an abnormal environment submits at once.
                        MessageDispatcher.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                    // Reset so that a later startPolling begins a fresh count; this happens even
                    // when reporting is disabled.
                    IdentityManager.requestCountOf(self).set(0);
                    IdentityManager.Request2 requestOf = IdentityManager.requestOf(self);
                    boolean retryOnFail = requestOf.retryEnabled;
                    if (VivoAntiFraud.option.isReportEnabled()) {
                        new RequestTask(requestOf, retryOnFail, requestOf.retryCount, false, 0L, false).submit();
                    }
                } catch (Exception e) {
                }
            }
        };
        final IdentityManager manager = self;
        this.serverIdTask = new ApiClient.ResponseCallback<Object>(true, 2) {
            @Override
            public final void onResponse(String response) {
                int errorCode;
                try {
                    JSONObject jSONObject = new JSONObject(response);
                    // The status is read with getInt, so a reply without that key throws and the
                    // catch drops it without calling onFailure.
                    errorCode = jSONObject.getInt(StringDecoder.decode(new byte[0], 12));
                    // 1100 counts as success. If the request was aborted, the callback gets -3
                    // instead. A success reply without a usable identifier goes to onFailure.
                    if (errorCode == 1100) {
                        if (this.state.aborted) {
                            VivoAntiFraud.getServerIdCallback().onError(-3);
                        } else if (!manager.handleResponse(jSONObject)) {
                            onFailure("", errorCode);
                        }
                    } else {
                        onFailure("", errorCode);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public final boolean onFailure(String message, int code) {
                int encryptType;
                // Rebuild the request body before a retry
                if (code == 1902 && this.state.attempt + 1 < this.state.maxAttempts) {
                    // This runs only while another attempt remains. With maxAttempts 3, attempts 0
                    // and 1 rebuild and attempt 2 does not. The encrypt flag selects collect mode
                    // 1 or 0.
                    if (VivoAntiFraud.option.isEncryptEnabled()) {
                        encryptType = 1;
                    } else {
                        encryptType = 0;
                    }
                    this.state.body = DeviceInfoCollector.getInstance().collect(encryptType).getBytes();
                }
                // The base class decides whether this failure is final; only then is the body
                // cached and the error reported.
                boolean handled = super.onFailure(message, code);
                if (handled) {
                    FailedRequestCache.getInstance().save(new String(this.state.body), this.state.tag);
                    // Example: code 1 maps to -1, code 3 to -2, and code 1902 falls to the default
                    // -3.
                    int i2 = ERROR_CODE_3;
                    switch (code) {
                        case 0:
                        case 1:
                            i2 = ERROR_CODE_1;
                            break;
                        case 2:
                        case 3:
                            i2 = ERROR_CODE_2;
                            break;
                    }
                    if (VivoAntiFraud.getServerIdCallback() != null) {
                        VivoAntiFraud.getServerIdCallback().onError(i2);
                    }
                }
                return handled;
            }
        };
        // The method references make each RequestTask run read the current payload and package
        // name, rather than values fixed at construction.
        this.requestTask = new Request2(this::getPayload, this::getName, true, 1, this.serverIdTask, "");
    }

    public IdentityManager(byte b) {
        this();
    }

    /**
     * Static accessors let the anonymous poll task reach private fields through the captured
     * instance.
     */
    public static AtomicInteger requestCountOf(IdentityManager identityManager) {
        return identityManager.requestCount;
    }

    public static Request2 requestOf(IdentityManager identityManager) {
        return identityManager.requestTask;
    }

    /**
     * Each call starts a new thread that runs DeviceIdRequest; force and callback are passed
     * straight to it.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean force) {
        new Thread(new DeviceIdRequest(this, force, callback)).start();
    }

    /**
     * Returns false when the nested object is missing or the identifier is empty. Once a non-empty
     * identifier is present it returns true, even if saving or notifying throws. The two integer
     * settings are applied only when both are present and non-negative, whether or not an
     * identifier follows.
     */
    public final boolean handleResponse(JSONObject jSONObject) {
        try {
            JSONObject jSONObject2 = jSONObject.getJSONObject(TextHelper.decodeHexString(StringDecoder.decode(new byte[0], 27)));
            String optString = jSONObject2.optString(TextHelper.decodeHexString(StringDecoder.decode(new byte[0], 213)));
            int optInt = jSONObject2.optInt(StringDecoder.decode(new byte[0], 146), -1);
            int optInt2 = jSONObject2.optInt(StringDecryptKt.decryptString(new byte[0], 103), -1);
            if (optInt >= 0 && optInt2 >= 0) {
                SettingsStore.getInstance().update(optInt2, optInt);
            }
            if (TextUtils.isEmpty(optString)) {
                return false;
            }
            try {
                // The identifier is persisted even with no callback registered, but the serverId
                // cache and onSuccess need a callback.
                DeviceIdProvider.getInstance().saveAll(optString);
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    AppContextHolder.serverId = optString;
                    VivoAntiFraud.getServerIdCallback().onSuccess(StringDecoder.decode(new byte[0], 234) + optString);
                }
                // Reached only when saving and notifying did not throw.
                MessageDispatcher.quitAll();
                return true;
            } catch (Exception e) {
                return true;
            }
        } catch (Exception e2) {
            return false;
        }
    }

    /**
     * Sources are tried in order, each with its own prefix: the cached serverId, the stored
     * package id (which is then cached), the local id, and finally a freshly collected payload in
     * hex. On failure an error JSON is hex-encoded instead, and if that also throws, the exception
     * text is Base64-encoded. Synchronized so that callers write the serverId cache one at a time.
     */
    public final synchronized String getDeviceId() {
        String hexString;
        if (!TextUtils.isEmpty(AppContextHolder.serverId)) {
            hexString = StringDecoder.decode(new byte[0], 192) + AppContextHolder.serverId;
        } else {
            String packageId = DeviceIdProvider.getInstance().getPackageId();
            if (!TextUtils.isEmpty(packageId)) {
                AppContextHolder.serverId = packageId;
                hexString = StringDecryptKt.decryptString(new byte[0], 149) + AppContextHolder.serverId;
            } else {
                String localId = DeviceInfoCollector.getInstance().getLocalId();
                if (!TextUtils.isEmpty(localId)) {
                    hexString = StringDecryptKt.decryptString(new byte[0], 89) + localId;
                } else {
                    VivoAntiFraud.VivoOption vivoOption = VivoAntiFraud.option;
                    // With no options there is no encrypt flag to collect with, so an error report
                    // takes the identifier's place.
                    if (vivoOption == null) {
                        String decodeHexString = TextHelper.decodeHexString(StringDecryptKt.decryptString(new byte[0], 118));
                        try {
                            byte[] bytes = AntiFraudReporter.getInstance().buildErrorJson(new IllegalAccessException(decodeHexString)).getBytes();
                            hexString = StringDecoder.decode(new byte[0], 181) + ReportEncoder.toHexString(bytes);
                        } catch (Exception e2) {
                            return StringDecryptKt.decryptString(new byte[0], 28) + Base64.encodeToString((decodeHexString + StringDecoder.decode(new byte[0], 128) + e2).getBytes(), 0);
                        }
                    } else {
                        // Bit 0 of the collect mode selects encryption, as in getPayload.
                        int i = vivoOption.isEncryptEnabled() ? 1 : 0;
                        String payload = DeviceInfoCollector.getInstance().collect(i);
                        // An empty payload is reported as an IllegalStateException in place of the
                        // identifier.
                        if (!TextUtils.isEmpty(payload)) {
                            try {
                                byte[] bytes2 = payload.getBytes();
                                hexString = StringDecryptKt.decryptString(new byte[0], 218) + ReportEncoder.toHexString(bytes2);
                            } catch (Exception e3) {
                                try {
                                    byte[] bytes3 = AntiFraudReporter.getInstance().buildErrorJson(e3).getBytes();
                                    hexString = StringDecoder.decode(new byte[0], 252) + ReportEncoder.toHexString(bytes3);
                                } catch (Exception e4) {
                                    return StringDecryptKt.decryptString(new byte[0], 203) + Base64.encodeToString(e4.toString().getBytes(), 0);
                                }
                            }
                        } else {
                            try {
                                byte[] bytes4 = AntiFraudReporter.getInstance().buildErrorJson(new IllegalStateException()).getBytes();
                                hexString = StringDecryptKt.decryptString(new byte[0], 47) + ReportEncoder.toHexString(bytes4);
                            } catch (IOException e5) {
                                return StringDecoder.decode(new byte[0], 56) + Base64.encodeToString(e5.toString().getBytes(), 0);
                            }
                        }
                    }
                }
            }
        }
        return hexString;
    }

    /**
     * Builds the collect mode as bits: value 2 for the extended payload, which is on when the
     * config is null or asks for it, and value 1 for encryption. Example: extended and encrypted
     * gives 3, and neither gives 0.
     */
    public String getPayload() {
        boolean extended;
        boolean encrypt = true;
        ReportConfig reportConfig = ReportConfigManager.getInstance().getConfig();
        if (reportConfig == null || reportConfig.isExtendedPayload()) {
            extended = true;
        } else {
            extended = false;
        }
        int i = extended ? 2 : 0;
        if (!VivoAntiFraud.option.isEncryptEnabled()) {
            encrypt = false;
        }
        return DeviceInfoCollector.getInstance().collect((i | (encrypt ? 1 : 0)));
    }

    /**
     * Every call submits the same task instance, and the runs share requestCount.
     */
    public final void startPolling() {
        pollTask.submit();
    }

    public String getName() {
        return VivoAntiFraud.option.getPackageName();
    }

    /**
     * Returns null for an empty target, and returns the target unchanged when it starts with the
     * first checked prefix. Otherwise an empty source gets a default, and a source with the second
     * checked prefix is joined directly. Any other source gets one of two prefixes chosen by
     * primary, and a source equal to the target is replaced first.
     */
    public static String concatWithPrefix(String source, String target, boolean primary) {
        String result;
        String prefix;
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        if (TextUtils.isEmpty(source)) {
            source = StringDecoder.decode(new byte[0], 123);
        }
        if (target.startsWith(StringDecryptKt.decryptString(new byte[0], 133))) {
            return target;
        }
        if (source.startsWith(StringDecryptKt.decryptString(new byte[0], 101))) {
            result = new StringBuilder().append(source).append(target).toString();
        } else {
            if (source.equals(target)) {
                source = StringDecoder.decode(new byte[0], 35);
            }
            if (primary) {
                prefix = StringDecoder.decode(new byte[0], 96);
            } else {
                prefix = StringDecryptKt.decryptString(new byte[0], 156);
            }
            result = prefix + source + target;
        }
        return result;
    }

    /**
     * Same rule as in handleResponse: both values must be present and non-negative, and update
     * receives them in reverse read order.
     */
    private static void applyServerConfig(JSONObject jSONObject) {
        int optInt = jSONObject.optInt(StringDecryptKt.decryptString(new byte[0], 54), -1);
        int optInt2 = jSONObject.optInt(StringDecoder.decode(new byte[0], 220), -1);
        if (optInt >= 0 && optInt2 >= 0) {
            SettingsStore.getInstance().update(optInt2, optInt);
        }
    }

    /**
     * Each RequestTask run calls the providers and writes the payload into deviceId and the name
     * into appName before sending.
     */
    public static class Request2 {
        private static String packageName = "com.vivo.mobilead.antifraud";
        private static String appKey = "release";
        private static String clientVersion = "";
        private static int sdkVersion = -1;
        private static String key = "";
        private static boolean debug = false;
        private static boolean appVersion = false;
        /**
         * Null until a RequestTask has run with a payload provider.
         */
        private String deviceId = null;
        private String appName = null;
        private PackageNameProvider provider = null;

        private PayloadProvider payloadProvider;

        public interface PackageNameProvider {
            String getName();
        }

        public interface PayloadProvider {
            String getPayload();

        }

        public boolean retryEnabled;
        public int retryCount;
        public ApiClient.ResponseCallback<?> callback = null;
        private String extraInfo;

        public static String deviceIdOf(Request2 request) {
            return request.deviceId;
        }

        /**
         * These setters return the value they store.
         */
        public static String setDeviceId(Request2 request, String str) {
            request.deviceId = str;
            return str;
        }

        public static String setAppKey(Request2 request, String str) {
            request.appName = str;
            return str;
        }

        public static String appKeyOf(Request2 request) {
            return request.appName;
        }

        public static PayloadProvider payloadProviderOf(Request2 request) {
            return request.payloadProvider;
        }

        public static PackageNameProvider providerOf(Request2 request) {
            return request.provider;
        }

        public Request2() {
        }

        /**
         * retryEnabled and retryCount are always set to true and 1 here. The poll task and execute
         * read them when submitting.
         */
        public Request2(PayloadProvider payloadProvider, PackageNameProvider packageNameProvider, boolean retry, int count, ApiClient.ResponseCallback<?> callback, String str) {
            this.payloadProvider = payloadProvider;
            this.provider = packageNameProvider;
            this.retryEnabled = true;
            this.retryCount = 1;
            this.callback = callback;
            this.extraInfo = str;
        }

        /**
         * Does nothing when reporting is disabled.
         */
        private void executeTask(boolean retry) {
            if (VivoAntiFraud.option.isReportEnabled()) {
                new RequestTask(this, retry, this.retryCount, false, 0L, false).submit();
            }
        }

        public final void execute() {
            executeTask(this.retryEnabled);
        }
    }

}
