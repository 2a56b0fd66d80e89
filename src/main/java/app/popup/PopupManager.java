package app.popup;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.assets.secure.Logger;
import app.exit.ui.ExitConfirmDialog;
import app.stats.TrackingManager;

/** Shows the exit part's confirm dialog over the activity in front, one at a time, and fits it to the screen. */
public class PopupManager {
    private static final String TAG = "PopupManager";
    private static final float MAX_HEIGHT_RATIO = 0.8f;
    private static PopupManager instance;
    private ExitConfirmDialog dialog;

    public static synchronized PopupManager getInstance() {
        if (instance == null) {
            instance = new PopupManager();
        }
        return instance;
    }

    public void tryShow(boolean show) {
        if (show) {
            showDialog();
        }
    }

    /** Shows the dialog unless it is showing already. */
    public void showDialog() {
        Activity activity = TrackingManager.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            Logger.warn(TAG, "no activity to show the dialog over");
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new ExitConfirmDialog(activity);
        dialog.show();
        adjustDialogHeight();
    }

    /** After the screen turns, keeps the showing dialog within the screen's height. */
    public void adjustDialogHeight() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Window window = dialog.getWindow();
        DisplayMetrics metrics = dialog.getContext().getResources().getDisplayMetrics();
        int maxHeight = (int) (metrics.heightPixels * MAX_HEIGHT_RATIO);
        View content = window.getDecorView();
        content.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                content.getMeasuredHeight() > maxHeight ? maxHeight : WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
