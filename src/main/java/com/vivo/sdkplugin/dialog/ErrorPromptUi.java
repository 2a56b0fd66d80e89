/*
 * Shows a blocking error dialog when the UI is created: onCreate takes the message from params and
 * hands it to ErrorDialog, whose single button kills the current process. Back presses are
 * swallowed both by the dialog and by this UI, so the back key does not close the screen.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseUi;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ErrorPromptUi extends BaseUi {
    public static class ErrorDialog extends CommonDialog {
        public String message;

        /**
         * super(context) runs setupWindow and bindViews first, so message is assigned only after
         * the views exist and just before bindContent reads it.
         */
        public ErrorDialog(Context context, String message2) {
            super(context);
            this.message = message2;
            bindContent();
        }

        public void bindContent() {
            setTitleText(StringDecoder.decode(new byte[]{}, 14));
            // A null or empty message is replaced with a fallback text.
            if (TextUtils.isEmpty(this.message)) {
                this.message = StringDecryptKt.decryptString(new byte[]{}, 157);
            }
            setContentText(this.message);
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // applyDimension with unit 1 (TypedValue.COMPLEX_UNIT_DIP) converts 16dp to
                // pixels, e.g. 32px at density 2.0; only the left padding is set and the other
                // sides become 0.
                contentView.setPadding((int) TypedValue.applyDimension(1, 16.0f, this.context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(StringDecoder.decode(new byte[]{}, 247)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helpers.killCurrentProcess();
                }
            });
        }

        // The error dialog cannot be closed with the back key.
        @Override
        public void onBackPressed() {
        }

        @Override
        public void setupWindow() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            // Same as the base window setup but with the SINGLE_BUTTON style; it runs from
            // CommonDialog's constructor, where context is already set but message is not.
            DialogLayout dialogLayout = new DialogLayout(this.context, DialogLayout.LayoutStyle.SINGLE_BUTTON);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            this.layout = dialogLayout;
        }
    }

    public ErrorPromptUi(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecryptKt.decryptString(new byte[]{}, 36), StringDecryptKt.decryptString(new byte[]{}, 158));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String str = this.params.get(StringDecryptKt.decryptString(new byte[]{}, 49));
        ErrorDialog errorDialog = new ErrorDialog(this.activity, str);
        errorDialog.show();
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 80));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getUiType() {
        return 1;
    }
}
