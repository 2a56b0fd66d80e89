/*
 * Exposes a native colour-fill view to the virtual-view template system. The builder creates
 * instances, and the constructor installs the native view as the node's real view. Integer
 * attributes store the colour and push it straight away. After parsing, the stored colour is
 * pushed once more.
 */
package com.vivo.mobilead.unified.base.view.widget;

import android.graphics.Color;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import app.util.crypto.StringDecrypt;

public class ColorBackgroundView extends NativeViewBase {

    /**
     * Starts from a colour parsed in the constructor and is replaced by the colour attribute. It
     * is the value onParseValueFinished pushes to the native view.
     */
    private int backgroundColor;
    private ColorBackgroundNative background;

    public static class ColorBackgroundViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new ColorBackgroundView(context, cache);
        }
    }

    public ColorBackgroundView(VafContext context, ViewCache cache) {
        super(context, cache);
        backgroundColor = Color.parseColor(StringDecrypt.decryptString(new byte[]{}, 8));
        this.background = new ColorBackgroundNative(context.forViewConstruction());

        // Assigning __mNative makes the base class treat this native view as the Android view the
        // node renders into.
        this.__mNative = background;
    }

    public void setAlpha(float alpha) {
        background.updateAlpha(alpha);
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // The base class handles its own keys first. Only keys it rejects reach the colour check,
        // and any other key returns false.
        boolean ret = super.setAttribute(key, value);
        if (ret) {
            return ret;
        }
        ret = true;
        if (key == 94842723) {  // color
            backgroundColor = value;
            background.updateColor(backgroundColor);
        } else {
            ret = false;
        }
        return ret;
    }

    @Override
    public void onParseValueFinished(float parentW) {
        super.onParseValueFinished(parentW);
        // The constructor never pushes its starting colour. This call is what makes the native
        // view show it when the template sets no colour attribute.
        background.updateColor(backgroundColor);
    }

    @Override
    public void reset() {
        super.reset();
    }
}
