package app.hook.proxy;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import platform.channel.pay.vivo.dialog.LoginTipListener;

/** Tells the player that the game needs a login, with a button to log in and one to leave. */
public class LoginTipDialog extends Dialog {
    private LoginTipListener listener;

    public LoginTipDialog(Context context) {
        super(context);
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView message = new TextView(context);
        message.setText("Please log in to continue playing.");
        layout.addView(message);
        Button login = new Button(context);
        login.setText("Log in");
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onLoginClick();
                }
            }
        });
        layout.addView(login);
        Button exit = new Button(context);
        exit.setText("Exit");
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onExitClick();
                }
            }
        });
        layout.addView(exit);
        setContentView(layout);
    }

    public void setListener(LoginTipListener listener) {
        this.listener = listener;
    }
}
