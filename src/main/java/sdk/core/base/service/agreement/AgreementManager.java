package sdk.core.base.service.agreement;

import android.app.Activity;
import android.text.TextUtils;

import com.paysdk.SdkConfig;

import app.assets.secure.Logger;

/**
 * The consent screen's settings and documents: the agreement flag (which refusals get a second
 * chance) and the user agreement, privacy policy and extra agreement pages, opened through the
 * program's link handling. All come from the settings (SdkConfig); one set of documents serves
 * every company.
 */
public class AgreementManager {
    private static final String TAG = "AgreementManager";
    private static final AgreementManager INSTANCE = new AgreementManager();

    public static AgreementManager getInstance() {
        return INSTANCE;
    }

    /** The agreement_flag setting, -1 when there is none. */
    public int getAgreementFlag() {
        String flag = SdkConfig.getInstance().getString("agreement_flag");
        return TextUtils.isEmpty(flag) ? -1 : Integer.parseInt(flag);
    }

    public void showUserAgreement(Activity activity, int companyIndex) {
        open(activity, "user_agreement_url");
    }

    public void showPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, "privacy_policy_url");
    }

    public void showExtraAgreement(Activity activity, int companyIndex) {
        open(activity, "extra_agreement_url");
    }

    private void open(Activity activity, String key) {
        String url = SdkConfig.getInstance().getString(key);
        if (TextUtils.isEmpty(url)) {
            Logger.error(TAG, "no " + key + " setting");
            return;
        }
        SdkConfig.getInstance().openUrl(activity, url);
    }
}
