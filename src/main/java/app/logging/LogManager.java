/*
 * Single shared entry point that sends each log call to an optional custom `LogWriter` unchanged
 * and to a `LogcatWriter`. For logcat, non-empty messages are cut into 3000-character chunks.
 */
package app.logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {
    public static ReentrantLock lock = new ReentrantLock();

    public volatile static LogManager instance;

    /**
     * Double-checked creation: the volatile field and the lock make first-time callers share one
     * instance.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public LogcatWriter logcatWriter = new LogcatWriter();
    /**
     * Set by direct assignment. When null, only logcat output happens. Unlike logcat, it also
     * receives empty messages.
     */
    public LogWriter writer;

    public void setLogcatEnabled(boolean enabled) {
        if (logcatWriter != null) {
            logcatWriter.setEnabled(enabled);
        }
    }

    public void setAllowedTags(List<String> tags) {
        // Adds to a static map shared by every `LogcatWriter`.
        LogcatWriter.addAllowedTags(tags);
    }

    public void log(int priority, String tag, String msg, Throwable tr) {
        if (writer != null)
            writer.write(priority, tag, msg, tr);
        if (logcatWriter != null) {
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            // 超长消息按3000字符分段输出，最后一段包含剩余全部内容
            int max = 3000;
            int len = msg.length();
            // Ceiling division: a length of 7000 gives 3 chunks covering [0,3000), [3000,6000) and
            // [6000,7000). Each chunk carries the same throwable.
            int num = (len + max - 1) / max;
            if (num >= 1) {
                for (int i = 0; i < num; i++) {
                    String sub;
                    if (i == num - 1) {
                        sub = msg.substring(max * i);
                    } else {
                        sub = msg.substring(max * i, max * (i + 1));
                    }
                    logcatWriter.write(priority, tag, sub, tr);
                }
            } else {
                logcatWriter.write(priority, tag, msg, tr);
            }
        }
    }
}
