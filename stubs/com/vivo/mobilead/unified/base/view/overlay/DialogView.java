// Stand-in for the vivo ad SDK's dialog of a full-screen ad: the ad's title and its button. It is the SDK's click view
// ClickAdLayoutView, so a tap on it (the background) and a tap on its button (a ClickAdView) are recorded with their
// position and go to the background and button callbacks.
package com.vivo.mobilead.unified.base.view.overlay;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdLayoutView;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdView;

public class DialogView extends ClickAdLayoutView {
    protected final LinearLayout layout;
    protected final TextView titleView;
    protected final ClickAdView button;
    protected int scene;
    protected BaseAdView.DialogListener dialogListener;

    public DialogView(Context context) {
        super(context);
        layout = new LinearLayout(context);
        titleView = new TextView(context);
        button = new ClickAdView(context);
        layout.addView(titleView);
        layout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(layout);
    }

    public ClickAdView getButton() {
        return button;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setDialogListener(BaseAdView.DialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    public void setBtnClick(ClickCallback callback) {
        button.setOnADWidgetClickListener(callback);
    }

    public void setBgClick(ClickCallback callback) {
        setOnADWidgetClickListener(callback);
    }

    public void bind(AdModel adModel, boolean loadImage) {
        refresh(adModel);
    }

    public void refresh(AdModel adModel) {
        titleView.setText(adModel == null ? null : adModel.getTitle());
    }

    public void initLandscape() {
        layout.setOrientation(LinearLayout.VERTICAL);
    }

    public void initPortrait() {
        layout.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void initPortraitSmall() {
        initPortrait();
        titleView.setMaxLines(1);
    }

    public void onShow() {
        setVisibility(VISIBLE);
    }
}
