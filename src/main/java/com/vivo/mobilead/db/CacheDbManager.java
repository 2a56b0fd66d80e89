/*
 * Keeps ad session records in a SQLite table through a lazily created singleton. Inserts, priority
 * updates and deletions are posted to a background HandlerThread that init creates, while queryAll
 * reads on the caller's own thread. Each operation pairs openWritableDatabase with closeDatabase,
 * and the two share one database handle under a reference count, so it opens for the first
 * concurrent user and closes when the count falls back to zero. init must run first: until then
 * the write methods drop their work and queryAll returns an empty list.
 */
package com.vivo.mobilead.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import app.util.crypto.StringDecoder;
import app.util.crypto.StringDecryptKt;

/**
 * Stores ad sessions in SQLite. Writes run on a background handler thread; the database
 * is opened on first use and closed when the last user releases it.
 */
public class CacheDbManager {

    /**
     * Created by init; while null, open and close both log and return early instead of touching
     * the database.
     */
    private DatabaseHelper dbHelper;
    /**
     * Single handle shared by the handler thread and any queryAll caller; only read or replaced
     * inside the synchronized open and close methods.
     */
    private SQLiteDatabase database;
    /**
     * Number of callers currently holding the database, e.g. an insert overlapping a queryAll
     * brings it to 2, and only the close that brings it back to 0 really closes the handle.
     */
    private AtomicInteger openCount = new AtomicInteger();
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CacheDbManager instance;

    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * racing threads from both constructing one.
     */
    public static CacheDbManager getInstance() {
        if (instance == null) {
            synchronized (CacheDbManager.class) {
                if (instance == null) {
                    instance = new CacheDbManager();
                }
            }
        }

        return instance;
    }

    /**
     * Returns null when init has not run; callers then fail on the null handle inside their own
     * try blocks, which log the error.
     */
    private synchronized SQLiteDatabase openWritableDatabase() {
        if (dbHelper == null) {
            LogUtil.info(StringDecryptKt.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 235));
            return null;
        }

