// Stand-in for the vivo ad SDK's exit dialog of a rewarded video: the ad's title with a close button (501) and a
// continue button (502); either dismisses the dialog.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ApiConfig;
import com.vivo.mobilead.unified.base.view.dialog.AdDialogView;

public class EndDialogView extends AdDialogView<AdModel> {
    private final TextView title;

    public EndDialogView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        layout.addView(title);
        layout.addView(button(context, 501));
        layout.addView(button(context, 502));
        setContentView(layout);
    }

    private Button button(Context context, final int type) {
        Button button = new Button(context);
        button.setText(String.valueOf(type));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(type, null, ApiConfig.ClickType.CLICK);
                }
            }
        });
        return button;
    }

    @Override
    public void setData(AdModel data) {
        title.setText(data.getTitle());
    }
}
