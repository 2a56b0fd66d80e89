/*
 * Shows a consent screen for a user agreement and privacy policy and records the user's choice
 * through ProtocolManager. onCreate builds the screen: company labels from SdkConfig, linked
 * agreement text, an age-rating image chosen by age level, and close, positive and negative
 * buttons tagged 1, 2 and 3, all routed through one onClick. The agreement flag from
 * AgreementManager, with -1 treated as 6, decides whether the negative button shows and whether a
 * refusal ends at once or first opens a second confirm dialog. Agreeing calls agree and onAgreed,
 * may post an age dialog 1500 ms later, then finishes; refusing calls refuse and onRefused, then
 * finishes.
 */
package com.valvatec;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.xd.mjycmj.vivo.R;

import sdk.core.base.service.agreement.AgreementManager;
import com.paysdk.SdkConfig;
import com.tracking.EventTracker;
import app.stats.TrackingManager;
import app.assets.secure.DeviceUtils;
import app.assets.secure.Logger;
import app.ads.util.MainThreadHandler;
import app.ui.view.ViewHelper;
import sdk.protocol.ProtocolManager;
import sdk.protocol.widget.ProtocolDialog;
import app.util.crypto.StringCodec;
import app.util.crypto.StringDecryptKt;

/**
 * 用户协议和隐私政策dialog
 */
