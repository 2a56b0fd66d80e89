// Stand-in for the vivo ad SDK's ad tag: a small text label with its background, text size and colour.
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.TextView;

public class AdTagView extends TextView {
    public AdTagView(Context context) {
        super(context);
    }

    public void setTagBackground(Drawable drawable) {
        setBackground(drawable);
    }

    public void setTextAttributes(int sizeDp, int color) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        setTextColor(color);
    }

    // the tag's text: the source's title (or its description), with its icon when there is one
    public void setTagInfo(Bitmap icon, String title, String desc, boolean showDesc) {
        setText(showDesc || title == null || title.isEmpty() ? desc : title);
        if (icon != null) {
            setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(getResources(), icon), null, null, null);
        }
    }
}
