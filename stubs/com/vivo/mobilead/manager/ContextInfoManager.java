// Stand-in for the vivo ad SDK's keeper of a pair of context values; nothing records one here, so it gives none (null).
package com.vivo.mobilead.manager;

import android.content.Context;

import com.vivo.ad.model.ValuePair;

public class ContextInfoManager {
    private static final ContextInfoManager INSTANCE = new ContextInfoManager();

    public static ContextInfoManager getInstance() {
        return INSTANCE;
    }

    public ValuePair getValuePair(Context context) {
        return null;
    }
}