public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Milliseconds between agreeing and showing the age dialog; the runnable is posted to a
     * main-thread handler, so it still runs after this activity has called finish().
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500L;
    /**
     * Age-rating image, visible only for age levels 1, 2 and 3; tapping it opens the age-tips URL
     * in onClick.
     */
    private ImageView ageAppropriateTips;
    /**
     * Confirm dialog built by showCancelDialog; its own button listeners cancel it through this
     * field, so it is assigned before the dialog is shown.
     */
    private Dialog cancelDialog;
    private Button closeBtn;
    /**
     * Kept in a field so the click listener created in showAgeDialog can cancel the same dialog.
     */
    private Dialog mLimitDialog;
    private Button nagativeBtn;
    private Button positiveBtn;
    /**
     * Content container found in onCreate; hidden while cancelDialog is up and made visible again
     * when the user goes back from it.
     */
    private View rootView = null;
    /**
     * Age level copied in onCreate and passed to getAgeTipsUrl when the age image is tapped.
     */
    public int flag = 0;
    /**
     * Read from the intent in onCreate with default 0; each link span passes it to
     * AgreementManager so the matching document is opened.
     */
    public int companyIndex = 0;
    private final String TAG = StringDecryptKt.decrypt(new byte[]{}, 95);

    /**
     * Refusal path: the refusal is recorded before the listener, if any, gets onRefused, and the
     * activity finishes last.
     */
    private void closeDialog() {
        ProtocolManager.getInstance(this).refuse();
        if (ProtocolManager.getInstance(this).listener != null) {
            ProtocolManager.getInstance(this).listener.onRefused();
        }
        finish();
    }

    /**
     * Builds the confirm dialog; its text is always the short agreement text (type 1), and a null
     * listener leaves that button or the close icon with no click handler.
     */
    private Dialog createMyDialog(Context context, String title, String positiveText, String negativeText,
            View.OnClickListener positiveListener, View.OnClickListener negativeListener,
            View.OnClickListener closeListener) {
        Dialog dialog = new ProtocolDialog(context, 330.0F, -2.0F, R.layout.cno, R.style.cch);
        // The view lookups below read from this dialog's content, so the layout must be set before
        // them.
        dialog.setContentView(R.layout.cno);
        TextView contentView = (TextView) dialog.findViewById(R.id.ucd);
        Button positiveButton = (Button) dialog.findViewById(R.id.btn_positive);
        Button negativeButton = (Button) dialog.findViewById(R.id.btn_negative);
        ImageView closeView = (AppCompatImageView) dialog.findViewById(R.id.ndo);
        // Without LinkMovementMethod the ClickableSpans would be drawn but taps on them would not
        // reach onClick.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
        if (positiveListener != null) {
            positiveButton.setOnClickListener(positiveListener);
        }
        if (negativeListener != null) {
            negativeButton.setOnClickListener(negativeListener);
        }
        if (closeListener != null) {
            closeView.setOnClickListener(closeListener);
        }
        return dialog;
    }

    /**
     * Builds the agreement text with clickable links; type 1 is the short text of the cancel dialog.
     */
    private SpannableStringBuilder createSpannableString(int type) {
        String extraAgreement = SdkConfig.getInstance().getExtraAgreement();
        String text = TextUtils.isEmpty(extraAgreement) ? getResources().getString(R.string.d2x)
                : getResources().getString(R.string.xhh);
        // The start and length values are character offsets into the chosen string resource, so
        // editing those strings means editing these numbers. For type 0 the agreement link covers
        // 7 to 13, privacy 14 to 20 and the extra link 21 to 29; for type 1 they cover 2 to 6, 7
        // to 11 and 12 to 18.
        int privacyStart = 14;
        int extraStart = 21;
        int extraLength = 8;
        int linkLength = 6;
        int agreementStart;
        // Type 1 swaps in the shorter text and offsets used by the confirm dialog; any other type
        // keeps the longer text used on the main screen.
        if (type == 1) {
            text = TextUtils.isEmpty(extraAgreement) ? getResources().getString(R.string.pdp)
                    : getResources().getString(R.string.c_x);
            agreementStart = 2;
            extraStart = 12;
            privacyStart = 7;
            extraLength = 6;
            linkLength = 4;
        } else {
            agreementStart = 7;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        // An empty extra agreement selects the text with two links, so only two ranges are
        // colored; otherwise a third range for the extra agreement is colored too.
        if (TextUtils.isEmpty(extraAgreement)) {
            // EXCLUSIVE_INCLUSIVE would also color text inserted at the end of the range; the
            // builder is not edited after this method.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 231))),
                    agreementStart, agreementStart + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringCodec.decrypt(new byte[]{}, 190))),
                    privacyStart, privacyStart + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        } else {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 163))),
                    agreementStart, agreementStart + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 75))),
                    privacyStart, privacyStart + linkLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(StringCodec.decrypt(new byte[]{}, 135))),
                    extraStart, extraStart + extraLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // Each ClickableSpan covers the same range as its color span and also sets its own color
        // in updateDrawState, with the underline turned off.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(StringCodec.decrypt(new byte[]{}, 248));
                AgreementManager agreementManager = AgreementManager.getInstance();
                ProtocolDialogActivity activity = ProtocolDialogActivity.this;
                agreementManager.showUserAgreement(activity, activity.companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(Color.parseColor(StringDecryptKt.decrypt(new byte[]{}, 88)));
                paint.setUnderlineText(false);
            }
        }, agreementStart, agreementStart + linkLength, 0);
        // Privacy link over privacyStart to privacyStart plus linkLength; it shows the policy
        // first and then tracks the event.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AgreementManager agreementManager = AgreementManager.getInstance();
                ProtocolDialogActivity activity = ProtocolDialogActivity.this;
                agreementManager.showPrivacyPolicy(activity, activity.companyIndex);
                EventTracker.trackEvent(StringDecryptKt.decrypt(new byte[]{}, 243));
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setColor(Color.parseColor(StringCodec.decrypt(new byte[]{}, 51)));
                paint.setUnderlineText(false);
            }
        }, privacyStart, linkLength + privacyStart, 0);
        // The extra link is added only when an extra agreement is configured, matching the text
        // that has a third link.
        if (!TextUtils.isEmpty(extraAgreement)) {
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    AgreementManager agreementManager = AgreementManager.getInstance();
                    ProtocolDialogActivity activity = ProtocolDialogActivity.this;
                    agreementManager.showExtraAgreement(activity, activity.companyIndex);
                    EventTracker.trackEvent(StringCodec.decrypt(new byte[]{}, 147));
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(Color.parseColor(StringCodec.decrypt(new byte[]{}, 95)));
                    paint.setUnderlineText(false);
                }
            }, extraStart, extraLength + extraStart, 0);
        }
        return builder;
    }

    /**
     * Reads a config string and compares its lower-cased form with a fixed value; a missing or
     * empty value returns false, which skips the age dialog.
     */
    private boolean enableEighteenAgeLimit() {
        String value = SdkConfig.getInstance()
                .getString(StringDecryptKt.decrypt(new byte[]{}, 237));
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return value.toLowerCase()
                .equals(StringCodec.decrypt(new byte[]{}, 28));
    }

    private int getAgreementFlag() {
        int agreementFlag = AgreementManager.getInstance().getAgreementFlag();
        // An unset flag (-1) is treated as 6, so the negative button is shown, both close and
        // negative open the confirm dialog, and its negative button refuses at once.
        return agreementFlag == -1 ? 6 : agreementFlag;
    }

    /**
     * Shown on whatever activity is on top when the delayed runnable runs, since this activity has
     * finished by then; a null context shows nothing.
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }
        mLimitDialog = new Dialog(context, R.style.wbs);
        View view = LayoutInflater.from(context).inflate(R.layout.x5i, null);
        ((TextView) view.findViewById(R.id.egg)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProtocolDialogActivity.this.mLimitDialog.cancel();
            }
        });
        mLimitDialog.setContentView(view);
        // Back and outside touches cannot dismiss the age dialog; only the view with id egg
        // cancels it.
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);
        Window window = mLimitDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Fixed 300 dp width converted to pixels, with height wrapping the content.
        attributes.width = ViewHelper.dpToPx(context, 300.0F);
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
        mLimitDialog.show();
    }

    /**
     * Second step before refusing. Its positive button runs the same agree path as the main
     * positive button, its close icon returns to the main screen, and its negative button refuses
     * only for flags 3 and 6. With flag 2 (reachable from the close button) negative returns to
     * the main screen; with flag 6 it refuses.
     */
    private void showCancelDialog(final int agreementFlag) {
        EventTracker.trackEvent(StringDecryptKt.decrypt(new byte[]{}, 119));
        (cancelDialog = createMyDialog(this, "", getString(R.string.nop), getString(R.string.mmd),
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(StringDecryptKt.decrypt(new byte[]{}, 157));
                ProtocolDialogActivity.this.cancelDialog.cancel();
                ProtocolManager.getInstance(ProtocolDialogActivity.this).agree();
                if (ProtocolManager.getInstance(ProtocolDialogActivity.this).listener != null) {
                    ProtocolManager.getInstance(ProtocolDialogActivity.this).listener.onAgreed();
                }
                if (ProtocolDialogActivity.this.enableEighteenAgeLimit()) {
                    MainThreadHandler.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ProtocolDialogActivity.this.showAgeDialog(TrackingManager.getInstance().getTopActivity());
                        }
                    }, DELAYED_SHOW_AGE_TIP);
                }
                // Finishing at once does not stop the runnable posted above, which later shows the
                // age dialog on the top activity.
                ProtocolDialogActivity.this.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(StringCodec.decrypt(new byte[]{}, 98));
                // agreementFlag is captured when the dialog is created, not read again at click
                // time.
                int currentFlag = agreementFlag;
                if (currentFlag != 3 && currentFlag != 6) {
                    ProtocolDialogActivity.this.cancelDialog.cancel();
                    ProtocolDialogActivity.this.rootView.setVisibility(View.VISIBLE);
                } else {
                    ProtocolDialogActivity.this.closeDialog();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.trackEvent(StringDecryptKt.decrypt(new byte[]{}, 224));
                ProtocolDialogActivity.this.cancelDialog.cancel();
                ProtocolDialogActivity.this.rootView.setVisibility(View.VISIBLE);
            }
        })).setCancelable(false);
        // With the dialog not cancelable and outside touches ignored, only its three buttons can
        // close it.
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The main content is hidden after the confirm dialog is shown, and each path back to the
        // main screen sets it VISIBLE again.
        rootView.setVisibility(View.INVISIBLE);
    }

    /**
     * Tagged views are the three buttons: 1 close, 2 agree, 3 negative. Close opens the confirm
     * dialog for flags 2, 3, 5 and 6 and refuses otherwise; negative opens it only for 5 and 6.
     * Since negative is visible only for 4, 5 and 6, flag 4 makes it refuse at once. Among
     * untagged views only the age image is handled.
     */
    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            // Assumes every tag is an Integer; onCreate sets tags only on the three buttons.
            int intValue = (Integer) view.getTag();
            if (intValue != 1) {
                if (intValue != 2) {
                    if (intValue == 3) {
                        EventTracker.trackEvent(StringCodec.decrypt(new byte[]{}, 123));
                        int agreementFlag = getAgreementFlag();
                        if (agreementFlag != 5 && agreementFlag != 6) {
                            closeDialog();
                        } else {
                            showCancelDialog(agreementFlag);
                        }
                    }
                } else {
                    EventTracker.trackEvent(StringDecryptKt.decrypt(new byte[]{}, 195));
                    // Agreement is recorded before the listener gets onAgreed, in the same order
                    // as in the confirm dialog.
                    ProtocolManager.getInstance(this).agree();
                    if (ProtocolManager.getInstance(this).listener != null) {
                        ProtocolManager.getInstance(this).listener.onAgreed();
                    }
                    if (enableEighteenAgeLimit()) {
                        MainThreadHandler.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ProtocolDialogActivity.this.showAgeDialog(TrackingManager.getInstance().getTopActivity());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }
                    finish();
                }
            } else {
                EventTracker.trackEvent(StringCodec.decrypt(new byte[]{}, 177));
                int agreementFlag = getAgreementFlag();
                if (agreementFlag != 2 && agreementFlag != 3 && agreementFlag != 5 && agreementFlag != 6) {
                    closeDialog();
                } else {
                    showCancelDialog(agreementFlag);
                }
            }
        } else if (view.getId() == R.id.vy5) {
            // An empty URL for the current age level opens nothing.
            String url = SdkConfig.getInstance().getAgeTipsUrl(this, flag);
            if (!TextUtils.isEmpty(url)) {
                SdkConfig.getInstance().openUrl(this, url);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        int sdkInt;
        // A fixed orientation is not requested on Android 8.0/8.1 when targeting API 28+
        if (getApplicationInfo().targetSdkVersion >= 28 && (sdkInt = Build.VERSION.SDK_INT) >= 26 && sdkInt < 28) {
            Logger.d(StringDecryptKt.decrypt(new byte[]{}, 249),
                    StringCodec.decrypt(new byte[]{}, 109));
        } else {
            // Orientation and applyActivity are set up before super.onCreate and before the layout
            // is inflated.
            setRequestedOrientation(SdkConfig.getInstance().getScreenOrientation());
        }
        SdkConfig.getInstance().applyActivity(this);
        super.onCreate(bundle);
        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.sfd);
        // Lets the window span the screen width and wrap its content height, centred, instead of
        // filling the screen.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView firstCompanyView = (TextView) findViewById(R.id.mvc);
        TextView secondCompanyView = (TextView) findViewById(R.id.kcd);
        TextView thirdCompanyView = (TextView) findViewById(R.id.wc1);
        // All three company labels start hidden and are shown only by a matching entry below.
        firstCompanyView.setVisibility(View.GONE);
        secondCompanyView.setVisibility(View.GONE);
        thirdCompanyView.setVisibility(View.GONE);
        // Each company entry is checked against three substrings, so one entry can show more than
        // one label; entries matching none show nothing. A null or empty list shows the second
        // label alone.
        String[] companies = SdkConfig.getInstance().getCompanies();
        if (companies != null && companies.length > 0) {
            for (int index = 0; index < SdkConfig.getInstance().getCompanies().length; index++) {
                String company = SdkConfig.getInstance().getCompanies()[index];
                if (company.contains(StringDecryptKt.decrypt(new byte[]{}, 17))) {
                    secondCompanyView.setVisibility(View.VISIBLE);
                    secondCompanyView.setText(getResources().getString(R.string.cwr) + getResources().getString(R.string.u90));
                }
                if (company.contains(StringCodec.decrypt(new byte[]{}, 125))) {
                    firstCompanyView.setVisibility(View.VISIBLE);
                    firstCompanyView.setText(getResources().getString(R.string.e0b) + getResources().getString(R.string.cyh));
                }
                if (company.contains(StringCodec.decrypt(new byte[]{}, 89))) {
                    thirdCompanyView.setVisibility(View.VISIBLE);
                    thirdCompanyView.setText(getResources().getString(R.string.n8m) + getResources().getString(R.string.qea));
                }
            }
        } else {
            secondCompanyView.setVisibility(View.VISIBLE);
            secondCompanyView.setText(getResources().getString(R.string.cwr) + getResources().getString(R.string.u90));
        }
        companyIndex = getIntent()
                .getIntExtra(StringCodec.decrypt(new byte[]{}, 163), 0);
        TextView protocolTextView = (TextView) findViewById(R.id.el8);
        protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
        // Type 0 selects the longer main-screen text and offsets.
        protocolTextView.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);
        (closeBtn = (Button) findViewById(R.id.dbt)).setTag(Integer.valueOf(1));
        (nagativeBtn = (Button) findViewById(R.id.ya9)).setTag(Integer.valueOf(3));
        (positiveBtn = (Button) findViewById(R.id.q2p)).setTag(Integer.valueOf(2));
        ageAppropriateTips = (ImageView) findViewById(R.id.vy5);
        Logger.d(StringCodec.decrypt(new byte[]{}, 100),
                StringDecryptKt.decrypt(new byte[]{}, 28)
                + SdkConfig.getInstance().getAgeLevel());
        // Levels 1, 2 and 3 each pick their own drawable; any other level hides the image, though
        // it still gets a click listener.
        int ageLevel = SdkConfig.getInstance().getAgeLevel();
        flag = ageLevel;
        if (ageLevel != 1) {
            if (ageLevel != 2) {
                if (ageLevel != 3) {
                    ageAppropriateTips.setVisibility(View.GONE);
                } else {
                    ageAppropriateTips.setVisibility(View.VISIBLE);
                    ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.pti));
                }
            } else {
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.q60));
            }
        } else {
            ageAppropriateTips.setVisibility(View.VISIBLE);
            ageAppropriateTips.setImageDrawable(getResources().getDrawable(R.drawable.b7x));
        }
        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);
        int agreementFlag = getAgreementFlag();
        // The negative button is shown only for flags 4, 5 and 6, including an unset flag mapped
        // to 6.
        if (agreementFlag != 4 && agreementFlag != 5 && agreementFlag != 6) {
            nagativeBtn.setVisibility(View.GONE);
        } else {
            nagativeBtn.setVisibility(View.VISIBLE);
        }
        // System bars are hidden once the content is set up.
        DeviceUtils.hideSystemUi(this);
        EventTracker.trackEvent(StringDecryptKt.decrypt(new byte[]{}, 91));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key must not dismiss the agreement
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches not handled by a view are not consumed at the activity level.
        return false;
    }
}
