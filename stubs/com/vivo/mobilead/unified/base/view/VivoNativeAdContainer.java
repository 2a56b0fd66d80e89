// Stand-in for the vivo ad SDK's container that a native ad's views are put in to be registered: the SDK's click
// view ClickAdView, which records where a tap on it landed.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;

import com.vivo.mobilead.unified.base.view.clickable.ClickAdView;

public class VivoNativeAdContainer extends ClickAdView {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
