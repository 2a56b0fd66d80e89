package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.xd.mjycmj.vivo.R;

/**
 * The dialog after a failed payment: pay again through another channel (negative, neutral) or
 * give up (positive). A channel's button shows once it has a listener.
 */
public class PayDialog extends Dialog {

    public PayDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pay_fail_dialog);
        setCancelable(false);
    }

    public void setPositiveButton(View.OnClickListener listener) {
        findViewById(R.id.pay_positive).setOnClickListener(listener);
    }

    public void setNegativeButton(View.OnClickListener listener) {
        setButton(R.id.pay_negative, listener);
    }

    public void setNeutralButton(View.OnClickListener listener) {
        setButton(R.id.pay_neutral, listener);
    }

    private void setButton(int id, View.OnClickListener listener) {
        View button = findViewById(id);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
