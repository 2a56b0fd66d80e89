/*
 * Implements ScreenChangeListener by passing each call straight to the PopupManager singleton, and
 * showDialog does nothing below API level 17.
 */
package app.exit.impl;

import android.os.Build;

import com.razerdp.annotations.modules.ServiceImpl;

import app.http.registry.AnalyticsService.ScreenChangeListener;
import app.popup.PopupManager;

@ServiceImpl
public class ExitServiceImpl implements ScreenChangeListener {
    @Override
    public void adjustDialogHeight() {
        PopupManager.getInstance().adjustDialogHeight();
    }

    @Override
    public void tryShow(boolean z) {
        PopupManager.getInstance().tryShow(z);
    }

    @Override
    public void showDialog() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Below API 17 the popup is skipped entirely, while adjustDialogHeight and tryShow forward
        // regardless of version.
        if (sdkInt < 17) {
            return;
        }
        PopupManager.getInstance().showDialog();
    }
}
