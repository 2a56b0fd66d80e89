/*
 * Single-method callback that is handed a ResultInfo object.
 */
package app.lifecycle;

/**
 * 回调结果
 */
public interface ResultInfoCallback {
    void onResult(ResultInfo info);
}
