/*
 * Queries a content URI and reads the id from one named column of the first row, returning an
 * empty string when there is no cursor, the column is absent, or anything throws.
 */
package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.util.crypto.StringDecryptKt;

public final class UriOaidFetcher extends IdProvider {

    private Context context;

    public UriOaidFetcher(Context context) {
        this.context = context;
    }

    @Override
    public final String fetchId() {
        Uri parse;
        String str = "";
        try {
            parse = Uri.parse(StringDecryptKt.decryptString(new byte[]{}, 12));
            Cursor query = this.context.getContentResolver().query(parse, null, null, new String[]{}, null);
            if (query != null) {
                query.moveToFirst();
                int columnIndex = query.getColumnIndex(StringDecryptKt.decryptString(new byte[]{}, 218));
                // getColumnIndex gives -1 for a missing column, which leaves the result empty.
                if (columnIndex >= 0) {
                    str = query.getString(columnIndex);
                }
                query.close();
            }
            return str;
        } catch (Throwable th) {
            // Catching Throwable means even errors from the provider yield the empty string.
            return "";
        }
    }
}
