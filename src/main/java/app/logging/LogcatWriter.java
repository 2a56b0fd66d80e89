/*
 * Writes messages to `android.util.Log` under a prefixed tag. A message passes when its tag is in
 * the static allow map, when `enabled` is true, or when the system reports the global or specific
 * tag loggable at that priority. When the global tag is loggable, the caller's class, method and
 * line are put before the message.
 */
package app.logging;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class LogcatWriter implements LogWriter {

    public boolean enabled = true;

    /**
     * Used as a set: only the keys matter, and the values are empty strings.
     */
    public static HashMap<String, String> allowedTags = new HashMap<>();

    /**
     * 添加允许输出日志的 TAG
     */
    public static void addAllowedTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                allowedTags.put(tags.get(i), "");
            }
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String tagPrefix = StringDecryptKt.decode(new byte[]{}, 187);

    public String globalTag = StringDecoder.decode(new byte[]{}, 175);

    @Override
    public void write(int priority, String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        //API25及以下版本tag超过23字节时替换为固定tag
        if (Build.VERSION.SDK_INT <= 25 && tag.getBytes().length > 23) {
            tag = StringDecoder.decode(new byte[]{}, 246);
        }
        // Checked on the unprefixed tag, before `tagPrefix` is added.
        boolean isLoggableGlobal = Log.isLoggable(globalTag, priority);
        boolean isLoggableTag = Log.isLoggable(tag, priority);

        //内部白名单校验 以及 系统配置权限校验
        if (allowedTags != null) {
            // Allowed tags always pass. Any other tag passes when `enabled` is true, or when
            // either `isLoggable` check holds.
            if (allowedTags.containsKey(tag)) {
            } else if (!enabled) {
                if (!isLoggableGlobal && !isLoggableTag) {
                    return;
                }
            }
        }


        //附加调用方类名、方法名与行号
        if (isLoggableGlobal) {
            // Takes the frame at index 5 of the current stack. Which caller that is depends on how
            // many calls lie between the logging call site and this method.
            StackTraceElement element = Thread.currentThread().getStackTrace()[5];
            String className = element.getClassName();
            String methodName = element.getMethodName();
            int lineNumber = element.getLineNumber();
            // Keeps only the part of the class name after the last separator.
            msg = className.substring(className.lastIndexOf(StringDecoder.decode(new byte[]{}, 70)) + 1)
                    + StringDecoder.decode(new byte[]{}, 204) + methodName
                    + StringDecoder.decode(new byte[]{}, 83) + lineNumber
                    + StringDecoder.decode(new byte[]{}, 229) + msg;
        }

        tag = tagPrefix + tag;
        switch (priority) {
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            // An unknown priority is logged at info level without the throwable.
            default:
                Log.i(tag, msg);
                break;
        }
    }
}
