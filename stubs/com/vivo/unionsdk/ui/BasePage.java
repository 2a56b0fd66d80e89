// Stand-in for the Union SDK's page base: a page run inside a host activity, with the activity,
// the page's parameters (the game's app id among them) and the activity's lifecycle.
package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

public abstract class BasePage {
    protected final Activity activity;
    protected final Map<String, String> params;
    protected final String appId;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
        this.appId = params == null ? null : params.get("appId");
    }

    public void onCreate() {
        applyOrientation();
    }

    public void applyOrientation() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        activity.finish();
    }
}
