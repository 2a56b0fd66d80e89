package app.ads.core.overlay;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/** Keeps (weakly) the media views that the popup ads put over their images. */
public class OverlayRegistry {
    private static final List<WeakReference<View>> OVERLAYS = new ArrayList<>();

    public static void register(View overlay) {
        OVERLAYS.add(new WeakReference<>(overlay));
    }
}
