// Stand-in for the vivo ad SDK's action popup: a plain dialog with the ad's title, placed by gravity; its show
// and dismiss listeners are the caller's.
package com.vivo.ad.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;

public class ActionPopup {
    public static class Builder {
        private final Context context;
        private AdModel adModel;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdModel(AdModel adModel) {
            this.adModel = adModel;
            return this;
        }

        public Builder setSourceAppend(String sourceAppend) {
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            showListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        public void show(int gravity, float heightRatio) {
            Dialog dialog = new Dialog(context);
            TextView text = new TextView(context);
            text.setText(adModel == null ? "" : adModel.getTitle());
            dialog.setContentView(text);
            dialog.getWindow().setGravity(gravity);
            dialog.setOnShowListener(showListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
        }
    }
}
