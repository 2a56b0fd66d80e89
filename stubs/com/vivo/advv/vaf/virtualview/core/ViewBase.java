// Stand-in for the vivo virtual-view library's view base (a fork of VirtualView): a named template node
// with its action, visibility (0 invisible, 1 visible, 2 gone), sub-views and the members its widgets use.
package com.vivo.advv.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;

import com.vivo.advv.vaf.framework.VafContext;

import java.util.ArrayList;
import java.util.List;

public abstract class ViewBase {
    public interface IBuilder {
        ViewBase build(VafContext context, ViewCache viewCache);
    }

    protected VafContext mContext;
    protected ViewCache mViewCache;
    protected float mScaleFactor = 1.0f;
    protected int mGravity;
    protected int mBorderTopLeftRadius;
    protected int mBorderTopRightRadius;
    protected int mBorderBottomLeftRadius;
    protected int mBorderBottomRightRadius;
    protected int mVisibility = 1;
    protected String mName;
    protected String mAction;
    protected String mActionParam;
    protected boolean mAutoDL;
    protected boolean mClick2;
    protected boolean mClickable;
    protected Paint mShaderPaint;
    protected Bitmap mBackgroundImg;
    private final List<ViewBase> mSubViews = new ArrayList<>();

    public ViewBase(VafContext context, ViewCache viewCache) {
        mContext = context;
        mViewCache = viewCache;
    }

    public View getNativeView() {
        return null;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setAction(String action, String actionParam) {
        mAction = action;
        mActionParam = actionParam;
    }

    public String getAction() {
        return mAction;
    }

    public String getActionParam() {
        return mActionParam;
    }

    public boolean isAutoDL() {
        return mAutoDL;
    }

    public boolean isClick2() {
        return mClick2;
    }

    public boolean isClickable() {
        return mClickable;
    }

    // a template's clickable flag
    public void setClickable(boolean clickable) {
        mClickable = clickable;
    }

    public boolean isRtl() {
        return false;
    }

    public int getVisibility() {
        return mVisibility;
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        View view = getNativeView();
        if (view != null) {
            view.setVisibility(visibility == 1 ? View.VISIBLE : visibility == 0 ? View.INVISIBLE : View.GONE);
        }
    }

    public int decideFinalVisibility() {
        return mVisibility;
    }

    public void addView(ViewBase child) {
        mSubViews.add(child);
    }

    public ViewBase findViewBaseByName(String name) {
        if (name != null && name.equals(mName)) {
            return this;
        }
        for (ViewBase child : mSubViews) {
            ViewBase found = child.findViewBaseByName(name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public void setShaderPaint(Paint paint) {
        mShaderPaint = paint;
    }

    public void setBackgroundImg(Bitmap bitmap) {
        mBackgroundImg = bitmap;
    }

    public int rp2px(float rp) {
        return mContext.getViewManager().rp2px(rp);
    }

    public boolean setAttribute(int key, int value) {
        return false;
    }

    public boolean setAttribute(int key, float value) {
        return false;
    }

    public boolean setAttribute(int key, String value) {
        return false;
    }

    public boolean setRPAttribute(int key, int value) {
        return false;
    }

    public boolean setRPAttribute(int key, float value) {
        return false;
    }

    public void onParseValueFinished(float parentWidth) {
    }

    public void reset() {
    }
}
