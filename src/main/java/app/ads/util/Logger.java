/*
 * Static logging entry points keyed by a tag. They produce no output and throw nothing, so callers
 * inside catch blocks, such as ErrorCodeCache, need no further handling.
 */
package app.ads.util;

import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Logger {
    
    static {
        new ReentrantReadWriteLock();
    }

    public static void logVerbose(String tag, Object... args) {
    }

    public static void logInfo(String tag, String msg) {
    }
    
    public static void logFormat(String tag, String format, Object... args) {
    }

    /**
     * A message without a throwable is routed through logErrorWithThrowable with null, so error
     * output is decided in that one method.
     */
    public static void logError(String tag, String msg) {
        logErrorWithThrowable(tag, msg, null);
    }

    public static void logException(String tag, Throwable throwable) {
    }

    public static void logMessage(String msg) {
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable throwable) {
    }
}
