// Stand-in for the vivo ad SDK's app-info dialog of an ad: the advertised app's details (or permissions, by
// type) in a plain dialog; its listener hears it shown and dismissed.
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AppInfo;
import com.vivo.ad.model.AdModel;

public class AdDialog extends Dialog {
    public interface Listener {
        void onShow();

        void dismiss();
    }

    private final AdModel adModel;
    private Listener listener;

    public AdDialog(Context context, AdModel adModel, String sourceAppend) {
        super(context);
        this.adModel = adModel;
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                listener.onShow();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                listener.dismiss();
            }
        });
    }

    // type 0: the app's details, 1: its developer
    public void show(int type) {
        AppInfo app = adModel.getAppInfo();
        TextView text = new TextView(getContext());
        text.setText(app == null ? adModel.getTitle() : type == 1 ? app.getDeveloper()
                : app.getName() + " " + app.getVersionName());
        setContentView(text);
        show();
    }
}
