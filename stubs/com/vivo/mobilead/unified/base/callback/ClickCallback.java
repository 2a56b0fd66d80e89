// Stand-in for the vivo ad SDK's click callback: a view hands it the click it recorded.
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdItem;

public interface ClickCallback {
    void onClick(View view, AdItem adItem);

    // the widgets call the same callback under this name
    default void onAdClick(View view, AdItem adItem) {
        onClick(view, adItem);
    }
}
