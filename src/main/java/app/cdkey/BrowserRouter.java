package app.cdkey;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.assets.secure.Logger;
import app.http.registry.AnalyticsService.NavigationRouter;
import app.http.registry.observer.NavigationObserver;

/** The NavigationRouter service: opens a url in the device's browser. */
public class BrowserRouter implements NavigationRouter {
    private static final String TAG = "BrowserRouter";

    @Override
    public void open(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "no url to open");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            Logger.info(TAG, "opened " + url);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "nothing opens " + url);
        }
    }

    @Override
    public void forwardResult(boolean approved, String otp) {
        // a browser page gives no result back to forward
        Logger.info(TAG, "no page waits for a result: " + approved);
    }

    @Override
    public void addObserver(int delay, NavigationObserver observer) {
        // a browser page reports nothing back, so there is nothing to observe
    }
}
