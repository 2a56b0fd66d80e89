/*
 * Measures foreground time between resume and pause and keeps running counters in seconds.
 * onResume stamps the start, and onPause adds the elapsed whole seconds to the session and total
 * counters. It adds them to the today counter only when the stored date equals today's formatted
 * date, and to the last-day counter only when a stored timestamp is under 24 hours old. Every
 * updated counter except the session one is written to KvStore.
 */
package app.analytics;

import app.assets.secure.KvStore;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UsageTracker {
    public long todaySeconds = 0;
    public long totalSeconds = 0;
    public long sessionSeconds = 0;
    public long lastDaySeconds = 0;
    /**
     * Zero means no resume yet, so accumulateUsage does nothing until onResume has run.
     */
    public long lastResumeTime = 0;

    public void onStart() { /*不做处理*/ }

    public void onResume() {
        lastResumeTime = Utils.currentTimeMillis();
    }

    public void onPause() {
        accumulateUsage();
    }

    public void onStop() { /*不做处理*/ }

    public boolean isToday() {
        return KvStore.getString(StringDecryptKt.decryptString(new byte[]{}, 64), "").equals(currentDate());
    }

    public final String currentDate() {
        Locale locale = Locale.CHINA;
        // isToday compares a stored string with this result, so both must use the same pattern and
        // locale.
        String pattern = StringDecoder.decode(new byte[]{}, 176);
        SimpleDateFormat format = new SimpleDateFormat(pattern, locale);
        long currentTimeMillis = System.currentTimeMillis();
        return format.format(new Date(currentTimeMillis));
    }

    // True when the stored timestamp lies within the past 24 hours
    public boolean isWithinLastDay() {
        long currentTime = System.currentTimeMillis();
        long lastTime = KvStore.getLong(StringDecryptKt.decryptString(new byte[]{}, 253), 0L);
        long diff = currentTime - lastTime;
        // The limit is 86,400,000 ms; a stored time equal to or later than now gives a diff of
        // zero or less and yields false.
        return diff > 0 && diff <= 24 * 60 * 60 * 1000;
    }

    public void accumulateUsage() {
        if (lastResumeTime > 0) {
            // Truncates to whole seconds, so a resume 2,500 ms earlier adds 2.
            long currentSeconds = (Utils.currentTimeMillis() - lastResumeTime) / 1000;
            if (currentSeconds > 0) {
                sessionSeconds += currentSeconds;
                totalSeconds += currentSeconds;
                KvStore.putLong(StringDecoder.decode(new byte[]{}, 34), totalSeconds);
                if (isToday()) {
                    todaySeconds += currentSeconds;
                    KvStore.putLong(StringDecoder.decode(new byte[]{}, 198), todaySeconds);
                }
                if (isWithinLastDay()) {
                    lastDaySeconds += currentSeconds;
                    KvStore.putLong(StringDecryptKt.decryptString(new byte[]{}, 73), lastDaySeconds);
                }
            }
            // Restarting the stamp makes the next pause count only time after this one, so no
            // interval is added twice; any sub-second remainder is dropped.
            lastResumeTime = Utils.currentTimeMillis();
        }
    }
}
