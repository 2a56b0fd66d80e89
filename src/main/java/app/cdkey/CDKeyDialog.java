/*
 * Shows a code-entry dialog with a close image, a text field and a confirm image, and passes the
 * typed text to a registered listener. onCreate builds the views through initView, then sizes the
 * window and lets outside taps cancel it. Clicks on either image go to onClick; confirming calls
 * the listener without closing the dialog, while the close image dismisses it.
 */
package app.cdkey;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.xd.mjycmj.vivo.R;

import app.util.crypto.StringDecoder;

public class CDKeyDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater inflater;
    /**
     * Optional; when it is null, confirming non-empty text does nothing.
     */
    public CDKeyListener listener;
    public EditText codeInput;
    public ImageView closeButton;
    public ImageView confirmButton;

    public CDKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setListener(CDKeyListener listener) {
        this.listener = listener;
    }

    public void initView() {
        Context con = getContext();
        con.getPackageName();
        // The service name is decoded at run time; the returned object is cast to LayoutInflater
        // and kept for inflating the layout.
        inflater = (LayoutInflater) (con.getSystemService(StringDecoder.decode(new byte[]{}, 168)));
        // With a null parent, the layout root's own layout parameters are not applied, so the
        // window size comes from setWidthRatio.
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.i74, null);

        closeButton = view.findViewById(R.id.a_1);
        codeInput = (EditText) view.findViewById(R.id.iq4);
        confirmButton = view.findViewById(R.id.dkz);
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        setContentView(view);
        // A transparent window background means only what the layout draws itself is visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        Context context = getContext();
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The float ratio is widened to double before the multiply, and the product is truncated.
        // For example, 1080 pixels times 0.9f (about 0.89999998) gives 971.99997, which is stored
        // as 971.
        params.width = (int) ((double) dm.widthPixels * ratio);

        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        // Fade the clicked view in
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        alpha.setDuration(300).start();

        if (view.getId() == R.id.dkz) {
            String str = codeInput.getText().toString();
            // Null or zero-length text shows a toast and returns. Whitespace-only text still
            // reaches the listener.
            if (TextUtils.isEmpty(str)) {
                Toast.makeText(getContext(), StringDecoder.decode(new byte[]{}, 192), Toast.LENGTH_SHORT).show();
                return;
            } else {
                if (listener != null) {
                    listener.startUseCDKey(str);
                }
            }
        } else if (view.getId() == R.id.a_1) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    public interface CDKeyListener {
        public void startUseCDKey(String str);
    }
}
