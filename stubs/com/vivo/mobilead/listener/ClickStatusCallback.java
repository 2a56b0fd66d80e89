// Stand-in for the vivo ad SDK's touch-state query that its ad views answer.
package com.vivo.mobilead.listener;

public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
