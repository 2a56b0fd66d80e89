/*
 * Holds remote settings in public static fields and fills them from two sources. registerListener
 * adds a callback to TrackingManager that, when the remote-config source reports READY, compares
 * ConfigReader values with expected strings and stores the matches as boolean flags.
 * fetchRemoteConfig posts a delayed task that reads the tracking config's extra info as a JSON
 * object and copies its top-level numbers, flags and strings into fields. It then parses four of
 * those stored strings as nested JSON objects to fill more fields. Within this class, fields
 * change only through the setters and are read through the getters; each keeps its initializer
 * value until the step that writes it runs.
 */
package app.core.config.remote;

import android.text.TextUtils;

import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.stats.ConfigReader;
import app.stats.EventSource;
import app.stats.EventType;
import app.stats.TrackingManager;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONObject;

public class RemoteConfig {

    /**
     * Tag passed to every Logger.log call in this class; it is public and not final, so
     * reassigning it elsewhere changes the tag on all later log lines.
     */
    public static String logTag = "SampleConfig";

    /**
     * String fields given an empty initializer read back as "" rather than null before
     * fetchRemoteConfig's task sets them; remoteConfigJson below has no initializer and reads as
     * null until then.
     */
    public static String sessionToken = "";
    /**
     * Int fields without an initializer start at 0 and booleans at false, so a getter called
     * before any parsing returns those defaults.
     */
    public static int startIndex;
    public static String serverUrl = "";
    public static int timeoutMs;
    public static String privacyUrl = "";
    public static int sessionCount;
    public static int queueLimit;
    public static boolean downloadOnWifi;
    public static boolean enabled;
    public static int batchSize;
    public static int pageSize;
    public static boolean autoPlay;
    public static boolean rewardEnabled;
    public static String remoteConfigJson;
    /**
     * These four start at -1, and the nested block that reads remoteConfigJson also writes -1 when
     * a key is missing, so -1 means either "not parsed yet" or "key absent".
     */
    public static int cacheVersion = -1;
    public static int cursor = -1;
    public static int ttlSeconds = -1;
    public static int priority = -1;
    /**
     * chunkSize, maxRows, regionId and pollInterval, like errorCode through maxItems, start at 0
     * but become -1 when their nested block runs without the key. So 0 means the block never ran,
     * unless the JSON itself held 0, and -1 means the key was absent.
     */
    public static int chunkSize;
    public static int maxRows;
    public static int regionId;
    public static int pollInterval;
    public static boolean strictMode;
    public static int errorCode;
    public static int minVersion;
    public static int bufferSize;
    public static int maxItems;
    /**
     * countdown, retryCount and sampleRate start at 0 but are set to -1 when the top-level key is
     * missing, while pollTimeout falls back to 0 in that case.
     */
    public static int countdown;
    public static String callbackUrl = "";
    public static boolean showBanner;
    public static String contentJson = "";
    public static int pollTimeout;
    public static int retryCount;
    public static boolean vipEnabled;
    public static String tokenPrefix = "";
    public static int versionCode;
    public static String deepLink = "";
    public static int sampleRate;
    public static String fallbackUrl = "";
    public static String packageName = "";
    public static String userAgent = "";

    public static String echo(String s) {
        return s;
    }


