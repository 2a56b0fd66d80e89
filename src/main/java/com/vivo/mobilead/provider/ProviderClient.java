/*
 * Wraps ContentResolver access to content provider URIs selected by an integer type code.
 * insertValues bulk-inserts rows for types 6 and 7, and queryValue reads one string column from
 * the first row for types 0 to 5. Some types append the caller's name to a fixed URI prefix, while
 * others use a fixed URI. Both methods return a failure value, false or null, for unknown types
 * and after logging any exception.
 */
package com.vivo.mobilead.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.util.crypto.StringDecoder;
import app.util.crypto.ByteStringDecoder;

public class ProviderClient {
    /**
     * Every call goes through this context's content resolver, so it must be non-null; the
     * constructor does not check it.
     */
    private Context mContext;

    public ProviderClient(Context context) {
        mContext = context;
    }

    /**
     * 在此接口中调用ContentResolver插入数据
     *
     * @param type 数据类型
     * @param name 拼接到Uri末尾的名称
     * @param vals 插入数据
     * @return 是否插入成功
     */
    public boolean insertValues(int type, String name, ContentValues[] vals) {
        // uri stays null for any type other than 6 or 7, and the method then returns false without
        // touching the resolver.
        Uri uri = null;
        switch (type) {
            case 6:
                // name is concatenated as given, with no encoding, so it must already form valid
                // URI text.
                uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 211) + name);
                break;
            case 7:
                uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 52) + name);
                break;
            default:
                break;
        }
        if (uri == null) {
            return false;
        } else {
            try {
                int insertNum = mContext.getContentResolver().bulkInsert(uri, vals);
                DebugLog.logInfo(
                        ByteStringDecoder.decryptString(new byte[]{}, 90), ByteStringDecoder.decryptString(new byte[]{}, 211) + insertNum
                );
                // Success means at least one row was inserted; for example, 0 rows gives false and
                // 3 rows gives true.
                return insertNum != 0;
            } catch (Exception e) {
                DebugLog.logError(StringDecoder.decryptString(new byte[]{}, 13), StringDecoder.decryptString(new byte[]{}, 130));
            }
        }
        return false;
    }

    /**
     * 传入待查询的类型和对应的名称,返回查询到的结果
     *
     * @param type 查询的类型
     * @param name 类型对应的名称
     * @return 查询结果
     */
    public String queryValue(int type, String name) {
        Uri uri = null;
        String result = null;
        switch (type) {
            // Types 5, 3 and 0 use a fixed URI and ignore name; types 4, 2 and 1 append name to a
            // prefix.
            case 5:
                uri = Uri.parse(ByteStringDecoder.decryptString(new byte[]{}, 73));
                break;
            case 4:
                uri = Uri.parse(ByteStringDecoder.decryptString(new byte[]{}, 50) + name);
                break;
            case 3:
                uri = Uri.parse(ByteStringDecoder.decryptString(new byte[]{}, 178));
                break;
            case 2:
                uri = Uri.parse(ByteStringDecoder.decryptString(new byte[]{}, 62) + name);
                break;
            case 1:
                uri = Uri.parse(ByteStringDecoder.decryptString(new byte[]{}, 124) + name);
                break;
            case 0:
                uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 106));
                break;
            default:
                break;
        }
        if (uri == null) {
            return result;
        } else {
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    // Only the first row is read; an empty cursor or a null cursor gives null.
                    if (cursor.moveToNext()) {
                        // getColumnIndex returns -1 for a missing column; any exception that
                        // follows is caught and turns the result into null.
                        result = cursor.getString(cursor.getColumnIndex(ByteStringDecoder.decryptString(new byte[]{}, 169)));
                    } else {
                        result = null;
                    }
                } else {
                    result = null;
                    DebugLog.logInfo(ByteStringDecoder.decryptString(new byte[]{}, 25), StringDecoder.decryptString(new byte[]{}, 147));
                }
            } catch (Exception e) {
                result = null;
                DebugLog.logError(StringDecoder.decryptString(new byte[]{}, 214), ByteStringDecoder.decryptString(new byte[]{}, 215));
            } finally {
                // The finally block closes the cursor on every path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

}
