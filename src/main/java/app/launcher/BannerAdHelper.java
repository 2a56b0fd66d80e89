/*
 * Inserts a coloured placeholder banner next to a recognised view in the current activity's
 * layout, then requests an ad. initBanner stores the banner height, probes three class names once
 * and posts a scan to the main thread. The scan walks the content view depth-first and stops at
 * the first ViewGroup or leaf whose full class name matches a probed class. The matched container
 * gets a bottom margin, and a TextView is added to that container's parent, with layout params
 * chosen by the parent's type. All state is held in static fields, and once bannerInserted is set,
 * later walks do nothing.
 */
package app.launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.stats.TrackingManager;
import app.links.SplashConfig;
import app.assets.secure.Logger;
import app.cdkey.AdManager2;

/**
 * 横幅广告注入助手
 */
public class BannerAdHelper {
  /**
   * Bound to the main looper, so initBanner may run on any thread while the scan still touches
   * views on the UI thread.
   */
  public static final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * These three flags are set only by the probes in initBanner; visitViews compares class names
   * only for a flag that is true.
   */
  public static boolean hasPrimarySdk = false;
  public static boolean hasSecondarySdk = false;
  public static boolean hasTertiarySdk = false;
  /**
   * Set before the callback runs, so even a match whose insertion fails stops every further walk.
   */
  public static boolean bannerInserted = false;
  /**
   * Set only after the activity check passes, so a call with a null activity can be retried.
   */
  public static boolean initialized = false;
  public static int bannerHeightDp = 0;

  static {
    StringDecoder.decode(new byte[]{}, 140);
    StringDecryptKt.decrypt(new byte[]{}, 172);
    StringDecoder.decode(new byte[]{}, 63);
    StringDecoder.decode(new byte[]{}, 141);
    StringDecoder.decode(new byte[]{}, 228);
  }

  /**
   * Does nothing once initialized; otherwise targets whatever activity TrackingManager reports as
   * topmost.
   */
  public static void initForCurrentActivity(int i) {
    if (initialized) return;
    initBanner(TrackingManager.getInstance().getTopActivity(), i);
  }

