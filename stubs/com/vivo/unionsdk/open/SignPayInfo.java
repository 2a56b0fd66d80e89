// Stand-in for the Union SDK's sign-pay (agreement) request.
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class SignPayInfo {
    private final Map<String, String> params = new HashMap<>();

    public String getCpAgreementNo() {
        return params.get("cpAgreementNo");
    }

    public String getUid() {
        return params.get("uid");
    }

    public void setUid(String uid) {
        params.put("uid", uid);
    }

    /** An agreement needs its number. */
    public boolean check() {
        return !TextUtils.isEmpty(getCpAgreementNo());
    }

    public Map<String, String> toMapParams() {
        return new HashMap<>(params);
    }

    @Override
    public String toString() {
        return "SignPayInfo" + params;
    }
}
