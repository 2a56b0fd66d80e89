// Stand-in for the Unity engine's player (the host is not rebuilt): it holds no engine; each
// UnitySendMessage prints one line and is kept for tests.
package com.unity3d.player;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    public static final List<String> messages = new ArrayList<>();

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        String line = "UnitySendMessage " + object + " " + method + " " + message;
        synchronized (messages) {
            messages.add(line);
        }
        System.out.println(line);
    }

    public void destroy() {
        System.out.println("UnityPlayer destroy");
    }
}
