/*
 * Forwards each content-change notification to ReportManager.postRequest with the mode and tag
 * fixed at construction, so the worker re-queries that value while no caller waits; without an
 * owner it only logs.
 */
package com.vivo.mobilead.provider;

import android.database.ContentObserver;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class SettingsObserver extends ContentObserver {
    private ReportManager owner;
    private int type;
    private String value;

    public SettingsObserver(ReportManager owner, int type, String value) {
        // A null Handler makes onChange run on the notifying thread, which suits postRequest
        // because it only enqueues.
        super(null);

        this.owner = owner;
        this.type = type;
        this.value = value;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (owner != null) {
            owner.postRequest(type, value);
        } else {
            DebugLog.logError(StringDecryptKt.decryptString(new byte[]{}, 132), StringDecoder.decryptString(new byte[]{}, 37));
        }
    }
}
