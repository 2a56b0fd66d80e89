// Stand-in for the vivo ad SDK's end-card page callbacks.
package com.vivo.mobilead.unified.base.view.overlay.card;

import com.vivo.mobilead.model.ApiConfig;

public interface WebCallback {
    void onPageStart();

    void onPageFinished(String url);

    void onPageError();

    void onActionClick(int source, boolean autoDownload, ApiConfig.ClickType clickType);
}
