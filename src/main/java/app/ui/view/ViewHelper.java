/*
 * Static helpers for Android views: detaching a view, hit-testing a raw touch, converting dp to
 * pixels, reading the full screen size through the API route the running SDK level allows, and
 * filling a LinearLayout with JustifiedTextView rows. addTextBlock splits text and passes each
 * piece to addTextLine, which builds a styled row with createJustifiedTextView and appends it.
 */
package app.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.widget.JustifiedTextView;

import app.assets.secure.Logger;
import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class ViewHelper {
    /** Takes a view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Whether a touch falls on the view while it shows on the screen. */
    public static boolean isTouchOn(View view, MotionEvent event) {
        // The location and the raw touch point are both screen coordinates, so they compare
        // directly; a view that is not shown never matches.
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return view.isShown() && new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight())
                .contains((int) event.getRawX(), (int) event.getRawY());
    }

    public static int dpToPx(Context context, float dp) {
        dp *= context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: at density
        // 2.75, 8 dp gives 22.5 → 22 and 14 dp gives 39.0 → 39.
        return (int)(dp + 0.5F);
    }

    @RequiresApi(
            api = 30
    )
    public static Size getWindowMetricsSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, 238));
        // The service name is a decoded string; without a WindowManager the size is (0, 0).
        if (windowManager != null) {
            WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
            Rect bounds = metrics.getBounds();

            // bounds 包含的是物理像素尺寸
            int width = bounds.width();
            int height = bounds.height();

            return new Size(width, height);
        }
        return new Size(0, 0);
    }

    public static void addTextLine(String text, View view) {
        // Views that are not a LinearLayout are skipped without notice.
        if (view instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) view;
            JustifiedTextView textView = createJustifiedTextView(layout.getContext());
            textView.setText(text);
            // 添加两端对齐 TextView
            layout.addView(textView);
        }

    }

    @RequiresApi(
            api = 21
    )
    public static Size getRealScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecryptKt.decryptString(new byte[]{}, 59));
        if (windowManager != null) {
            Point point = new Point();
            windowManager.getDefaultDisplay().getRealSize(point);
            return new Size(point.x, point.y);
        } else {
            return new Size(0, 0);
        }
    }

    public static JustifiedTextView createJustifiedTextView(Context context) {
        JustifiedTextView textView = new JustifiedTextView(context);
        // Line spacing adds 10 dp in pixels; one-argument setTextSize(16) is in sp, while the top
        // margin of 4 is in raw pixels.
        textView.setLineSpacing((float)dpToPx(context, 10.0F), 1.0F);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(16.0F);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, with the height fitted to the
        // text.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(0, 4, 0, 0);
        textView.setLayoutParams(params);
        return textView;
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        int sdkInt = Build.VERSION.SDK_INT;
        int width;
        int height;
        // API 30 and later use window metrics, and 21 to 29 the display's real size. Below 21, the
        // -1 markers fall through the check below to (0, 0).
        if (sdkInt >= 30) {
            Size size = getWindowMetricsSize(context);
            width = size.getWidth();
            height = size.getHeight();
        } else if (sdkInt < 21) {
            height = -1;
            width = -1;
        } else {
            Size size = getRealScreenSize(context);
            width = size.getWidth();
            height = size.getHeight();
        }

        if (width != -1 && height != -1) {
            return new Pair<>(width, height);
        }

        return new Pair<>(0, 0);
    }

    public static void addTextBlock(String text, View view) {
        if (view != null) {
            String[] lines;
            // The contains check and the replace use different decoded strings, so text holding
            // the first has every occurrence of the second swapped for a third.
            if (!TextUtils.isEmpty(text) && text.contains(StringDecryptKt.decryptString(new byte[]{}, 107))) {
                text = text.replace(StringDecryptKt.decryptString(new byte[]{}, 209), StringDecryptKt.decryptString(new byte[]{}, 249));
            }

            // Null text, or text without this decoded string, is logged and then added whole as
            // one line; the split below uses another decoded string.
            boolean found = text != null && text.contains(StringDecoder.decode(new byte[]{-66}, 180));
            int index = 0;
            if (!found) {
                Logger.info(StringDecryptKt.decryptString(new byte[]{}, 222), StringDecryptKt.decryptString(new byte[]{}, 157));
            } else {
                // split treats its argument as a regex and drops trailing empty strings; if every
                // piece is empty the array is empty, so the whole text is logged and added as one
                // line.
                lines = text.split(StringDecryptKt.decryptString(new byte[]{}, 174));
                if (lines != null && lines.length > 0) {
                    while(index < lines.length) {
                        addTextLine(lines[index], view);
                        ++index;
                    }

                    // Returning here keeps the whole text from being added again after its pieces.
                    return;
                }

                Logger.info(StringDecryptKt.decryptString(new byte[]{}, 196), StringDecoder.decode(new byte[0], 70));
            }

            addTextLine(text, view);
        }

    }
}
