/*
 * Callback contract with one hook for an open event and one for a close event.
 */
package app.sdk.listener;

public interface AccountStatusListener {
    void onOpen();
    
    void onClose();
}
