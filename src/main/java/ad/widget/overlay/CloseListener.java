/*
 * Declares the callback fired when an ad view's full teardown closes it.
 */
package ad.widget.overlay;

public interface CloseListener{
    void onClose();
}
