/*
 * A dialog built from the exit-confirm layout that the user cannot cancel. Pressing its confirm
 * button stores a true preference flag, records a tracking event and dismisses the dialog. Every
 * constructor passes its arguments to Dialog and then calls initView, so the content and click
 * handling are the same whichever constructor is used.
 */
package app.exit.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tracking.EventTracker;
import com.xd.mjycmj.vivo.R;

import app.assets.secure.PrefUtils;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ExitConfirmDialog extends Dialog {
    public ExitConfirmDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    public ExitConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public ExitConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    public void initView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_exit_confirm, null);
        contentView.findViewById(R.id.confirm_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both preference arguments and the event name come from decoded byte arrays; the
                // flag is written before the event is tracked and the dialog is closed.
                PrefUtils.putBoolean2(StringDecryptKt.decryptString(new byte[]{
                }, 41), StringDecoder.decryptString(new byte[]{
                }, 52), true);

                EventTracker.trackEvent(StringDecryptKt.decryptString(new byte[]{
                }, 59));
                dismiss();
            }
        });
        // This runs after super, so it overrides the cancelable flag given to the three-argument
        // constructor; back presses and outside taps never close the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(contentView);
    }
}
