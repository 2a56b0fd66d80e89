/*
 * Shows one of two prompts chosen by a parameter and reports the outcome through AuthManager: a
 * help prompt that can open a browser page, or a confirmation that fetches pay info and starts a
 * payment. onCreate picks the dialog and keeps it in activeDialog; any cancel of that dialog
 * finishes the UI, and onResume re-arms the help button's guard. Outcomes go to notifySuccess or
 * to notifyFailed with a path-specific code, and every button press and dialog back press also
 * records a statistics event via reportEvent.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.auth2.AuthManager;
import com.vivo.unionsdk.auth2.GameCenterManager;
import com.vivo.unionsdk.client2.SdkInitManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.StatReporter;
import com.vivo.unionsdk.ui.BaseUi;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class PayPromptUi extends BaseUi {
    public static class HelpDialog extends CommonDialog {
        public HelpDialog(Context context) {
            super(context);
            setupButtons();
        }

        public void setupButtons() {
            setTitleText(StringDecoder.decode(new byte[]{}, 3));
            setContentText(StringDecryptKt.decryptString(new byte[]{}, 163));
            setRightButtonText(StringDecoder.decode(new byte[]{}, 235)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the browser only once until the flag is reset.
                    if (!HelpDialog.this.clicked) {
                        HelpDialog.this.clicked = true;
                        PayPromptUi.reportEvent(HelpDialog.this.getContext(), StringDecoder.decode(new byte[]{}, 246), StringDecryptKt.decryptString(new byte[]{}, 10));
                        // The cast needs the dialog to have been built with an Activity, as
                        // PayPromptUi.onCreate does.
                        Helpers.openByBrowser((Activity) HelpDialog.this.getHostContext(), StringDecoder.decode(new byte[]{}, 54));
                    }
                }
            });
            setLeftButtonText(StringDecoder.decode(new byte[]{}, 233)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayPromptUi.reportEvent(HelpDialog.this.getContext(), StringDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 119));
                    // Reports failure 101 before cancelling; the cancel listener set in onCreate
                    // then finishes the UI.
                    AuthManager.getInstance().notifyFailed(101);
                    HelpDialog.this.cancel();
                }
            });
            LOG.d(StringDecoder.decode(new byte[]{}, 227), StringDecryptKt.decryptString(new byte[]{}, 56));
        }

        @Override
        public void onBackPressed() {
            // super.onBackPressed cancels the dialog, which finishes the UI through the cancel
            // listener; failure 101 is reported as with the left button.
            super.onBackPressed();
            PayPromptUi.reportEvent(getContext(), StringDecryptKt.decryptString(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 220));
            AuthManager.getInstance().notifyFailed(101);
        }
    }

    public static class PayConfirmDialog extends CommonDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            setupButtons();
        }

        public void setupButtons() {
            setTitleText(StringDecoder.decode(new byte[]{}, 121));
            setContentText(StringDecoder.decode(new byte[]{}, 189));
            setRightButtonText(StringDecoder.decode(new byte[]{}, 237)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayPromptUi.reportEvent(PayConfirmDialog.this.getContext(), StringDecoder.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 129));
                    // dismiss rather than cancel keeps the cancel listener from finishing the UI
                    // while pay info is requested; the later cancel calls trigger it once the
                    // outcome is known.
                    PayConfirmDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The request carries AuthManager's current params.
                    payRequest.setParams(AuthManager.getInstance().getParams());
                    GameCenterManager.getInstance().sendPayInfoCommand(payRequest, new PayInfoCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // With no pay info no payment can start: failure 105 is reported and
                            // the dialog cancelled, which finishes the UI.
                            if (vivoPayInfo == null) {
                                AuthManager.getInstance().notifyFailed(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(StringDecoder.decode(new byte[]{}, 53), StringDecoder.decode(new byte[]{}, 79));
                            SdkInitManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                    // Result 0 counts as success; any other code is passed on
                                    // unchanged, e.g. a result of 3 becomes notifyFailed(3).
                                    if (i == 0) {
                                        AuthManager.getInstance().notifySuccess();
                                    } else {
                                        AuthManager.getInstance().notifyFailed(i);
                                    }
                                    // Cancelling after either outcome finishes the UI once the
                                    // result has been reported.
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            setLeftButtonText(StringDecoder.decode(new byte[]{}, 38)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayPromptUi.reportEvent(PayConfirmDialog.this.getContext(), StringDecryptKt.decryptString(new byte[]{}, 30), StringDecoder.decode(new byte[]{}, 197));
                    PayConfirmDialog.this.cancel();
                    // Declining reports failure 106, the same code the back key reports below.
                    AuthManager.getInstance().notifyFailed(106);
                }
            });
            LOG.d(StringDecryptKt.decryptString(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 226));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            PayPromptUi.reportEvent(getContext(), StringDecoder.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 238));
            AuthManager.getInstance().notifyFailed(106);
        }
    }

    /**
     * Set in onCreate; stays null when the type parameter matches neither prompt.
     */
    private CommonDialog activeDialog;

    public PayPromptUi(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Wraps the single label in a one-element array for StatReporter.
     */
    public static void reportEvent(Context context, String str, String str2) {
        StatReporter.reportEvent(context, str, new String[]{str2});
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(StringDecryptKt.decryptString(new byte[]{}, 55), StringDecoder.decode(new byte[]{}, 247));
        CommonDialog commonDialog = this.activeDialog;
        if (commonDialog != null) {
            // Re-enables HelpDialog's browser button on return, e.g. from the page it opened.
            commonDialog.resetClicked();
        }
        // When this parameter equals the expected value, the UI finishes and failure 102 is
        // reported; TextUtils.equals treats a null parameter as unequal to a non-null value.
        if (TextUtils.equals(this.params.get(StringDecryptKt.decryptString(new byte[]{}, 140)), StringDecryptKt.decryptString(new byte[]{}, 212))) {
            finish();
            AuthManager.getInstance().notifyFailed(102);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        String str = this.params.get(StringDecryptKt.decryptString(new byte[]{}, 232));
        // String concatenation turns a missing parameter into the text null in this log line.
        String concat = StringDecryptKt.decryptString(new byte[]{}, 43) + str;
        LOG.d(StringDecoder.decode(new byte[]{}, 71), concat);
        // String.valueOf keeps a missing parameter from throwing: null becomes "null", whose hash
        // code is neither 49 nor 50, so c stays 65535 and the default branch runs.
        String key = String.valueOf(str);
        // c selects the branch: 0 for the help prompt, 1 for the pay confirmation, 65535 for no
        // match.
        char c = 65535;
        int hashCode = key.hashCode();
        // The hash code only preselects a candidate; equals must still confirm the key, so a
        // different string with the same hash falls to the default branch.
        if (hashCode != 49) {
            if (hashCode == 50 && key.equals(StringDecoder.decode(new byte[]{}, 76))) {
                c = 1;
            }
        } else if (key.equals(StringDecryptKt.decryptString(new byte[]{}, 75))) {
            c = 0;
        }
        if (c == 0) {
            Activity activity = this.activity;
            StatReporter.reportEvent(activity, StringDecoder.decode(new byte[]{}, 161), new String[0]);
            this.activeDialog = new HelpDialog(this.activity);
        } else if (c != 1) {
            // An unrecognised type finishes the UI, reports failure 107 and leaves activeDialog
            // null, so no dialog is shown.
            finish();
            AuthManager.getInstance().notifyFailed(107);
        } else {
            Activity activity2 = this.activity;
            StatReporter.reportEvent(activity2, StringDecoder.decode(new byte[]{}, 199), new String[0]);
            this.activeDialog = new PayConfirmDialog(this.activity);
        }
        CommonDialog commonDialog = this.activeDialog;
        if (commonDialog != null) {
            // Any cancel, from a button or the back key, finishes this UI; a plain dismiss does
            // not trigger it.
            commonDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PayPromptUi.this.finish();
                }
            });
            this.activeDialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(StringDecryptKt.decryptString(new byte[]{}, 183), StringDecoder.decode(new byte[]{}, 60));
        // Logs, then defers to BaseUi's back handling.
        return super.onBackPressed();
    }

    @Override
    public int getUiType() {
        return 1;
    }
}
