/*
 * Single-method callback that receives its result as one string.
 */
package app.lifecycle;

public interface StringResultCallback {

    void onResult(String data);

}
