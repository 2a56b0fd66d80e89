// Stand-in for the SolarEngine SDK's view helper (not served by a registry): a view's id name, text and type.
package com.reyun.solar.engine.utils.store;

import android.util.Pair;
import android.view.View;
import android.widget.TextView;

public class ViewUtil {
    public static String getViewId(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        return view.getResources().getResourceEntryName(view.getId());
    }

    public static Pair<String, String> getViewContentAndType(View view) {
        String content = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        return new Pair<>(content, view.getClass().getSimpleName());
    }
}
