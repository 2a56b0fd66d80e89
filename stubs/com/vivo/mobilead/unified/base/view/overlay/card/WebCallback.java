// Stand-in for the vivo ad SDK's end-card page callbacks (the H5 card's download click and its 1 s tick need
// not be heard).
package com.vivo.mobilead.unified.base.view.overlay.card;

import com.vivo.mobilead.model.ApiConfig;

public interface WebCallback {
    void onPageStart();

    void onPageFinished(String url);

    void onPageError();

    void onActionClick(int source, boolean autoDownload, ApiConfig.ClickType clickType);

    default void onDownloadClick(int store, boolean apkExists, ApiConfig.ClickSource source) {
    }

    default void onTick() {
    }
}
