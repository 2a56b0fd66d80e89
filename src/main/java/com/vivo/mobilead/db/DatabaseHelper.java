/*
 * Opens an SQLite database through SQLiteOpenHelper and builds one table when the database is
 * first created. The shorter constructors chain down to the application context, a decoded
 * database name, schema version 4 and the default cursor factory. Any version change, up or down,
 * drops the table and creates it again, so stored rows are lost rather than migrated. Errors while
 * creating or dropping are logged and swallowed, which can leave the database open without the
 * table.
 */
package com.vivo.mobilead.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        // Uses the application context so that the helper does not keep an Activity or another
        // short-lived context alive.
        this(context.getApplicationContext(), StringDecoder.decode(new byte[]{}, 141));
    }

    public DatabaseHelper(Context context, String name) {
        // Raising this 4 makes existing databases run onUpgrade, which empties the table.
        this(context, name, 4);
    }

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                          int version) {
        super(context, name, factory, version);
    }

    public DatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            // createTables already catches its own exceptions, so this outer catch only sees
            // failures that happen outside that call.
            createTables(db);
        } catch (Exception e) {
            LogUtil.error(StringDecryptKt.decryptString(new byte[]{}, 214),
                    StringDecryptKt.decryptString(new byte[]{}, 60) + e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first means the next onCreate builds the table fresh from the current
        // statement, and every stored row is discarded.
        if (newVersion > oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Overriding onDowngrade stops SQLiteOpenHelper from throwing when it opens a newer
        // database; the table is rebuilt empty instead.
        if (newVersion < oldVersion) {
            dropTables(db);
            onCreate(db);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateTableSql(StringDecoder.decode(new byte[]{}, 71)));
        } catch (Exception e) {
            LogUtil.error(StringDecryptKt.decryptString(new byte[]{}, 250),
                    StringDecryptKt.decryptString(new byte[]{}, 252) + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropTableSql(StringDecoder.decode(new byte[]{}, 185)));
        } catch (Exception e) {
            LogUtil.error(StringDecryptKt.decryptString(new byte[]{}, 51),
                    StringDecoder.decode(new byte[]{}, 17) + e.getMessage());
        }
    }

    private String buildCreateTableSql(String tableName) {
        // Joins the table name with decoded pieces into one SQL statement for execSQL. Any change
        // to a piece needs a version bump, because existing databases run onCreate again only
        // after a drop.
        return StringDecoder.decode(new byte[]{}, 82) + tableName
                + StringDecoder.decode(new byte[]{}, 145) + StringDecoder.decode(new byte[]{}, 243)
                + StringDecryptKt.decryptString(new byte[]{}, 0)
                + StringDecoder.decode(new byte[]{}, 71)
                + StringDecoder.decode(new byte[]{}, 44)
                + StringDecryptKt.decryptString(new byte[]{}, 200)
                + StringDecryptKt.decryptString(new byte[]{}, 23)
                + StringDecoder.decode(new byte[]{}, 134)
                + StringDecoder.decode(new byte[]{}, 214)
                + StringDecryptKt.decryptString(new byte[]{}, 8)
                + StringDecoder.decode(new byte[]{}, 159)
                + StringDecoder.decode(new byte[]{}, 1)
                + StringDecryptKt.decryptString(new byte[]{}, 50)
                + StringDecryptKt.decryptString(new byte[]{}, 225)
                + StringDecryptKt.decryptString(new byte[]{}, 133)
                + StringDecoder.decode(new byte[]{}, 95)
                + StringDecoder.decode(new byte[]{}, 136)
                + StringDecryptKt.decryptString(new byte[]{}, 85)
                + StringDecoder.decode(new byte[]{}, 242)
                + StringDecryptKt.decryptString(new byte[]{}, 185)
                + StringDecoder.decode(new byte[]{}, 130)
                + StringDecoder.decode(new byte[]{}, 253)
                + StringDecryptKt.decryptString(new byte[]{}, 138);
    }

    private String buildDropTableSql(String tableName) {
        // Puts a decrypted statement prefix directly in front of the table name.
        return StringDecryptKt.decryptString(new byte[]{}, 237) + tableName;
    }
}
