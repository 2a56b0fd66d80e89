/*
 * Collects visibility, alpha and overlap diagnostics for an ad view by walking up its chain of
 * ViewGroup ancestors through getParent(). The alpha helpers report percentages and treat an alpha
 * of 0 as full opacity (100). The overlap helpers look, at each ancestor level, at siblings with a
 * higher child index than the current branch, since those draw later, and record the ones whose
 * clamped global visible rect intersects the target's. Bounds are written as on-screen start and
 * end coordinates joined by decoded separators, and isAdAllowed compares an ad's delay against the
 * global config value.
 */
package com.vivo.mobilead.util.view;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdConfigInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdItem;

import java.util.ArrayList;
import java.util.List;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewUtils {

    /**
     * Starts with the view's own class name and alpha percent, then appends one segment per
     * ancestor, so a view inside two ViewGroups yields three segments; returns an empty string for
     * a null or non-VISIBLE view.
     */
    public static String describeHierarchy(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        builder.append(describeViewWithAlpha(view));
        View parentView = view;
        while (parentView.getParent() instanceof ViewGroup) {
            parentView = (ViewGroup) parentView.getParent();
            builder.append(StringDecryptKt.decrypt(new byte[]{}, 16));
            // An ancestor alpha of 0.5 is written as 50, while an alpha of 0 is written as 100,
            // matching describeViewWithAlpha.
            builder.append(parentView.getClass().getSimpleName() + StringDecoder.decode(new byte[]{42}, 16) + (int)((parentView.getAlpha() == 0 ? 1 : parentView.getAlpha()) * 100));
        }
        return builder.toString();
    }

    /**
     * Returns -1 for a null view or when reading alpha throws; otherwise the percentage comes from
     * the view's own alpha, e.g. 0.75 gives 75 and 0 gives 100.
     */
    public static int getEffectiveAlpha(View view) {
        if (view == null) {
            return -1;
        }
        try {
            float targetAlpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
            View parentView = view;
            while (parentView.getParent() instanceof ViewGroup) {
                parentView = (ViewGroup) parentView.getParent();
                float alpha = parentView.getAlpha();
                if (alpha < targetAlpha) {
                    break;
                }
            }
            return (int) (targetAlpha * 100);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Unlike getEffectiveAlpha, this also returns -1 for a view that is not VISIBLE and never
     * looks at ancestors.
     */
    public static int getAlphaPercent(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return -1;
        }
        float alpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
        return (int) (alpha * 100);
    }

    public static JSONArray getOverlappingViews(View targetAdView) {
        if (targetAdView == null || targetAdView.getVisibility() != View.VISIBLE) {
            return null;
        }
        // getGlobalVisibleRect returns false when no part of the view is on screen; returning null
        // then keeps this apart from an empty array, which means nothing overlaps.
        if (!targetAdView.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect targetViewRect = new Rect();
        targetAdView.getGlobalVisibleRect(targetViewRect);
        // Edges are made non-negative before intersection tests, in the same way as every sibling
        // rect below.
        clampRect(targetViewRect);
        JSONArray result = new JSONArray();
        // 检测兄弟节点是否覆盖
        boolean isMultiViewDetectAborted = false;
        View child = targetAdView;
        // Moves one level up per pass, so siblings of the view itself are checked first, then
        // siblings of its parent, and so on up to the root ViewGroup.
        while (child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                // 父布局不可见时
                isMultiViewDetectAborted = true;
                break;
            }
            // If the child is not found, indexOfChild returns the child count and the sibling loop
            // runs zero times.
            int childIndex = indexOfChild(child, parent);
            for (int i = childIndex + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingViewRect = new Rect();
                sibling.getGlobalVisibleRect(siblingViewRect);
                clampRect(siblingViewRect);
                if (Rect.intersects(targetViewRect, siblingViewRect)) {
                    // 后绘制的兄弟控件与目标区域相交，记录其bounds
                    JSONObject viewBounds = getViewBoundsJson(sibling);
                    // getViewBoundsJson returns null for a sibling that is not VISIBLE, so such
                    // siblings are left out even when their rect intersects.
                    if (viewBounds != null) {
                        result.put(viewBounds);
                    }
                }
            }
            child = parent;
        }
        // Any non-VISIBLE ancestor discards everything collected so far and the caller gets null.
        return isMultiViewDetectAborted ? null : result;
    }

    /**
     * Wraps one view's bounds string in a single-entry JSON object keyed by its simple class name;
     * two siblings of the same class each become a separate array element.
     */
    private static JSONObject getViewBoundsJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] currentCoors = new int[2];
        view.getLocationOnScreen(currentCoors);
        int startX = currentCoors[0];
        int startY = currentCoors[1];
        // The end point is start plus measured size, e.g. a view at (100, 200) that is 300 by 50
        // ends at (400, 250).
        int endX = startX + view.getWidth();
        int endY = startY + view.getHeight();
        String viewBounds = startX + StringDecoder.decode(new byte[]{-78}, 158) + startY
                + StringDecryptKt.decrypt(new byte[]{}, 76) + endX
                + StringDecryptKt.decrypt(new byte[]{}, 201) + endY;
        try {
            JSONObject jsonObject = new JSONObject();
            String cls = view.getClass().getSimpleName();
            jsonObject.put(cls, viewBounds);
            return jsonObject;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Public string form of a view's screen start and end coordinates; empty for a null or
     * non-VISIBLE view.
     */
    public static String getViewBounds(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] currentCoors = new int[2];
        view.getLocationOnScreen(currentCoors);
        int startX = currentCoors[0];
        int startY = currentCoors[1];
        int endX = startX + view.getWidth();
        int endY = startY + view.getHeight();
        return startX + StringDecryptKt.decrypt(new byte[]{}, 103) + startY
                + StringDecoder.decode(new byte[]{81}, 125) + endX
                + StringDecryptKt.decrypt(new byte[]{}, 83) + endY;
    }

    /**
     * Joins the non-empty descriptions from listOverlappingViews with a decoded separator, and
     * returns an empty string when that list is null.
     */
    public static String describeOverlappingViews(View view) {
        List<String> stringList = listOverlappingViews(view);
        if (stringList == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (String string : stringList) {
            if (!TextUtils.isEmpty(string)) {
                // i counts only entries already appended, so skipped empty descriptions never
                // leave doubled or leading separators.
                if(i > 0) {
                    sb.append(StringDecryptKt.decrypt(new byte[]{}, 232));
                }
                sb.append(string);
                i++;
            }
        }
        return sb.toString();
    }

    /**
     * Returns true when either argument or the config is missing, when the ad's actDelayTime is
     * -1, or when the config disables the check; otherwise only an ad delay larger than the global
     * delay passes, e.g. ad 5 and global 3 gives true, ad 3 and global 3 gives false.
     */
    public static boolean isAdAllowed(AdModel model, AdItem ad) {
        if (model == null || ad == null) {
            return true;
        }
        if (ad.actDelayTime == -1) {
            // -1 表示不做限制
            return true;
        }
        AdConfigInfo configInfo = model.getConfigInfo();
        if (configInfo == null) {
            return true;
        }
        if (configInfo.isActDelayCheckDisabled()) {
            return true;
        }
        int actDelayTime = ad.actDelayTime;
        int globalActDelayTime = configInfo.getActDelayTime();
        if (globalActDelayTime >= actDelayTime) {
            return false;
        }
        return true;
    }

    /**
     * Produces "class name, separator, bounds" for one view, or an empty string when it is null or
     * not VISIBLE.
     */
    private static String describeView(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }
        int[] currentCoors = new int[2];
        view.getLocationOnScreen(currentCoors);
        int startX = currentCoors[0];
        int startY = currentCoors[1];
        int endX = startX + view.getWidth();
        int endY = startY + view.getHeight();
        String viewBounds = startX + StringDecoder.decode(new byte[]{103}, 75) + startY
                + StringDecryptKt.decrypt(new byte[]{}, 251) + endX
                + StringDecryptKt.decrypt(new byte[]{}, 70) + endY;
        String desc = view.getClass().getSimpleName() + StringDecoder.decode(new byte[]{59}, 1) + viewBounds;
        return desc;
    }

    /**
     * Same traversal and abort rules as getOverlappingViews, but collects describeView strings; a
     * non-VISIBLE intersecting sibling adds an empty string, which describeOverlappingViews then
     * filters out.
     */
    private static List<String> listOverlappingViews(View targetAdView) {
        if (targetAdView == null || targetAdView.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (!targetAdView.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        Rect targetViewRect = new Rect();
        targetAdView.getGlobalVisibleRect(targetViewRect);
        clampRect(targetViewRect);
        List<String> result = new ArrayList<>();
        boolean isMultiViewDetectAborted = false;
        View child = targetAdView;
        while (child.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) child.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                // 父布局不可见时
                isMultiViewDetectAborted = true;
                break;
            }
            int childIndex = indexOfChild(child, parent);
            for (int i = childIndex + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingViewRect = new Rect();
                sibling.getGlobalVisibleRect(siblingViewRect);
                clampRect(siblingViewRect);
                if (Rect.intersects(targetViewRect, siblingViewRect)) {
                    // 后绘制的兄弟控件与目标区域相交，记录其bounds
                    String desc = describeView(sibling);
                    result.add(desc);
                }
            }
            child = parent;
        }
        return isMultiViewDetectAborted ? null : result;
    }

    /**
     * Linear search by reference identity; returns getChildCount() when the child is absent, which
     * makes callers' loops from index + 1 do nothing.
     */
    private static int indexOfChild(final View child, final ViewGroup parent) {
        int childIndex = 0;
        while (childIndex < parent.getChildCount() && parent.getChildAt(childIndex) != child) {
            childIndex++;
        }
        return childIndex;
    }

    /**
     * A null view counts as GONE; a non-VISIBLE view returns its own value, otherwise the first
     * non-VISIBLE ancestor's value (INVISIBLE or GONE) is returned, else VISIBLE.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) {
            return View.GONE;
        }
        if (view.getVisibility() == View.VISIBLE) {
            View parentView = view;
            while (parentView.getParent() instanceof ViewGroup) {
                parentView = (ViewGroup) parentView.getParent();
                if (parentView.getVisibility() != View.VISIBLE) {
                    return parentView.getVisibility();
                }
            }
            return View.VISIBLE;
        } else {
            return view.getVisibility();
        }
    }

    /**
     * True only when the view and every ViewGroup ancestor are VISIBLE; on-screen area and alpha
     * are not considered.
     */
    public static boolean isFullyVisible(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        View parentView = view;
        while (parentView.getParent() instanceof ViewGroup) {
            parentView = (ViewGroup) parentView.getParent();
            if (parentView.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike describeView there is no visibility check, so only a null view gives an empty string.
     */
    private static String describeViewWithAlpha(View view) {
        if (view == null) {
            return "";
        }
        String cls = view.getClass().getSimpleName();
        float alpha = view.getAlpha() == 0 ? 1 : view.getAlpha();
        return cls + StringDecoder.decode(new byte[]{8}, 50) + (int)(alpha * 100);
    }

    /**
     * Replaces each edge with its absolute value, e.g. (-20, 10, 80, 60) becomes (20, 10, 80, 60).
     */
    private static void clampRect(Rect rect) {
        if (rect == null) {
            return;
        }
        rect.set(Math.abs(rect.left), Math.abs(rect.top), Math.abs(rect.right), Math.abs(rect.bottom));
    }
}
