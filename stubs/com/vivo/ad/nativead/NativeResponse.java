// Stand-in for the vivo ad SDK's native ad: its texts, images and material mode; registering its
// view counts as its show, and a tap on the registered click view is its click (recorded
// with its position by the SDK's click view when the view is one).
package com.vivo.ad.nativead;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.b;
import com.vivo.ad.model.y;
import com.vivo.mobilead.model.AdItem;
import com.vivo.mobilead.unified.base.callback.ClickCallback;
import com.vivo.mobilead.unified.base.view.clickable.ClickAdView;
import com.vivo.mobilead.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

public class NativeResponse {
    private final NativeAdListener listener;
    private final String title;
    private final String desc;
    private final List<String> imgUrl;
    private final int materialMode;

    public NativeResponse(NativeAdListener listener, String title, String desc, List<String> imgUrl, int materialMode) {
        this.listener = listener;
        this.title = title;
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.materialMode = materialMode;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public String getIconUrl() {
        return null;
    }

    public String getAdMarkUrl() {
        return null;
    }

    /** 0: the advertised app is not installed. */
    public int getAPPStatus() {
        return 0;
    }

    public void registerView(ViewGroup container, View clickView) {
        if (clickView instanceof ClickAdView) {
            // the SDK's click view records the tap's position on the screen and in the view
            ((ClickAdView) clickView).setOnADWidgetClickListener(new ClickCallback() {
                @Override
                public void onClick(View view, AdItem adItem) {
                    LogUtil.d("NativeResponse", "click at " + adItem.rawX + "," + adItem.rawY + " (" + adItem.x + "," + adItem.y + " in the view)");
                    listener.onClick(NativeResponse.this);
                }
            });
            listener.onAdShow(this);
            return;
        }
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        });
        listener.onAdShow(this);
    }

    public void registerView(ViewGroup container, View clickView, View videoView) {
        registerView(container, clickView);
    }

    /** The ad item behind the response: its title, material mode, images and texts. */
    public b getAdItem() {
        HashMap<String, String> texts = new HashMap<>();
        texts.put("title", title);
        texts.put("desc", desc);
        String image = imgUrl != null && !imgUrl.isEmpty() ? imgUrl.get(0) : "";
        return new b(title, materialMode, imgUrl != null ? imgUrl.size() : 0, new y(new JSONObject(texts).toString(), image));
    }
}
