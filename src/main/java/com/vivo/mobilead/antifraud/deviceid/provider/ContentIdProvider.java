/*
 * Reads one column from the first row of a content provider: fetchId parses a URI from a decoded
 * string and queries it with no projection or filter through the context's ContentResolver. It
 * returns an empty string when there is no resolver or cursor.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.util.crypto.StringDecryptKt;

public final class ContentIdProvider extends IdProvider {
    private Context context;

    public ContentIdProvider(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final String fetchId() {
        String id = "";
        Uri uri = Uri.parse(StringDecryptKt.decryptString(new byte[]{}, 15));
        ContentResolver resolver = this.context.getContentResolver();
        if (resolver == null) {
            return "";
        } else {
            Cursor cursor = resolver.query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
            if (cursor == null) {
                return "";
            } else {
                // An empty cursor and a missing column both give index -1, so either leaves id as
                // the empty string.
                int columnIndex = cursor.moveToNext() ? cursor.getColumnIndex(StringDecryptKt.decryptString(new byte[]{}, 79)) : -1;
                if (columnIndex >= 0) {
                    id = cursor.getString(columnIndex);
                }
                cursor.close();
                return id;
            }
        }
    }
}
