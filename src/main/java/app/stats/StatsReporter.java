/*
 * Reports analytics events through EventTracker, covering level progress, one-time events and an
 * asynchronous HTTP fetch. Every event goes through send, which copies the arguments and logs them
 * before tracking. reportLevel keeps shared static state, the highest level reached and the time
 * of the first accepted report, and uses it to attach a bucketed elapsed time to each level event.
 * fetchAsync posts to a URL through TaskExecutor and hands the body, or an empty string on
 * failure, to a ResultCallback.
 */
package app.stats;

import android.os.Build;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.tracking.EventTracker;

import java.util.HashMap;
import java.util.Map;

import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.assets.secure.Session;
import app.http.client.HttpClient;
import app.http.client.HttpResponse;
import app.message.TaskExecutor;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public final class StatsReporter {

    /**
     * Starts at -1 so any level of 0 or above is accepted first; afterwards it only rises.
     */
    public static int currentLevel = -1;

    /**
     * Zero means not yet set; it is set once, on the first accepted level report.
     */
    public static long startTime = 0L;

    
    public static void sendEvent(String event, Map<String, String> arguments) {
        send(event, arguments, false);
    }
    
    /**
     * The event name serves as both the key and the value of its single argument.
     */
    public static void reportEvent(String event) {
        reportKeyValue(event, event);
    }

    public static void send(
            String event,
            Map<String, String> arguments,
            boolean realtime
    ) {
        // A null map becomes an empty one, and the entries are copied so later changes to the
        // caller's map do not reach the tracker.
        HashMap<String, String> parsedArguments = new HashMap<>();
        if (arguments != null) {
            for (String key : arguments.keySet()) {
                parsedArguments.put(key, arguments.get(key));
            }
        }
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 72) + event);
        EventTracker.trackEvent(event, parsedArguments);
    }

    public static long getStartTime() {
        return startTime;
    }

    public static void reportKeyValue(String eventName, String dataName) {
        ArrayMap<String, String> dataMap = new ArrayMap<>(1);
        dataMap.put(eventName, dataName);
        sendEvent(eventName, dataMap);
    }

    public static void reportLevel(int level) {

        // Repeated or lower levels are dropped, so each level is reported at most once while the
        // static state lives.
        if (level <= currentLevel) {
            return;
        }
        currentLevel = level;
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
        }

        String eventName = "";
        // Only levels 1 to 3 have an event name; any other accepted level still raises
        // currentLevel but sends nothing.
        switch (currentLevel) {
            case 1:
                eventName = StringDecryptKt.decryptString(new byte[]{}, 136);
                break;
            case 2:
                eventName = StringDecoder.decode(new byte[]{}, 85);
                break;
            case 3:
                eventName = StringDecryptKt.decryptString(new byte[]{}, 225);
                break;
        }
        if (eventName.length() > 0) {
            ArrayMap<String, String> dataMap = new ArrayMap<>(1);
            String cpuAbi = Build.CPU_ABI;

            dataMap.put(StringDecoder.decode(new byte[]{}, 175), cpuAbi);

            // Elapsed time is measured from the first accepted level, not from the previous one.
            long duration = System.currentTimeMillis() - startTime;

            // capped at 600000, -1 when negative, else rounded down to 100 ms
            String durationStr = duration + "";
            // For example, 12345 ms becomes "12300", 700000 ms becomes "600000", and a clock moved
            // backwards gives "-1".
            if (duration > 600000L) {
                durationStr = "600000";
            }else if (duration < 0){
                durationStr = "-1";
            } else {
                duration = duration/100;
                duration = duration * 100;
                durationStr = duration+"";
            }
            dataMap.put(StringDecryptKt.decryptString(new byte[]{}, 153), durationStr);
            // One of the level events is preceded by an additional event that carries the same CPU
            // and duration data.
            if (eventName.equals(StringDecryptKt.decryptString(new byte[]{}, 231))) {
                sendEvent(StringDecoder.decode(new byte[]{}, 198), dataMap);
            }
            sendEvent(eventName, dataMap);
            if (TextUtils.equals(eventName, StringDecoder.decode(new byte[]{}, 235))) {
                // A stored value of 0, also the default when absent, triggers an extra event
                // carrying the Session request count, and 1 is written under a stored key before
                // that event is sent.
                int reportedFlag = KvStore.getInt(StringDecryptKt.decryptString(new byte[]{}, 35), 0);
                if (reportedFlag == 0) {
                    HashMap<String, String> map = new HashMap<>();
                    int requestCount = Session.getInstance().getCount();
                    map.put(StringDecoder.decode(new byte[]{}, 84), requestCount+"");
                    KvStore.putInt(StringDecryptKt.decryptString(new byte[]{}, 216), 1);
                    sendEvent(StringDecryptKt.decryptString(new byte[]{}, 146), map);
                }
            }
        }
    }

    
    public static void fetchAsync(
            final String url,
            final ResultCallback callback
    ) {
        Logger.log(StringDecryptKt.decryptString(new byte[]{}, 91), StringDecryptKt.decryptString(new byte[]{}, 98) + url);
        final String emptyString = "";
        TaskExecutor.getInstance()
                .execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                // This runs inside the task handed to TaskExecutor, so the
                                // callback is invoked from there and not from the caller of
                                // fetchAsync; the request body is empty.
                                HttpResponse response = new HttpClient().post(url, emptyString);
                                if (response.getCode() == 200) {
                                    Logger.log(StringDecoder.decode(new byte[]{}, 197), StringDecryptKt.decryptString(new byte[]{}, 238) + response.getBody());
                                    if (callback != null) {
                                        callback.onResult(response.getBody());
                                    }
                                } else {
                                    // Any non-200 code reaches the callback as an empty string,
                                    // the same value a 200 response with an empty body would give.
                                    if (callback != null) {
                                        callback.onResult("");
                                    }
                                    Logger.log(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 242));
                                }
                            }
                        }
                );
    }

    
    /**
     * Receives the response body or an empty string; fetchAsync accepts a null callback and then
     * only logs.
     */
    public interface ResultCallback {
        
        void onResult(String response);
    }
}
