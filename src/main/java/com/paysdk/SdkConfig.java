package com.paysdk;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.cdkey.NavigationHelper;
import app.links.SplashConfig;
import app.stats.ConfigReader;
import app.stats.TrackingManager;

/** The pay SDK's device facts, and the consent screen's settings (the manifest's meta-data). */
public class SdkConfig {
    private static final SdkConfig INSTANCE = new SdkConfig();

    public static SdkConfig getInstance() {
        return INSTANCE;
    }

    /** The setting under key, or "". */
    public String getString(String key) {
        return ConfigReader.getInstance().getValue(key);
    }

    /** The name of an agreement shown beside the user agreement and privacy policy, or "". */
    public String getExtraAgreement() {
        return getString("extra_agreement");
    }

    /** The companies behind the game (the companies setting, comma-separated), or null. */
    public String[] getCompanies() {
        String companies = getString("companies");
        return TextUtils.isEmpty(companies) ? null : companies.split(",");
    }

    /** The game's age rating: 1, 2 or 3 shows its badge; 0 (no setting) shows none. */
    public int getAgeLevel() {
        String level = getString("age_level");
        return TextUtils.isEmpty(level) ? 0 : Integer.parseInt(level);
    }

    /** The page that explains the age rating, or "". */
    public String getAgeTipsUrl(Context context, int ageLevel) {
        return getString("age_tips_url_" + ageLevel);
    }

    public void openUrl(Context context, String url) {
        NavigationHelper.getInstance().open(context, url);
    }

    public int getScreenOrientation() {
        return SplashConfig.getInstance().getCornerRadius();
    }

    public void applyActivity(Activity activity) {
        SplashConfig.getInstance().applyWindowMode(activity);
    }

    /** The SIM's operator as its MCC and MNC (46000 and so on), 0 with no SIM. */
    public static int payOperator() {
        TelephonyManager telephony = (TelephonyManager) TrackingManager.getInstance().getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getSimOperator();
        if (TextUtils.isEmpty(operator) || !TextUtils.isDigitsOnly(operator)) {
            return 0;
        }
        return Integer.parseInt(operator);
    }
}
