// Stand-in for the vivo ad SDK's ad dialog listener: which button (501 close, 502 continue, ...) was pressed.
package com.vivo.mobilead.unified.base.view.dialog.callback;

import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.view.dialog.item.ActionItem;

public interface DialogListener {
    void onClick(int type, ActionItem actionItem, ApiConfig.ClickType clickType);
}