        // Only the caller that moves the count from 0 to 1 asks the helper for a handle; later
        // callers reuse the one already held.
        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }

        return database;
    }

    /**
     * Builds the helper from the application context and starts the looper thread that all write
     * tasks run on.
     */
    public synchronized void init(Context context) {
        dbHelper = new DatabaseHelper(context.getApplicationContext());

        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, 240));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Queues the insert and returns at once, so the row may not exist yet when this method
     * returns.
     */
    public void insert(final AdSession adSession) {

        // Before init there is no handler, and the session is silently dropped.
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                String str = StringDecryptKt.decode(new byte[]{}, 246) + System.currentTimeMillis();
                LogUtil.info(StringDecryptKt.decode(new byte[]{}, 79), str);
                // A null session is checked on the worker thread, after the timing log line.
                if (adSession == null) {
                    return;
                }
                try {
                    LogUtil.info(StringDecryptKt.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 212) + adSession.getRawData() + StringDecoder.decode(new byte[]{}, 91) + adSession.getSessionKey() + StringDecoder.decode(new byte[]{}, 9) + adSession.getClickUrl());
                    SQLiteDatabase db = openWritableDatabase();
                    // SQLiteDatabase.insert returns the new row's ID, or -1 on failure, and that
                    // value is stored as the session's expire time.
                    long expireTime = db.insert(StringDecryptKt.decode(new byte[]{}, 138), null, buildValues(adSession));
                    // update and remove later build their where clauses from this value, so a
                    // session must be inserted before it can be changed or deleted.
                    adSession.setExpireTime(expireTime);
                    LogUtil.info(StringDecryptKt.decode(new byte[]{}, 164), StringDecryptKt.decode(new byte[]{}, 231) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 74) + e);
                } finally {
                    // Runs even when opening failed, keeping every open balanced by a close.
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Queues a write that changes only the stored priority of the row picked out by the session's
     * expire time.
     */
    public void update(final AdSession adSession) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adSession == null) {
                    return;
                }
                try {
                    LogUtil.debug(StringDecryptKt.decode(new byte[]{}, 84), StringDecryptKt.decode(new byte[]{}, 206) + adSession.getRawData() +
                            StringDecryptKt.decode(new byte[]{}, 244) + adSession.getSessionKey() + StringDecoder.decode(new byte[]{}, 65) + adSession.getExpireTime()
                            + StringDecoder.decode(new byte[]{}, 15) + adSession.getPriority());
                    SQLiteDatabase db = openWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(new byte[]{}, 99), adSession.getPriority());
                    // The expire time is appended straight into the clause text rather than passed
                    // as a bind argument.
                    String whereClause = StringDecoder.decode(new byte[]{}, 216) + adSession.getExpireTime();
                    // result counts the matched rows, so 0 means no row carried that expire time.
                    int result = db.update(StringDecoder.decode(new byte[]{}, 199), values, whereClause, null);
                    LogUtil.debug(StringDecryptKt.decode(new byte[]{}, 163), StringDecoder.decode(new byte[]{}, 68) + adSession.getExpireTime() + StringDecryptKt.decode(new byte[]{}, 237) + (result > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecryptKt.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 62) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Runs synchronously on the calling thread and turns every row matched by queryRecords into an
     * AdSession; any failure yields the rows read so far.
     */
    public List<AdSession> queryAll() {
        List<AdSession> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Exceptions are logged here and the method goes on to clean up normally; only Errors
            // or a throw from that logging reach the outer catch.
            try {
                SQLiteDatabase db = openWritableDatabase();
                cursor = queryRecords(db);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        int version = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 173)));
                        // negative stored versions fall back to a default before being incremented
                        if (version < 0) {
                            version = 5;
                        }
                        // For example, a stored 3 comes back as 4 and a stored -2 as 6.
                        ++version;
                        long expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 237)));
                        String sessionKey = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptKt.decode(new byte[]{}, 81)));
                        String rawData = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 96)));
                        long time = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptKt.decode(new byte[]{}, 215)));
                        int priority = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptKt.decode(new byte[]{}, 244)));
                        String adCode = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 123)));
                        String adTitle = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptKt.decode(new byte[]{}, 176)));
                        String clickUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptKt.decode(new byte[]{}, 11)));
                        int inType = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 126)));
                        int loadState = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, 186)));

                        // The adjusted version is the one handed on, not the stored value.
                        AdSession adSession = new AdSession(rawData, sessionKey, time, version, priority, expireTime);
                        adSession.setAdCode(adCode);
                        adSession.setAdTitle(adTitle);
                        adSession.setClickUrl(clickUrl);
                        adSession.setSourceType(inType);
                        adSession.setLoadState(loadState);
                        result.add(adSession);
                    }
                } else {
                    // A null cursor is logged and leaves the list empty.
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 81), StringDecryptKt.decode(new byte[]{}, 131));
                }
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(new byte[]{}, 124), StringDecoder.decode(new byte[]{}, 235), e);
            }
        } catch (Throwable t) {
            // unexpected errors still release the cursor and the database before propagating
            if (cursor != null) {
                // A failing close is only logged so that the database reference is still released
                // below.
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 243), StringDecoder.decode(new byte[]{}, 223), e);
                }
            }
            closeDatabase();
            // Rethrown after cleanup, so the caller sees the original failure.
            throw t;
        }
        // Normal path: release the cursor before the database, since closing the database may end
        // the handle the cursor reads from.
        try {
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception e) {
            LogUtil.error(StringDecoder.decode(new byte[]{}, 145), StringDecoder.decode(new byte[]{}, 112), e);
        }
        // Balances the open above even when the query threw and was logged.
        closeDatabase();

        String logMsg = StringDecoder.decode(new byte[]{}, 46) + result.size();
        LogUtil.debug(StringDecoder.decode(new byte[]{}, 61), logMsg);

        return result;
    }

    /**
     * Queues a delete of the row whose key matches the session's expire time, with the same
     * null-handler and null-session early returns as insert.
     */
    public void remove(final AdSession adSession) {
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adSession == null) {
                    return;
                }
                try {
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 169) + adSession.getRawData() + StringDecoder.decode(new byte[]{}, 118) + adSession.getSessionKey()
                            + StringDecryptKt.decode(new byte[]{}, 139) + adSession.getExpireTime() + StringDecryptKt.decode(new byte[]{}, 181) + adSession.getPriority());
                    SQLiteDatabase db = openWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(new byte[]{}, 113), 2);
                    String whereClause = StringDecryptKt.decode(new byte[]{}, 49) + adSession.getExpireTime();
                    // Nonzero result means at least one row was removed.
                    int result = db.delete(StringDecoder.decode(new byte[]{}, 18), whereClause, null);
                    LogUtil.debug(StringDecoder.decode(new byte[]{}, 99), StringDecryptKt.decode(new byte[]{}, 16) + adSession.getExpireTime() + StringDecoder.decode(new byte[]{}, 33) + (result > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 71), StringDecryptKt.decode(new byte[]{}, 62) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Copies the session's fields into column values for insert; a null boxed field is stored as
     * NULL.
     */
    private ContentValues buildValues(AdSession adSession) {
        ContentValues values = new ContentValues();
        String rawData = adSession.getRawData();
        values.put(StringDecoder.decode(new byte[]{}, 124), rawData);
        Integer version = adSession.getVersion();
        values.put(StringDecoder.decode(new byte[]{}, 195), version);
        Long createtime = adSession.getCreateTime();
        values.put(StringDecoder.decode(new byte[]{}, 106), createtime);
        Integer priority = adSession.getPriority();
        values.put(StringDecoder.decode(new byte[]{}, 70), priority);
        String sessionKey = adSession.getSessionKey();
        values.put(StringDecryptKt.decode(new byte[]{}, 182), sessionKey);
        String adCode = adSession.getAdCode();
        values.put(StringDecryptKt.decode(new byte[]{}, 99), adCode);
        String adTitle = adSession.getAdTitle();
        values.put(StringDecryptKt.decode(new byte[]{}, 88), adTitle);
        Integer sourceType = adSession.getSourceType();
        values.put(StringDecoder.decode(new byte[]{}, 240), sourceType);
        Integer loadState = adSession.getLoadState();
        values.put(StringDecryptKt.decode(new byte[]{}, 13), loadState);
        // When the click URL is null or empty the column is left out, so the row gets the table's
        // default for it.
        if (!TextUtils.isEmpty(adSession.getClickUrl())) {
            String clickUrl = adSession.getClickUrl();
            values.put(StringDecryptKt.decode(new byte[]{}, 92), clickUrl);
        }
        return values;
    }

    /**
     * Builds the selection from three decoded parts with no bind arguments, and a null column list
     * returns all columns.
     */
    private Cursor queryRecords(SQLiteDatabase db) {
        String condition = new StringBuffer().append(StringDecoder.decode(new byte[]{}, 139)).append(StringDecryptKt.decode(new byte[]{}, 165)).append(StringDecoder.decode(new byte[]{}, 39)).toString();
        return db.query(StringDecryptKt.decode(new byte[]{}, 90), null, condition, null, null, null, null);
    }

    /**
     * Undoes one openWritableDatabase; synchronized with it so the count and the handle change
     * together.
     */
    private synchronized void closeDatabase() {
        if (dbHelper == null) {
            LogUtil.info(StringDecryptKt.decode(new byte[]{}, 83), StringDecryptKt.decode(new byte[]{}, 77));
            return;
        }

        // Nothing is open, so the count is left untouched.
        if (database == null) {
            LogUtil.info(StringDecryptKt.decode(new byte[]{}, 70), StringDecoder.decode(new byte[]{}, 153));
            return;
        }
        try {
            // Only the caller that drops the count to 0 closes the handle.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                // Cleared so that the next open fetches a fresh handle from the helper.
                database = null;
            }
        } catch (Exception e) {
        }
    }
}