  /**
   * 记录横幅高度，探测相关类是否存在，然后在主线程扫描活动
   */
  public static void initBanner(final Activity activity, int heightDp) {
    if (activity == null || activity.getResources() == null) {
      Logger.log(StringDecryptKt.decrypt(new byte[]{}, 45), StringDecryptKt.decrypt(new byte[]{}, 54));
      return;
    }
    initialized = true;
    bannerHeightDp = heightDp;
    // The probes run before the post, so the flags are final by the time the walk reads them.
    hasPrimarySdk = isClassPresent(StringDecoder.decode(new byte[]{}, 78));
    hasSecondarySdk = isClassPresent(StringDecryptKt.decrypt(new byte[]{}, 38));
    hasTertiarySdk = isClassPresent(StringDecryptKt.decrypt(new byte[]{}, 219));
    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 209) + hasPrimarySdk + StringDecryptKt.decrypt(new byte[]{}, 201) + hasSecondarySdk + StringDecoder.decode(new byte[]{}, 108) + hasTertiarySdk);
    mainHandler.post(new Runnable() { public void run() { scanActivity(activity); } });
  }

  public static boolean tryAddBanner(View root, Activity activity) { return addBannerToView(root, activity); }

  /**
   * 检查类是否存在
   * @param className 完全限定的类名
   * @return 如果类存在则为真，否则为假
   */
  public static boolean isClassPresent(String className) {
    try {
      // Class.forName also initialises the class; only ClassNotFoundException is caught, so other
      // linkage errors propagate to the caller.
      Class.forName(className);
      return true;
    } catch (ClassNotFoundException e) {
      Logger.log(StringDecoder.decode(new byte[]{}, 200), StringDecryptKt.decrypt(new byte[]{}, 93) + e);
      return false;
    }
  }

  public static void scanActivity(Activity activity) {
    scanViewTreeForAds(activity);
  }

  /**
   * 扫描视图树以查找可放置横幅的容器
   */
  public static void scanViewTreeForAds(final Activity activity) {
    // Takes the frame that holds the activity's content view; when it is absent the scan logs and
    // gives up.
    View root = activity.findViewById(android.R.id.content);

    if (root == null) {
      Logger.log(StringDecryptKt.decrypt(new byte[]{}, 248), StringDecoder.decode(new byte[]{}, 213));
      return;
    }

    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 17) + root.getClass());
    // Runs the walk as a later UI message so pending layout can finish first; createBannerView
    // reads the matched view's width, which is 0 before layout.
    root.post(new Runnable() {
      public void run() {
        walkViewTree(root, new ViewTreeCallback() {
          public void onGroupVisited(ViewGroup group, boolean isNative) {
            // A matched leaf with no parent arrives here as null.
            if (group == null) return;
            Class<?> cls = group.getClass();
            Logger.log(StringDecoder.decode(new byte[]{}, 152), StringDecryptKt.decrypt(new byte[]{}, 216) + cls);
            boolean success = tryAddBanner(group, activity);
            Logger.log(StringDecoder.decode(new byte[]{}, 16), StringDecoder.decode(new byte[]{}, 163) + success);
            // The ad is requested only when a banner was actually attached.
            if (success) {
              AdManager2.getInstance().openAd(StringDecoder.decode(new byte[]{}, 106));
            }
          }
        });
      }
    });
  }

  /**
   * 找到目标容器时的回调接口
   */
  public interface ViewTreeCallback { void onGroupVisited(ViewGroup group, boolean isNative); }

  /**
   * 视图组遍历方法，处理嵌套层次结构
   */
  public static void walkViewTree(View view, ViewTreeCallback callback) {
    visitViews(view, callback);
  }

  public static void visitViews(View v, ViewTreeCallback callback) {
    if (v == null) {
      Logger.log(StringDecoder.decode(new byte[]{}, 179), StringDecryptKt.decrypt(new byte[]{}, 191));
      return;
    }
    // Stops the whole recursion: after a match, the remaining siblings at every loop level return
    // at once.
    if (bannerInserted) {
      return;
    }
    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 149) + bannerInserted);
    if (v instanceof ViewGroup) {
      ViewGroup viewGroup = (ViewGroup) v;
      int count = viewGroup.getChildCount();
      String cls = viewGroup.getClass().getName();
      Logger.log(StringDecoder.decode(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 90) + cls + StringDecoder.decode(new byte[]{}, 31) + count);
      // An exact full-name match, so subclasses are not recognised; the group itself is passed
      // (isNative true) and its children are not visited.
      if (hasPrimarySdk && StringDecoder.decode(new byte[]{}, 7).equals(cls)) {
        Logger.log(StringDecryptKt.decrypt(new byte[]{}, 179), StringDecoder.decode(new byte[]{}, 164));
        bannerInserted = true;
        callback.onGroupVisited(viewGroup, true);
        return;
      }
      // Pre-order, depth-first traversal that visits children in index order.
      for (int i = 0; i < count; i++) {
        visitViews(viewGroup.getChildAt(i), callback);
      }
    } else {
      String simple = v.getClass().getName();
      Logger.log(StringDecoder.decode(new byte[]{}, 196), StringDecryptKt.decrypt(new byte[]{}, 225) + simple);

      // When hasSecondarySdk is true the tertiary name is never tested for leaves, even if
      // hasTertiarySdk is also true.
      if (hasSecondarySdk) {
        if (StringDecoder.decode(new byte[]{}, 6).equals(simple)) {
          Logger.log(StringDecryptKt.decrypt(new byte[]{}, 158), StringDecoder.decode(new byte[]{}, 198));
          bannerInserted = true;
          // For a leaf, its parent becomes the container, so the margin goes on that parent and
          // the banner goes into the grandparent.
          callback.onGroupVisited((ViewGroup) v.getParent(), false);
        }
      } else if (hasTertiarySdk && StringDecoder.decode(new byte[]{}, 248).equals(simple)) {
        Logger.log(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 124));
        bannerInserted = true;
        callback.onGroupVisited((ViewGroup) v.getParent(), false);
      }
    }
  }

  public static int dpToPx(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel for positive values, e.g. 50 dp at density 2.75 gives 137.5 +
    // 0.5 = 138.0, so 138 px.
    return (int) (dp * scale + 0.5f);
  }

  public static boolean addBannerToView(View root, Activity activity) {
    if (root == null) {
      Logger.log(StringDecoder.decode(new byte[]{}, 199), StringDecryptKt.decrypt(new byte[]{}, 15));
      return false;
    }

    int bannerHeightPx = dpToPx(activity, (float) bannerHeightDp);
    Logger.log(StringDecryptKt.decrypt(new byte[]{}, 25), StringDecoder.decode(new byte[]{}, 81) + bannerHeightPx);

    // Only containers with margin-capable params get a bottom margin equal to the banner height;
    // with any other params the container keeps its size and the banner may overlap it.
    if (root.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();

      lp.bottomMargin = bannerHeightPx;
      root.setLayoutParams(lp);
    }
    root.invalidate();

    // Uses the container's current pixel width, which is 0 if it has not been laid out yet.
    TextView banner = createBannerView(activity, root.getWidth(), bannerHeightPx);
    // The banner is added as a sibling of the container, inside the container's parent.
    ViewParent parent = root.getParent();

    return attachBanner(parent, banner);
  }

  @NonNull
  public static TextView createBannerView(Activity activity, int width, int heightPx) {
    // The colour comes from remote config; the light-grey default stays when the value is empty or
    // cannot be parsed.
    String cloudValue = SplashConfig.getInstance().getConfigValue(StringDecoder.decode(new byte[]{}, 155));
    int color = 0xFFE6E4E4; // 默认值
    if (!TextUtils.isEmpty(cloudValue)) {
      // Adds a fixed prefix when the value does not already start with it; parseColor throws
      // IllegalArgumentException on unknown formats, which is caught so the default colour is
      // kept.
      String modifiedCloudValue = cloudValue.startsWith(StringDecryptKt.decrypt(new byte[]{}, 22)) ? cloudValue : StringDecryptKt.decrypt(new byte[]{}, 37) + cloudValue;
      try {
        color = Color.parseColor(modifiedCloudValue);
      } catch (Exception e) {
        Logger.error(StringDecryptKt.decrypt(new byte[]{}, 156), StringDecryptKt.decrypt(new byte[]{}, 138) + e);
      }
    }

    TextView view = new TextView(activity);
    view.setBackgroundColor(color);
    // setWidth and setHeight fix the size in pixels, so the WRAP_CONTENT params used by
    // attachBanner still give the banner this exact size.
    view.setWidth(width);
    view.setHeight(heightPx);

    return view;
  }

  public static boolean attachBanner(ViewParent parent, TextView banner) {
    // A null parent means the container is detached or has nothing above it.
    if (parent == null) {
      Logger.log(StringDecryptKt.decrypt(new byte[]{}, 61), StringDecryptKt.decrypt(new byte[]{}, 155));
      return false;
    }
    StringDecryptKt.decrypt(new byte[]{}, 199);

    ViewGroup.MarginLayoutParams lp = null;

    String parentClass = parent.getClass().getName();
    // The exact class-name check comes before the instanceof checks, so that class gets
    // FrameLayout params whatever its ancestry.
    if (StringDecryptKt.decrypt(new byte[]{}, 38).equals(parentClass)) {
      Logger.log(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 65));
      FrameLayout.LayoutParams framelp = new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
      );
      // Places the banner at the bottom centre of the frame.
      framelp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      lp = framelp;
    } else if (parent instanceof android.widget.FrameLayout) {
      Logger.log(StringDecryptKt.decrypt(new byte[]{}, 9), StringDecryptKt.decrypt(new byte[]{}, 111));
      FrameLayout.LayoutParams framelp = new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
      );
      framelp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
      lp = framelp;
    } else if (parent instanceof androidx.constraintlayout.widget.ConstraintLayout) {
      Logger.log(StringDecryptKt.decrypt(new byte[]{}, 206), StringDecoder.decode(new byte[]{}, 6));
      ConstraintLayout.LayoutParams conslp = new ConstraintLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
      );
      // Only the bottom edge is constrained; with no start or end constraint, ConstraintLayout
      // places the banner at the left edge.
      conslp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
      lp = conslp;
    } else if (parent instanceof android.widget.LinearLayout) {
      Logger.log(StringDecoder.decode(new byte[]{}, 215), StringDecryptKt.decrypt(new byte[]{}, 113));
      LinearLayout.LayoutParams linearlp = new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT
      );
      // A child's gravity in a LinearLayout acts only on the cross axis, so in a vertical layout
      // the banner is simply appended after the existing children.
      linearlp.gravity = Gravity.BOTTOM;
      lp = linearlp;
    } else {
      Logger.log(StringDecryptKt.decrypt(new byte[]{}, 222), StringDecryptKt.decrypt(new byte[]{}, 249));
    }

    // Parent types without matching params are not handled: the method returns false and no ad is
    // opened.
    if (lp == null) {
      Logger.log(StringDecryptKt.decrypt(new byte[]{}, 151), StringDecoder.decode(new byte[]{}, 226));
      return false;
    }

    // A ViewParent need not be a ViewGroup; the top of a hierarchy has a non-view parent, and that
    // case returns false.
    if (parent instanceof ViewGroup) {
      Logger.log(StringDecryptKt.decrypt(new byte[]{}, 132), StringDecoder.decode(new byte[]{}, 245));
      ((ViewGroup) parent).addView(banner, lp);
      return true;
    }

    Logger.log(StringDecoder.decode(new byte[]{}, 90), StringDecryptKt.decrypt(new byte[]{}, 178));
    return false;
  }

}
