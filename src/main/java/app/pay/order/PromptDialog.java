/*
 * Builds a modal payment prompt that shows an amount given in hundredths and a message, picking
 * one of three layouts when constructed. inflateLayout looks up two layout resources by name in
 * the app package and reads a saved layoutMode, then hands off to buildColorLayout,
 * buildIconLayout or buildDefaultLayout. Each builder fills in its own subset of the public view
 * fields and binds click handlers that read the listener fields when clicked. Callers then attach
 * actions with setPositiveButton and setNegativeButton. In the two-option layout, the option views
 * only change positiveSelected, and the tap on copyButton runs the listener of the selected
 * option.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xd.mjycmj.vivo.R;

import java.text.DecimalFormat;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;
import app.ui.view.ViewHelper;
import app.assets.secure.Logger;
import app.assets.secure.PrefUtils;

/**
 * Which view fields are non-null depends on the builder that ran. Only the default layout sets
 * progressText, progressIcon and titleText. Only the icon layout sets bannerImage and the two
 * button-row fields. Only the colour layout sets copyButton. Fields the chosen builder does not
 * assign stay null.
 */
public class PromptDialog extends Dialog {
    public TextView messageText;
    public TextView percentText;
    public TextView progressText;
    public TextView titleText;

    public View negativeButton;
    public View positiveButton;
    public ImageView progressIcon;
    public ImageView closeButton;
    public ImageView bannerImage;
    public LinearLayout contentLayout;
    public LinearLayout positiveButtonLayout;
    public LinearLayout negativeButtonLayout;
    /**
     * Resource ids of the two button rows in the icon layout, kept because they also serve as
     * RelativeLayout anchors when the rows are stacked below one another.
     */
    public int firstLayoutId;
    public int secondLayoutId;
    public ImageView copyButton;
    /**
     * Read from PrefUtils with default 0 before any builder runs. Only 0 and 1 are handled; any
     * other value leaves the row order and option backgrounds as set in the layout XML.
     */
    public int layoutMode;
    /**
     * Null until setPositiveButton is called. Click lambdas fetch this at click time, so assigning
     * it after the layout is built still takes effect.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    /**
     * Tracks which of the two options is chosen in the colour layout; it starts true, so an
     * unhandled layoutMode behaves as if the positive option were selected.
     */
    public boolean positiveSelected = true;

    /**
     * The amount i is divided by 100 before formatting, and str must be non-null for the default
     * and icon layouts, which call str.length() on it. The whole view tree is built here, so every
     * setter below can be used right after construction.
     */
    public PromptDialog(Context context, int i, String str) {
        super(context);
        inflateLayout(context, i, str);
    }

    /**
     * Static accessors used by the click lambdas to read the dialog's current state instead of a
     * value captured when the lambda was created.
     */
    public static View.OnClickListener getPositiveListener(PromptDialog dialog) {
        return dialog.positiveListener;
    }

    public static View.OnClickListener getNegativeListener(PromptDialog dialog) {
        return dialog.negativeListener;
    }

    public static boolean isPositiveSelected(PromptDialog dialog) {
        return dialog.positiveSelected;
    }

    /**
     * Stores z and returns it unchanged, so the call can be used as an expression.
     */
    public static boolean setPositiveSelected(PromptDialog dialog, boolean z) {
        dialog.positiveSelected = z;
        return z;
    }

    public static TextView getMessageText(PromptDialog dialog) {
        return dialog.messageText;
    }

