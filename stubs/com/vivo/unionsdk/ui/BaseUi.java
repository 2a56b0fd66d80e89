// Stand-in for the vivo Union SDK's page base: a page shown inside the host activity, with the
// activity, its parameters and the activity's lifecycle.
package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

public abstract class BaseUi {
    protected Activity activity;
    protected Map<String, String> params;

    public BaseUi(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public boolean onBackPressed() {
        return false;
    }

    public void finish() {
        activity.finish();
    }

    public abstract int getUiType();
}
