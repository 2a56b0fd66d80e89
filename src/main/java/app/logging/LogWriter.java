/*
 * Output sink taking an Android log priority, a tag, a message and an optional throwable.
 */
package app.logging;

public interface LogWriter {

    void write(int priority, String tag, String msg, Throwable tr);
}
