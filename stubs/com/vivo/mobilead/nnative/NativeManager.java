// Stand-in for the vivo ad SDK's native-ad manager, as far as the click views ask it about the clicked view:
// its area (the view's id: each clickable part of an ad is its own view) and whether it takes a jump (1 when enabled).
package com.vivo.mobilead.nnative;

import android.view.View;

public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    public int getArea(View view) {
        return view == null ? View.NO_ID : view.getId();
    }

    public int handlerJump(View view) {
        return view != null && view.isEnabled() ? 1 : 0;
    }
}