    // Sets the feature flags from the config store once the remote config is ready.
    public static void registerListener() {
        // Logged once per call, when the listener is added, before any event arrives.
        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 119));
        // The callback receives every tracking event; the body acts only on the READY event from
        // the REMOTE_CONFIG source and ignores every other pair.
        TrackingManager.getInstance().addListener((eventType, source) -> {
            if (eventType == EventType.READY && source == EventSource.REMOTE_CONFIG) {
                // Each stored flag is true only when the value from ConfigReader equals the
                // expected string exactly, case included; any other value, such as one that
                // differs only in case, stores false. equals is called on the returned value.
                setShowBanner(ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 54)).equals(StringDecryptKt.decryptString(new byte[]{}, 242)));
                setStrictMode(ConfigReader.getInstance().getValue(StringDecoder.decode(new byte[]{}, 27)).equals(StringDecoder.decode(new byte[]{}, 135)));
                setVipEnabled(ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 13)).equals(StringDecoder.decode(new byte[]{}, 110)));
                acceptFlag(ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 201)).equals(StringDecoder.decode(new byte[]{}, 95)));
                forwardFlag(ConfigReader.getInstance().getValue(StringDecryptKt.decryptString(new byte[]{}, 100)).equals(StringDecryptKt.decryptString(new byte[]{}, 220)));
                // Each log line picks one of two messages from the flag value that was just
                // stored.
                Logger.log(logTag, isShowBanner() ? StringDecryptKt.decryptString(new byte[]{}, 255) : StringDecryptKt.decryptString(new byte[]{}, 171));
                Logger.log(logTag, isVipEnabled() ? StringDecoder.decode(new byte[]{}, 182) : StringDecryptKt.decryptString(new byte[]{}, 43));
                Logger.log(logTag, isStrictMode() ? StringDecryptKt.decryptString(new byte[]{}, 108) : StringDecryptKt.decryptString(new byte[]{}, 183));
                Logger.log(logTag, isStrictMode() ? StringDecryptKt.decryptString(new byte[]{}, 63) : StringDecoder.decode(new byte[]{}, 8));
            }
        });
    }

    // Parses the extra info of the tracking config after a delay of 7 seconds.
    public static void fetchRemoteConfig() {
        // The task runs 7000 ms after this call, through MainThreadHandler. Each call posts a new
        // task, and each run re-reads the config and overwrites the fields it reaches.
        MainThreadHandler.postDelayed(() -> {
            app.links.RemoteConfig config = TrackingManager.getInstance().getConfig();
            // A null config ends the task without touching any field, and this method does not
            // post it again.
            if (config != null) {
                String extra = config.getExtraInfo();
                Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 86) + extra);
                // TextUtils.isEmpty is true for both null and "", so either one skips all parsing
                // and leaves every field as it was.
                if (!TextUtils.isEmpty(extra)) {
                    try {
                        // Throws JSONException for text that is not a JSON object; the catch below
                        // swallows it and no field changes.
                        JSONObject json = new JSONObject(extra);
                        // optInt without a fallback gives 0 when the key is missing or its value
                        // is not numeric; a numeric string such as "12" is coerced to 12.
                        setBatchSize(json.optInt(StringDecryptKt.decryptString(new byte[]{}, 79)));
                        setPageSize(json.optInt(StringDecoder.decode(new byte[]{}, 51)));
                        setSessionCount(json.optInt(StringDecoder.decode(new byte[]{}, 12)));
                        setTimeoutMs(json.optInt(StringDecryptKt.decryptString(new byte[]{}, 118)));
                        setQueueLimit(json.optInt(StringDecoder.decode(new byte[]{}, 29)));
                        // Flags arrive as integers: any nonzero value, for example 2 or -1, stores
                        // true, and a missing key or 0 stores false.
                        setDownloadOnWifi(json.optInt(StringDecryptKt.decryptString(new byte[]{}, 168), 0) != 0);
                        setEnabled(json.optInt(StringDecoder.decode(new byte[]{}, 120), 0) != 0);
                        setAutoPlay(json.optInt(StringDecryptKt.decryptString(new byte[]{}, 240), 0) != 0);
                        setRewardEnabled(json.optInt(StringDecoder.decode(new byte[]{}, 94), 0) != 0);
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 117) + isDownloadOnWifi() + StringDecoder.decode(new byte[]{}, 196) + isEnabled() + StringDecryptKt.decryptString(new byte[]{}, 198) + isAutoPlay() + StringDecoder.decode(new byte[]{}, 157) + isRewardEnabled());
                        // A missing key stores "" and so skips the remoteConfigJson nested block
                        // below; otherwise the stored text is parsed later as its own JSON object.
                        setRemoteConfigJson(json.optString(StringDecryptKt.decryptString(new byte[]{}, 127), ""));
                        echo(json.optString(StringDecoder.decode(new byte[]{}, 239)));
                        setSessionToken(json.optString(StringDecryptKt.decryptString(new byte[]{}, 245), ""));
                        setPrivacyUrl(json.optString(StringDecryptKt.decryptString(new byte[]{}, 76), ""));
                        setVersionCode(json.optInt(StringDecoder.decode(new byte[]{}, 139)));
                        // serverUrl, contentJson and deepLink are stored here as raw text. Each is
                        // later parsed as a nested JSON object whenever it is non-empty, so a
                        // value that is not JSON object text makes that parse throw.
                        setServerUrl(json.optString(StringDecoder.decode(new byte[]{}, 181)));
                        setContentJson(json.optString(StringDecryptKt.decryptString(new byte[]{}, 238)));
                        setDeepLink(json.optString(StringDecryptKt.decryptString(new byte[]{}, 107)));
                        setStartIndex(json.optInt(StringDecryptKt.decryptString(new byte[]{}, 157)));
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 205) + getVersionCode());
                        // The message is chosen by exact equality with 1: a value of 2 picks the
                        // second message, just as 0 does.
                        Logger.log(logTag, getStartIndex() == 1 ? StringDecoder.decode(new byte[]{}, 125) : StringDecoder.decode(new byte[]{}, 158));
                        Logger.log(logTag, getTimeoutMs() == 1 ? StringDecoder.decode(new byte[]{}, 195) : StringDecryptKt.decryptString(new byte[]{}, 215));
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 72) + getSessionToken());
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 136) + getPrivacyUrl());
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 171) + getSessionCount());
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 231) + getQueueLimit());
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 38) + isDownloadOnWifi());
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 11) + isEnabled());
                        Logger.log(logTag, StringDecoder.decode(new byte[]{}, 114) + getBatchSize() + StringDecoder.decode(new byte[]{}, 101) + getPageSize());
                        // The nested blocks run in a fixed order: remoteConfigJson, deepLink,
                        // serverUrl, contentJson. A parse failure in one jumps to the catch. For
                        // example, a deepLink holding plain text throws, so the serverUrl and
                        // contentJson groups and the trailing top-level reads keep their old
                        // values, while everything set before the failure already holds new
                        // values.
                        if (!TextUtils.isEmpty(getRemoteConfigJson())) {
                            JSONObject nested = new JSONObject(getRemoteConfigJson());
                            // A nested optInt with a -1 fallback stores -1 when the key is missing
                            // or its value is not numeric, so callers cannot tell those two cases
                            // apart.
                            setCacheVersion(nested.optInt(StringDecoder.decode(new byte[]{}, 1), -1));
                            setCursor(nested.optInt(StringDecryptKt.decryptString(new byte[]{}, 208), -1));
                            setTtlSeconds(nested.optInt(StringDecryptKt.decryptString(new byte[]{}, 99), -1));
                            setPriority(nested.optInt(StringDecoder.decode(new byte[]{}, 5), -1));
                            Logger.log(logTag, StringDecoder.decode(new byte[]{}, 17) + getCacheVersion());
                            Logger.log(logTag, StringDecoder.decode(new byte[]{}, 67) + getCursor());
                            Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 61) + getTtlSeconds());
                            Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 2) + getPriority());
                        }
                        // When deepLink is non-empty it is parsed as a JSON object, and its four
                        // string values fill packageName, tokenPrefix, callbackUrl and userAgent;
                        // a missing key stores "".
                        if (!TextUtils.isEmpty(getDeepLink())) {
                            JSONObject nested = new JSONObject(getDeepLink());
                            setPackageName(nested.optString(StringDecryptKt.decryptString(new byte[]{}, 48)));
                            setTokenPrefix(nested.optString(StringDecryptKt.decryptString(new byte[]{}, 121)));
                            setCallbackUrl(nested.optString(StringDecoder.decode(new byte[]{}, 43)));
                            setUserAgent(nested.optString(StringDecryptKt.decryptString(new byte[]{}, 133)));
                            Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 188) + getPackageName());
                            Logger.log(logTag, StringDecoder.decode(new byte[]{}, 14) + getTokenPrefix());
                            Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 148) + getCallbackUrl());
                            Logger.log(logTag, StringDecoder.decode(new byte[]{}, 72) + getUserAgent());
                        }
                        // The serverUrl text is treated as a JSON object holding maxRows,
                        // regionId, chunkSize and pollInterval; each falls back to -1, replacing
                        // the initial 0.
                        if (!TextUtils.isEmpty(getServerUrl())) {
                            JSONObject nested = new JSONObject(getServerUrl());
                            setMaxRows(nested.optInt(StringDecryptKt.decryptString(new byte[]{}, 241), -1));
                            setRegionId(nested.optInt(StringDecoder.decode(new byte[]{}, 218), -1));
                            setChunkSize(nested.optInt(StringDecryptKt.decryptString(new byte[]{}, 25), -1));
                            setPollInterval(nested.optInt(StringDecryptKt.decryptString(new byte[]{}, 212), -1));
                            Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 145) + getMaxRows());
                            Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 222) + getRegionId());
                            Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 76) + getChunkSize());
                            Logger.log(logTag, StringDecoder.decode(new byte[]{}, 245) + getPollInterval());
                        }
                        // The contentJson text is treated as a JSON object holding errorCode,
                        // minVersion, bufferSize and maxItems, each with a -1 fallback.
                        if (!TextUtils.isEmpty(getContentJson())) {
                            JSONObject nested = new JSONObject(getContentJson());
                            setErrorCode(nested.optInt(StringDecoder.decode(new byte[]{}, 216), -1));
                            setMinVersion(nested.optInt(StringDecoder.decode(new byte[]{}, 107), -1));
                            setBufferSize(nested.optInt(StringDecryptKt.decryptString(new byte[]{}, 12), -1));
                            setMaxItems(nested.optInt(StringDecoder.decode(new byte[]{}, 72), -1));
                            Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 63) + getErrorCode());
                            Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 22) + getMinVersion());
                            Logger.log(logTag, StringDecoder.decode(new byte[]{}, 20) + getBufferSize());
                            Logger.log(logTag, StringDecoder.decode(new byte[]{}, 174) + getMaxItems());
                        }
                        // These top-level reads run only if all four nested blocks succeeded or
                        // were skipped. sampleRate, retryCount and countdown fall back to -1,
                        // pollTimeout to 0 and fallbackUrl to "".
                        setSampleRate(json.optInt(StringDecoder.decode(new byte[]{}, 81), -1));
                        setFallbackUrl(json.optString(StringDecoder.decode(new byte[]{}, 164)));
                        setRetryCount(json.optInt(StringDecoder.decode(new byte[]{}, 155), -1));
                        setCountdown(json.optInt(StringDecoder.decode(new byte[]{}, 232), -1));
                        setPollTimeout(json.optInt(StringDecryptKt.decryptString(new byte[]{}, 89)));
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 146) + getSampleRate());
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 152) + getFallbackUrl());
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 15) + getRetryCount());
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 48) + getCountdown());
                        Logger.log(logTag, StringDecryptKt.decryptString(new byte[]{}, 248) + getPollTimeout());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }, 7000L);
    }

    /**
     * Like every setter below, this stores its argument in the static field with no validation or
     * range check and returns the same value, so -1, 0 or "" from the parser is stored unchanged.
     */
    public static String setRemoteConfigJson(String s) {
        remoteConfigJson = s;
        return s;
    }

    public static int setCacheVersion(int i) {
        cacheVersion = i;
        return i;
    }

    public static int setCursor(int i) {
        cursor = i;
        return i;
    }

    public static int setTtlSeconds(int i) {
        ttlSeconds = i;
        return i;
    }

    public static int setPriority(int i) {
        priority = i;
        return i;
    }

    public static String setPackageName(String s) {
        packageName = s;
        return s;
    }

    public static String setTokenPrefix(String s) {
        tokenPrefix = s;
        return s;
    }

    public static String setCallbackUrl(String s) {
        callbackUrl = s;
        return s;
    }

    public static String setUserAgent(String s) {
        userAgent = s;
        return s;
    }

    public static int setMaxRows(int i) {
        maxRows = i;
        return i;
    }

    public static int setRegionId(int i) {
        regionId = i;
        return i;
    }

    public static int setChunkSize(int i) {
        chunkSize = i;
        return i;
    }

    public static int setPollInterval(int i) {
        pollInterval = i;
        return i;
    }

    public static int setErrorCode(int i) {
        errorCode = i;
        return i;
    }

    public static int setMinVersion(int i) {
        minVersion = i;
        return i;
    }

    public static int setBufferSize(int i) {
        bufferSize = i;
        return i;
    }

    public static int setMaxItems(int i) {
        maxItems = i;
        return i;
    }

    public static int setSampleRate(int i) {
        sampleRate = i;
        return i;
    }

    public static String setFallbackUrl(String s) {
        fallbackUrl = s;
        return s;
    }

    public static int setRetryCount(int i) {
        retryCount = i;
        return i;
    }

    public static int setCountdown(int i) {
        countdown = i;
        return i;
    }

    public static int setPollTimeout(int i) {
        pollTimeout = i;
        return i;
    }

    /**
     * The boolean setters for downloadOnWifi, enabled, autoPlay and rewardEnabled receive the
     * result of an optInt(...) != 0 test in fetchRemoteConfig, so any nonzero integer from the
     * JSON reaches them as true.
     */
    public static boolean setDownloadOnWifi(boolean b) {
        downloadOnWifi = b;
        return b;
    }

    public static boolean setEnabled(boolean b) {
        enabled = b;
        return b;
    }

    public static boolean setAutoPlay(boolean b) {
        autoPlay = b;
        return b;
    }

    public static boolean setRewardEnabled(boolean b) {
        rewardEnabled = b;
        return b;
    }

    public static int setStartIndex(int i) {
        startIndex = i;
        return i;
    }

    public static int setVersionCode(int i) {
        versionCode = i;
        return i;
    }

    public static String setServerUrl(String s) {
        serverUrl = s;
        return s;
    }

    public static int setSessionCount(int i) {
        sessionCount = i;
        return i;
    }

    public static boolean forwardFlag(boolean allow) {
        return allow;
    }

    public static int setQueueLimit(int i) {
        queueLimit = i;
        return i;
    }

    /**
     * showBanner, strictMode and vipEnabled are written by the registerListener callback on each
     * matching READY event, and each event overwrites the earlier value.
     */
    public static boolean setShowBanner(boolean enabled) {
        showBanner = enabled;
        return enabled;
    }

    public static boolean setStrictMode(boolean enabled) {
        strictMode = enabled;
        return enabled;
    }

    public static boolean setVipEnabled(boolean enabled) {
        vipEnabled = enabled;
        return enabled;
    }

    public static String setSessionToken(String token) {
        sessionToken = token;
        return token;
    }

    public static int setTimeoutMs(int ms) {
        timeoutMs = ms;
        return ms;
    }

    public static String setPrivacyUrl(String url) {
        privacyUrl = url;
        return url;
    }

    public static String setDeepLink(String url) {
        deepLink = url;
        return url;
    }

    public static boolean acceptFlag(boolean allow) {
        return allow;
    }

    public static int setBatchSize(int size) {
        batchSize = size;
        return size;
    }

    public static int setPageSize(int size) {
        pageSize = size;
        return size;
    }

    public static String setContentJson(String json) {
        contentJson = json;
        return json;
    }

    /**
     * Like every getter below, this returns the current static value without parsing or copying;
     * before the relevant step runs it returns the field initializer.
     */
    public static String getLogTag() {
        return logTag;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static int getStartIndex() {
        return startIndex;
    }

    public static int getTimeoutMs() {
        return timeoutMs;
    }

    public static String getPrivacyUrl() {
        return privacyUrl;
    }

    public static String getDeepLink() {
        return deepLink;
    }

    public static int getSessionCount() {
        return sessionCount;
    }

    public static int getQueueLimit() {
        return queueLimit;
    }

    public static boolean isDownloadOnWifi() {
        return downloadOnWifi;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static int getBatchSize() {
        return batchSize;
    }

    public static int getPageSize() {
        return pageSize;
    }

    public static int getSampleRate() {
        return sampleRate;
    }

    public static boolean isAutoPlay() {
        return autoPlay;
    }

    public static boolean isRewardEnabled() {
        return rewardEnabled;
    }

    public static boolean isShowBanner() {
        return showBanner;
    }

    public static boolean isStrictMode() {
        return strictMode;
    }

    public static boolean isVipEnabled() {
        return vipEnabled;
    }

    public static String getContentJson() {
        return contentJson;
    }

    public static String getFallbackUrl() {
        return fallbackUrl;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static int getCountdown() {
        return countdown;
    }

    public static int getPollTimeout() {
        return pollTimeout;
    }

    /**
     * Returns null until fetchRemoteConfig's task has reached the top-level read that stores it,
     * and "" afterwards when the key was missing.
     */
    public static String getRemoteConfigJson() {
        return remoteConfigJson;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static int getMaxRows() {
        return maxRows;
    }

    public static int getRegionId() {
        return regionId;
    }

    public static int getChunkSize() {
        return chunkSize;
    }

    public static int getPollInterval() {
        return pollInterval;
    }

    public static int getErrorCode() {
        return errorCode;
    }

    public static int getMinVersion() {
        return minVersion;
    }

    public static int getBufferSize() {
        return bufferSize;
    }

    public static int getMaxItems() {
        return maxItems;
    }

    /**
     * This getter and the next three return -1 before parsing, and also afterwards if their key
     * was missing from remoteConfigJson.
     */
    public static int getCacheVersion() {
        return cacheVersion;
    }

    public static int getCursor() {
        return cursor;
    }

    public static int getTtlSeconds() {
        return ttlSeconds;
    }

    public static int getPriority() {
        return priority;
    }

    /**
     * This getter and the next three return "" before parsing, because of their field
     * initializers, and also when deepLink's JSON lacks their key.
     */
    public static String getPackageName() {
        return packageName;
    }

    public static String getTokenPrefix() {
        return tokenPrefix;
    }

    public static String getCallbackUrl() {
        return callbackUrl;
    }

    public static String getUserAgent() {
        return userAgent;
    }
}