    public void inflateLayout(Context context, int i, String str) {

        // getIdentifier returns 0 when no resource has the given name and type, so the > 0 checks
        // below amount to asking whether that layout exists in this package.
        int identifier = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 192), StringDecoder.decode(new byte[]{}, 95), getContext().getPackageName());

        int identifier2 = getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 126), StringDecryptKt.decryptString(new byte[]{}, 199), getContext().getPackageName());

        // Must be read before dispatching, since buildIconLayout and buildColorLayout branch on
        // layoutMode while building.
        this.layoutMode = PrefUtils.getInt(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 146), 0);

        // The log line records the mode, the amount and both resolved ids, which shows which
        // branch was taken.
        String str2 = StringDecoder.decode(new byte[]{}, 72) + this.layoutMode + StringDecryptKt.decryptString(new byte[]{}, 233) + i + StringDecryptKt.decryptString(new byte[]{}, 129) + identifier
                + StringDecoder.decode(new byte[]{}, 252) + identifier2;
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 120), str2);
        // Prefer the second layout, then the first one, else build the default layout.
        if (identifier2 > 0) {
            buildColorLayout(context, i, str, identifier2);
        } else if (identifier > 0) {
            buildIconLayout(context, i, str, identifier);
        } else {
            buildDefaultLayout(context, i, str);
        }
    }


    /**
     * Fallback layout: a centred, wrap-content window whose buttons stay hidden until a listener
     * is supplied.
     */
    public final void buildDefaultLayout(Context context, int i, String str) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 plus CENTER_VERTICAL 16), and -2 for both
        // sizes is WRAP_CONTENT, so the window shrinks to its content in the middle of the screen.
        window.setGravity(17);
        attributes.width = -2;
        attributes.height = -2;
        window.setAttributes(attributes);

        int identifier2 = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 49), context.getPackageName());

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(identifier2, (ViewGroup) null);
        // This text view is found through the generated R id rather than by name, and its text is
        // fixed, not taken from the arguments.
        TextView textView = (TextView) viewGroup.findViewById(R.id.txt_kfdh);
        textView.setText(StringDecryptKt.decryptString(new byte[]{}, 52));
        // setContentView must come before the Dialog.findViewById calls below, which search only
        // the installed content view.
        setContentView(viewGroup);

        int identifier3 = context.getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 21), StringDecoder.decode(new byte[]{}, 227), context.getPackageName());
        getWindow().setBackgroundDrawableResource(identifier3);
        // A zero or negative amount leaves the amount field as the layout defines it.
        if (i > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, 77));
            TextView textView2 = (TextView) findViewById(context.getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 96), context.getPackageName()));
            if (textView2 != null) {
                // For i = 1999 the division gives 19.99, which the DecimalFormat pattern formats
                // before the suffix is appended.
                textView2.setText(decimalFormat.format(i / 100.0d) + StringDecryptKt.decryptString(new byte[]{}, 152));
            }
        }
        // A repeat limit of -1 repeats the marquee forever. Focus is requested because a TextView
        // marquee scrolls only while the view is focused or selected.
        if (str.length() > 0) {
            TextView textView3 = (TextView) findViewById(context.getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 82), StringDecoder.decode(new byte[]{}, 85), context.getPackageName()));
            if (textView3 != null) {
                textView3.setHorizontallyScrolling(true);
                textView3.setMarqueeRepeatLimit(-1);
                textView3.setClickable(true);
                textView3.setFocusableInTouchMode(true);
                textView3.requestFocus();
                textView3.setText(str);
            }
        }
        // Kept in fields because setProgress updates them later; they are shown only once progress
        // is reported.
        this.progressText = (TextView) findViewById(context.getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 211), StringDecoder.decode(new byte[]{}, 160), context.getPackageName()));
        this.progressIcon = (ImageView) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 251), StringDecryptKt.decryptString(new byte[]{}, 253), context.getPackageName()));
        ImageView imageView = (ImageView) findViewById(context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 207), context.getPackageName()));
        if (imageView != null) {
            imageView.setOnClickListener(view -> dismiss());
        }
        View identifier4 = findViewById(context.getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 78), context.getPackageName()));
        this.positiveButton = identifier4;
        if (identifier4 != null) {
            // The listener is looked up on each click, so a listener set later through
            // setPositiveButton is used without rebinding; a null listener makes the tap do
            // nothing.
            identifier4.setOnClickListener(view -> {
                if (getPositiveListener(PromptDialog.this) != null) {
                    getPositiveListener(PromptDialog.this).onClick(view);
                }
            });
        }
        // Hidden until setPositiveButton receives a non-null listener. This call has no null
        // check, so the layout must contain this view.
        this.positiveButton.setVisibility(View.GONE);
        View identifier5 = findViewById(context.getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 253), StringDecryptKt.decryptString(new byte[]{}, 206), context.getPackageName()));
        this.negativeButton = identifier5;
        if (identifier5 != null) {
            identifier5.setOnClickListener(view -> {
                if (getNegativeListener(PromptDialog.this) != null) {
                    getNegativeListener(PromptDialog.this).onClick(view);
                }
            });
        }
        // Same rule as the positive button: hidden until setNegativeButton gets a listener, and
        // the view must exist in the layout.
        this.negativeButton.setVisibility(View.GONE);
        // titleText is assigned only in this builder, so setTitle has an effect only for the
        // default layout.
        this.titleText = (TextView) findViewById(context.getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 142), context.getPackageName()));
    }

    /**
     * f is a fraction of 1 that is truncated to a whole percent: 0.456 becomes (int) 45.6 = 45.
     * Values of 0 or below are ignored, and progressText is null outside the default layout, so
     * the call does nothing there. progressIcon is assumed present whenever progressText is.
     */
    public void setProgress(float f) {
        if (f > 0.0f && this.progressText != null) {
            this.progressText.setText(StringDecryptKt.decryptString(new byte[]{}, 200) + ((int) (f * 100.0f)) + StringDecryptKt.decryptString(new byte[]{}, 7));
            this.progressText.setVisibility(View.VISIBLE);
            this.progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Icon layout: a full-screen RelativeLayout in which a content block, a banner above it and a
     * close icon beside the banner are sized from the screen dimensions in code.
     */
    public final void buildIconLayout(Context context, int i, String str, int i2) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(i2, (ViewGroup) null);

        // identifier4 is the content block, which the banner is later placed above; identifier5 is
        // the banner, which the close icon is placed to the right of.
        int identifier4 = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 12), StringDecryptKt.decryptString(new byte[]{}, 35),
                getContext().getPackageName());
        int identifier5 = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 138),
                StringDecryptKt.decryptString(new byte[]{}, 164), getContext().getPackageName());

        this.contentLayout = (LinearLayout) relativeLayout.findViewById(identifier4);
        this.bannerImage = (ImageView) relativeLayout.findViewById(identifier5);
        this.messageText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 89), getContext().getPackageName()));
        this.percentText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 79), StringDecoder.decode(new byte[]{}, 60), getContext().getPackageName()));
        this.positiveButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 100), StringDecoder.decode(new byte[]{}, 117), getContext().getPackageName()));
        this.negativeButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 237), StringDecryptKt.decryptString(new byte[]{}, 192), getContext().getPackageName()));
        this.closeButton = (ImageView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 109), StringDecryptKt.decryptString(new byte[]{}, 227), getContext().getPackageName()));
        this.firstLayoutId = getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 30), getContext().getPackageName());
        this.secondLayoutId = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 38), StringDecryptKt.decryptString(new byte[]{}, 201), getContext().getPackageName());
        this.positiveButtonLayout = (LinearLayout) relativeLayout.findViewById(this.firstLayoutId);
        this.negativeButtonLayout = (LinearLayout) relativeLayout.findViewById(this.secondLayoutId);
        // RelativeLayout rule 3 is BELOW. Mode 0 puts the negative row 10dp under the positive
        // row, and mode 1 puts the positive row under the negative one, so the mode decides which
        // row comes first.
        if (this.layoutMode == 0) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each row spans the width and takes its
            // own height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams.addRule(3, this.firstLayoutId);
            layoutParams.topMargin = ViewHelper.dpToPx(context, 10.0f);
            this.negativeButtonLayout.setLayoutParams(layoutParams);
        } else if (this.layoutMode == 1) {
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
            layoutParams2.addRule(3, this.secondLayoutId);
            layoutParams2.topMargin = ViewHelper.dpToPx(context, 10.0f);
            this.positiveButtonLayout.setLayoutParams(layoutParams2);
        }
        if (i > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecoder.decode(new byte[]{}, 92));
            if (this.percentText != null) {
                String format = decimalFormat.format(i / 100.0d);
                // In this layout the formatted amount comes first and the suffix follows it; the
                // colour layout uses a prefix instead.
                this.percentText.setText(format + StringDecryptKt.decryptString(new byte[]{}, 97));
            }
        }
        if (str.length() > 0 && this.messageText != null) {
            this.messageText.setText(str);
            this.messageText.setHorizontallyScrolling(true);
            this.messageText.setMarqueeRepeatLimit(-1);
            this.messageText.setClickable(true);
            this.messageText.setFocusableInTouchMode(true);
            this.messageText.requestFocus();
            // Tapping the message makes it clickable and focusable again and re-requests focus, so
            // the marquee can start again after focus has moved away.
            this.messageText.setOnClickListener(view -> {
                getMessageText(PromptDialog.this).setClickable(true);
                getMessageText(PromptDialog.this).setFocusableInTouchMode(true);
                getMessageText(PromptDialog.this).requestFocus();
            });
        }
        // Close, positive and negative are bound without null checks, so this layout must contain
        // all three views.
        this.closeButton.setOnClickListener(view -> dismiss());
        // Both buttons forward the tap to the current listener, if any. Unlike the default layout,
        // their visibility is not reset here, so they stay as the XML declares until a setter is
        // called.
        this.positiveButton.setOnClickListener(view -> {
            if (getPositiveListener(PromptDialog.this) != null) {
                getPositiveListener(PromptDialog.this).onClick(view);
            }
        });
        this.negativeButton.setOnClickListener(view -> {
            if (getNegativeListener(PromptDialog.this) != null) {
                getNegativeListener(PromptDialog.this).onClick(view);
            }
        });
        // A width larger than the height is treated as landscape. The two dp values are the banner
        // height (60dp) and a 350dp cap on the content size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i3 = displayMetrics.widthPixels;
        int i4 = displayMetrics.heightPixels;
        int dp = ViewHelper.dpToPx(getContext(), 60.0f);
        int dp2 = ViewHelper.dpToPx(getContext(), 350.0f);
        String str2 = StringDecoder.decode(new byte[]{}, 55) + dp2 + StringDecryptKt.decryptString(new byte[]{}, 84)
                + i3 + StringDecoder.decode(new byte[]{}, 51)
                + i4;
        Logger.logInfo(StringDecoder.decode(new byte[]{}, 48), str2);
        // Landscape example at density 2 on a 2340x1080 screen: 350dp is 700px, which is below
        // 1080, so i4 = 700. i5 = 700 - 120 = 580, so the content is 580 x 560 px, centred, with a
        // bottom margin of -120.
        if (i3 > i4) {
            if (dp2 <= i4) {
                i4 = dp2;
            }
            int i5 = i4 - dp;
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(i5, i5 - ViewHelper.dpToPx(getContext(), 10.0f));
            // Rule 13 is CENTER_IN_PARENT. The negative bottom margin equals the banner height.
            layoutParams2.bottomMargin = dp * -1;
            layoutParams2.addRule(13);
            this.contentLayout.setLayoutParams(layoutParams2);
            String str3 = StringDecoder.decode(new byte[]{}, 83) + i4;
            Logger.logInfo(StringDecryptKt.decryptString(new byte[]{}, 45), str3);
            String str4 = StringDecryptKt.decryptString(new byte[]{}, 121) + dp;
            Logger.logInfo(StringDecryptKt.decryptString(new byte[]{}, 7), str4);
            int dp4 = ViewHelper.dpToPx(getContext(), 70.0f);
            // The banner is 140px narrower than i4 on each side (70dp at density 2): 700 - 280 =
            // 420px wide and 120px tall. Rule 2 (ABOVE) places it over the content, rule 14
            // centres it horizontally, and the -34dp bottom margin pulls it down to overlap the
            // content's top edge.
            RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(i4 - (dp4 * 2), dp);
            layoutParams3.bottomMargin = ViewHelper.dpToPx(getContext(), -34.0f);
            layoutParams3.topMargin = ViewHelper.dpToPx(getContext(), 10.0f);
            layoutParams3.addRule(2, identifier4);
            layoutParams3.addRule(14);
            this.bannerImage.setLayoutParams(layoutParams3);

            int dp5 = ViewHelper.dpToPx(getContext(), 40.0f);
            RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(dp5, dp5);
            // Rule 1 is RIGHT_OF, so the 40dp close icon sits 10dp right of the banner and 18dp
            // down.
            layoutParams4.addRule(1, identifier5);
            layoutParams4.leftMargin = ViewHelper.dpToPx(getContext(), 10.0f);
            layoutParams4.topMargin = ViewHelper.dpToPx(getContext(), 18.0f);
            this.closeButton.setLayoutParams(layoutParams4);
        } else {
            // Portrait: the content fills the width less 30dp on each side and is a fixed 350dp
            // tall. The banner is inset 70dp on each side and overlaps the content top by 22dp.
            int dp6 = ViewHelper.dpToPx(getContext(), 30.0f);
            RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(-1, dp2);
            layoutParams5.rightMargin = dp6;
            layoutParams5.leftMargin = dp6;
            layoutParams5.addRule(13);
            this.contentLayout.setLayoutParams(layoutParams5);
            int dp7 = ViewHelper.dpToPx(getContext(), 70.0f);
            RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-1, dp);
            layoutParams6.rightMargin = dp7;
            layoutParams6.leftMargin = dp7;
            layoutParams6.bottomMargin = ViewHelper.dpToPx(getContext(), -22.0f);
            layoutParams6.addRule(2, identifier4);
            layoutParams6.addRule(14);
            this.bannerImage.setLayoutParams(layoutParams6);
        }
        // Feature 1 is FEATURE_NO_TITLE. Dialog throws if a window feature is requested after
        // content has been added, so this must precede setContentView.
        requestWindowFeature(1);
        // The root fills the window; applyWindowStyle then makes the window itself fill the
        // screen, so the computed margins are measured against the whole display.
        setContentView(relativeLayout, new FrameLayout.LayoutParams(-1, -1));
        applyWindowStyle();
    }

    /**
     * Shared by the icon and colour layouts to turn the window into a full-screen, transparent
     * overlay that dims whatever is behind it.
     */
    public final void applyWindowStyle() {
        Window window = getWindow();
        if (window != null) {
            // 1026 is FLAG_FULLSCREEN (1024) plus FLAG_DIM_BEHIND (2); the 0.5 dim amount set
            // below takes effect only because of the second flag.
            window.addFlags(1026);
            // Zero decor padding and a transparent background let the MATCH_PARENT root reach the
            // screen edges without a visible frame.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setDimAmount(0.5f);
        }
    }

    /**
     * Colour layout: two option rows, of which the one with the identifier4 background is the
     * current choice. The positive and negative views change only the choice; the copyButton tap
     * runs the chosen listener.
     */
    public final void buildColorLayout(Context context, int i, String str, int i2) {
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(i2, (ViewGroup) null);
        this.contentLayout = (LinearLayout) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 90), StringDecryptKt.decryptString(new byte[]{}, 69), getContext().getPackageName()));
        this.messageText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 234), StringDecryptKt.decryptString(new byte[]{}, 189), getContext().getPackageName()));
        this.percentText = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 79), StringDecryptKt.decryptString(new byte[]{}, 65), getContext().getPackageName()));
        this.positiveButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 13), StringDecryptKt.decryptString(new byte[]{}, 3), getContext().getPackageName()));
        this.negativeButton = relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 83), getContext().getPackageName()));
        this.closeButton = (ImageView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 89), getContext().getPackageName()));
        this.copyButton = (ImageView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 2), getContext().getPackageName()));
        int identifier4 = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 185), getContext().getPackageName());
        int identifier5 = getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 225), getContext().getPackageName());
        int identifier2 = getContext().getResources().getIdentifier(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 157), getContext().getPackageName());
        int identifier3 = getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 235), StringDecryptKt.decryptString(new byte[]{}, 86), getContext().getPackageName());
        // Declared final because the click lambdas below capture these two rows to swap their
        // backgrounds.
        final LinearLayout linearLayout = (LinearLayout) relativeLayout.findViewById(identifier2);
        final LinearLayout linearLayout2 = (LinearLayout) relativeLayout.findViewById(identifier3);
        // Mode 0 preselects the positive row and mode 1 the negative row. Other values keep
        // positiveSelected true while the backgrounds stay as the XML sets them.
        if (this.layoutMode == 0) {
            this.positiveSelected = true;
            linearLayout.setBackgroundResource(identifier4);
            linearLayout2.setBackgroundResource(identifier5);
        } else if (this.layoutMode == 1) {
            this.positiveSelected = false;
            linearLayout2.setBackgroundResource(identifier4);
            linearLayout.setBackgroundResource(identifier5);
        }
        if (i > 0) {
            DecimalFormat decimalFormat = new DecimalFormat(StringDecryptKt.decryptString(new byte[]{}, 26));
            if (this.percentText != null) {
                String format = decimalFormat.format(i / 100.0d);
                // Here the formatted amount follows a prefix, whereas the icon layout appends a
                // suffix.
                this.percentText.setText(StringDecryptKt.decryptString(new byte[]{}, 240) + format);
            }
        }
        // TextUtils.isEmpty also accepts null, so this layout tolerates a null message, unlike the
        // other two builders.
        if (!TextUtils.isEmpty(str) && this.messageText != null) {
            this.messageText.setText(str);
            this.messageText.setHorizontallyScrolling(true);
            this.messageText.setMarqueeRepeatLimit(-1);
            this.messageText.setClickable(true);
            this.messageText.setFocusableInTouchMode(true);
            this.messageText.requestFocus();
            this.messageText.setOnClickListener(view -> {
                getMessageText(PromptDialog.this).setClickable(true);
                getMessageText(PromptDialog.this).setFocusableInTouchMode(true);
                getMessageText(PromptDialog.this).requestFocus();
            });
        }

        this.closeButton.setOnClickListener(view -> dismiss());

        // These taps only record the choice and swap the backgrounds; they never call
        // positiveListener or negativeListener directly.
        this.positiveButton.setOnClickListener(view -> {
            PromptDialog.this.positiveSelected = true;
            linearLayout.setBackgroundResource(identifier4);
            linearLayout2.setBackgroundResource(identifier5);
        });
        this.negativeButton.setOnClickListener(view -> {
            PromptDialog.this.positiveSelected = false;
            linearLayout2.setBackgroundResource(identifier4);
            linearLayout.setBackgroundResource(identifier5);
        });

        // Forwards the click to the listener of the currently selected option.
        this.copyButton.setOnClickListener(view -> {
            String str2 = StringDecryptKt.decryptString(new byte[]{}, 246) + PromptDialog.this.positiveSelected;
            Logger.logDebug(StringDecryptKt.decryptString(new byte[]{}, 69), str2);
            // When the selected option has no listener, the tap is ignored and nothing else
            // happens.
            if (PromptDialog.this.positiveSelected) {
                if (getPositiveListener(PromptDialog.this) == null) {
                    return;
                }
                getPositiveListener(PromptDialog.this).onClick(view);
            } else if (getNegativeListener(PromptDialog.this) == null) {
            } else {
                getNegativeListener(PromptDialog.this).onClick(view);
            }
        });
        // Only landscape screens are adjusted here; in portrait the content keeps the sizes from
        // the layout XML.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int i5 = displayMetrics.widthPixels;
        int i6 = displayMetrics.heightPixels;
        int dp = ViewHelper.dpToPx(getContext(), 60.0f);
        int dp2 = ViewHelper.dpToPx(getContext(), 350.0f);
        Logger.logDebug(StringDecryptKt.decryptString(new byte[]{}, 23), StringDecryptKt.decryptString(new byte[]{}, 100) + dp2 + StringDecoder.decode(new byte[]{}, 84) + i6 + StringDecoder.decode(new byte[]{}, 230) + i5 + StringDecoder.decode(new byte[]{}, 13) + dp);
        if (i5 > i6) {
            TextView textView = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 128), getContext().getPackageName()));
            TextView textView2 = (TextView) relativeLayout.findViewById(getContext().getResources().getIdentifier(StringDecryptKt.decryptString(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 183), getContext().getPackageName()));
            if (textView != null && textView2 != null) {
                // setTextSize(float) is in sp, so both labels are shrunk to 12sp for the shorter
                // landscape height.
                textView.setTextSize(12.0f);
                textView2.setTextSize(12.0f);
                Logger.logDebug(StringDecryptKt.decryptString(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 99));
            }
            // i7 is 70% of the screen height with a floor of 280dp: 1080px gives 756, and at
            // density 2 the floor is 560, so 756 stays. The size actually applied is dp4: a fixed
            // 320dp width with wrap-content height.
            int i7 = (int) (i6 * 0.7d);
            int dp3 = ViewHelper.dpToPx(getContext(), 280.0f);
            if (i7 < dp3) {
                i7 = dp3;
            }
            int dp4 = ViewHelper.dpToPx(getContext(), 320.0f);
            Logger.logDebug(StringDecoder.decode(new byte[]{}, 78), StringDecryptKt.decryptString(new byte[]{}, 26) + dp4 + StringDecryptKt.decryptString(new byte[]{}, 25) + i7);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(dp4, -2);
            layoutParams2.addRule(13);
            this.contentLayout.setLayoutParams(layoutParams2);
        }
        // Same ordering constraint as the icon layout: the no-title feature is requested before
        // content is set, then the full-screen style is applied.
        requestWindowFeature(1);
        setContentView(relativeLayout, new FrameLayout.LayoutParams(-1, -1));
        applyWindowStyle();
    }


    /**
     * Passing null hides the button and clears the action. In the colour layout the listener runs
     * from the copyButton tap while the positive option is selected, not from a tap on this view.
     */
    public void setPositiveButton(View.OnClickListener onClickListener) {
        positiveButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        positiveListener = onClickListener;
    }

    /**
     * Mirrors setPositiveButton. In the colour layout this listener runs from the copyButton tap
     * only while the negative option is selected.
     */
    public void setNegativeButton(View.OnClickListener onClickListener) {
        negativeButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        negativeListener = onClickListener;
    }

    @Override // android.app.Dialog
    public void setTitle(CharSequence charSequence) {
        if (charSequence.length() > 0 && titleText != null) {
            titleText.setText(charSequence);
        }
    }

}
