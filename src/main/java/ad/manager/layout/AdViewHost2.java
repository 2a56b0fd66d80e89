package ad.manager.layout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/** Where a channel puts the view of an ad it shows: the hub's layout for the ad's key. */
public interface AdViewHost2 {
    void addADView(View v, String adKey);

    Activity getActivity();

    ViewGroup getParent();
}
