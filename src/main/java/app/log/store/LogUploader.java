/*
 * Queues JSON records in three SQLite databases and uploads them in batches as one gzipped JSON
 * report. uploadDefault, uploadPending and uploadNewRecords each run on TaskExecutor and follow
 * the same path. Each reads rows from one database, wraps them in a ReportHeader object with
 * device signature, serial number, clock time and row count, and deletes the read rows before
 * posting. If the response is not a success, the records go back into a database. Each upload path
 * re-inserts into the database it read from, except uploadPending: isSent moves some of its
 * records to dbHelperA, and uploadBatch gives its failed batch one more attempt at a second
 * endpoint. openHelpers must run before any database method; uploadState keeps uploadPending
 * batches from overlapping.
 */
package app.log.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.Map;

import app.stats.TrackingManager;
import app.http.client.HttpClientManager;
import app.http.client.HttpResponse;
import app.assets.secure.ClockHolder;
import app.assets.secure.KvStore;
import app.assets.secure.Logger;
import app.assets.secure.StringConstants;
import app.core.stats.report.DeviceInfo;
import app.device.net.HttpClient;
import app.device.net.PrefsManager;
import app.message.TaskExecutor;
import app.core.stats.report.session.ReportHeader;
import app.remoteconfig.StatsManager;
import app.store.state.StateHolder;
import app.util.crypto.StringPool;
import app.util.crypto.StringTable;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUploader {
    /**
     * Singleton created lazily by getInstance; submitEvent also reaches the shared instance
     * through it when it stores a failed event.
     */
    public static LogUploader instance;
    /**
     * Holds rows that uploadNewRecords reads and that insertEntry and clearTable write or delete;
     * null until openHelpers runs.
     */
    public AppDbHelperB dbHelperB;
    /**
     * Holds the queue of uploadPending; insertRecord, deleteIds and countRecords also use it, and
     * canUpload refuses to upload while it is null.
     */
    public AppDbHelperC dbHelper;
    /**
     * Holds rows for uploadDefault, insertRow and deleteRows, and receives the records that isSent
     * moves out of the uploadPending batch.
     */
    public AppDbHelper dbHelperA;
    /**
     * 1 while an uploadPending batch is in flight, 0 otherwise; canUpload reports a skip while it
     * is 1, and uploadPending and uploadBatch reset it on their outcomes.
     */
    public int uploadState = 0;

    public static LogUploader getInstance() {
        // The check and assignment are not synchronized, so two threads calling this at the same
        // moment could each see null.
        if (instance == null) instance = new LogUploader();
        return instance;
    }

    //插入数据到 数据库
    public void insertEntry(String rawName, String jsonString) {
        Logger.log(StringPool.decode(new byte[]{}, 47), StringTable.decode(new byte[]{}, 127) + rawName);
        // Without a helper the record is only logged and dropped, not kept for later.
        if (dbHelperB == null) {
            Logger.log(StringPool.decode(new byte[]{}, 89), StringPool.decode(new byte[]{}, 0));
            return;
        }
        try {
            SQLiteDatabase db = dbHelperB.getWritableDatabase();
            // The name and JSON are passed as bind arguments rather than concatenated into the
            // statement.
            db.execSQL(StringPool.decode(new byte[]{}, 46), new String[]{rawName, jsonString});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringTable.decode(new byte[]{}, 85), e.getMessage());
        }
    }

    public final void deleteRows(String placeholders) {
        // If the helper is missing, the rows stay in the table and will be read again by the next
        // uploadDefault.
        if (dbHelperA == null) {
            Logger.log(StringPool.decode(new byte[]{}, 126), StringPool.decode(new byte[]{}, 96));
            return;
        }
        try {
            SQLiteDatabase db = dbHelperA.getWritableDatabase();
            // The id list is pasted between two fixed SQL pieces, so it must contain only the ids
            // joined by the upload loop.
            db.execSQL(StringTable.decode(new byte[]{}, 124) + placeholders + StringTable.decode(new byte[]{}, 208));
            Logger.log(StringPool.decode(new byte[]{}, 97), StringPool.decode(new byte[]{}, 99) + placeholders + StringPool.decode(new byte[]{}, 79));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringPool.decode(new byte[]{}, 63), e.getMessage());
        }
    }

    /**
     * Batch upload for the dbHelperA table. Read rows are deleted before the network call, and on
     * a non-success reply they are written back through insertAll. dbHelperA is used without a
     * null check, so openHelpers must have run first.
     */
    public void uploadDefault() {
        TaskExecutor.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                StringBuffer stringBuffer = new StringBuffer();
                // The query is completed by appending getReportInterval(); this runs outside the
                // try, so a failure here is not caught by the catch below.
                cursor = dbHelperA.getWritableDatabase().rawQuery(StringTable.decode(new byte[]{}, 189) + PrefsManager.getInstance().getReportInterval(), null);
                int total = 0;
                JSONArray deleted = null;
                try {
                    total = cursor.getCount();
                    // With no rows nothing is built or sent; the finally block still closes the
                    // cursor.
                    if (total == 0) {
                        Logger.log(StringTable.decode(new byte[]{}, 160), StringTable.decode(new byte[]{}, 167));
                        return;
                    }
                    // The header object becomes the request body; the records are appended to an
                    // array it must already contain, or getJSONArray throws before any row is
                    // deleted.
                    JSONObject object = ReportHeader.getInstance().toJson();
                    object.put(StringTable.decode(new byte[]{}, 47), DeviceInfo.getInstance().getSignature());
                    object.put(StringPool.decode(new byte[]{}, 26), DeviceInfo.getInstance().getSerialNumber());
                    object.put(StringPool.decode(new byte[]{}, 181), ClockHolder.getInstance().now().getTime());
                    // total is the number of rows the cursor returned, read before the loop.
                    object.put(StringTable.decode(new byte[]{}, 231), total);
                    JSONArray array = object.getJSONArray(StringTable.decode(new byte[]{}, 8));
                    while (cursor.moveToNext()) {
                        int _id = cursor.getInt(cursor.getColumnIndex(StringTable.decode(new byte[]{}, 175)));
                        String content = cursor.getString(cursor.getColumnIndex(StringPool.decode(new byte[]{}, 111)));
                        // buildRecord also copies some fields of each record onto the shared
                        // header, so the header ends up with the values of the last row.
                        JSONObject jsonObject = buildRecord(object, content);
                        array.put(jsonObject);
                        // Each id is followed by a separator; after rows 3 and 7 the buffer is 3,
                        // separator, 7, separator, and the trailing character is trimmed below.
                        stringBuffer.append(_id + StringTable.decode(new byte[]{}, 233));
                    }
                    cursor.close();
                    if (stringBuffer.length() > 0) stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    // Deleting before the upload means a crash between here and the reply loses
                    // rows only if the catch cannot reinsert them.
                    deleteRows(stringBuffer.toString());
                    // Set only after the delete, so the catch reinserts records only when they
                    // were already removed from the table.
                    deleted = array;

                    String data = object.toString();
                    Logger.log(StringTable.decode(new byte[]{}, 219), StringTable.decode(new byte[]{}, 154) + data);

                    byte[] postData = PrefsManager.getInstance().gzip(data);
                    String url = PrefsManager.getInstance().getCachedValue();
                    // The gzipped JSON is posted to the URL from getCachedValue; postBinary's body
                    // and code are read below.
                    HttpResponse response = HttpClientManager.getInstance().postBinary(url, postData);

                    String realData = response.getBody();
                    Logger.log(StringPool.decode(new byte[]{}, 16), StringPool.decode(new byte[]{}, 230) + url + StringTable.decode(new byte[]{}, 174) + realData);
                    // The HTTP status is turned into a string so it can be compared with the
                    // expected code text.
                    String responseCode = "" + response.getCode();
                    if (StringPool.decode(new byte[]{}, 130).equals(responseCode)) {
                        JSONObject innerJsonObject = new JSONObject(realData);
                        int realCode = innerJsonObject.optInt(StringTable.decode(new byte[]{}, 41));
                        String realMsg = innerJsonObject.optString(StringTable.decode(new byte[]{}, 122));
                        // A transport success still needs an inner code of 200 in the JSON body;
                        // any other inner code is treated as a failure.
                        if (realCode == 200) {
                            Logger.log(StringTable.decode(new byte[]{}, 225), StringTable.decode(new byte[]{}, 246) + realCode + StringPool.decode(new byte[]{}, 177) + realMsg);
                        } else {
                            // The records go back into dbHelperA as new rows, so they get new ids.
                            insertAll(array);
                        }
                    } else {
                        insertAll(array);
                    }


                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.error(StringTable.decode(new byte[]{}, 187), StringPool.decode(new byte[]{}, 8) + e);
                    // Reinserts the batch if anything after the delete threw, for example a body
                    // that is not valid JSON.
                    if (deleted != null) insertAll(deleted);
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        });
    }

    /**
     * Upload of the dbHelper queue with a fallback endpoint. Being synchronized makes the
     * canUpload check and setting uploadState atomic for callers on this instance; the network
     * work itself runs later on TaskExecutor.
     */
    public synchronized void uploadPending() {
        // canUpload returns true when the upload must be skipped, so a true result returns here
        // without changing uploadState.
        if (canUpload()) return;
        // Marks the batch in flight before the task is queued, so a second call sees it at once.
        uploadState = 1;
        TaskExecutor.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                StringBuffer stringBuffer = new StringBuffer();
                // Reading from dbHelper here, not dbHelperA, keeps this queue apart from
                // uploadDefault's.
                cursor = dbHelper.getWritableDatabase().rawQuery(StringTable.decode(new byte[]{}, 252) + PrefsManager.getInstance().getReportInterval(), null);
                int total = 0;
                JSONArray deleted = null;
                try {
                    total = cursor.getCount();
                    if (total == 0) {
                        // Each early return in the try resets the flag, or later calls would be
                        // skipped for good.
                        uploadState = 0;
                        Logger.log(StringTable.decode(new byte[]{}, 93), StringPool.decode(new byte[]{}, 161));
                        return;
                    }
                    JSONObject object = ReportHeader.getInstance().toJson();
                    object.put(StringPool.decode(new byte[]{}, 26), DeviceInfo.getInstance().getSignature());
                    object.put(StringTable.decode(new byte[]{}, 68), DeviceInfo.getInstance().getSerialNumber());
                    object.put(StringPool.decode(new byte[]{}, 236), ClockHolder.getInstance().now().getTime());
                    // The count includes rows that isSent moves out of the batch below.
                    object.put(StringPool.decode(new byte[]{}, 254), total);
                    JSONArray array = object.getJSONArray(StringTable.decode(new byte[]{}, 2));
                    while (cursor.moveToNext()) {
                        int _id = cursor.getInt(cursor.getColumnIndex(StringPool.decode(new byte[]{}, 163)));
                        String content = cursor.getString(cursor.getColumnIndex(StringTable.decode(new byte[]{}, 12)));
                        // Records that isSent accepts are stored in dbHelperA and left out of this
                        // batch.
                        if (!isSent(object, content)) {
                            JSONObject jsonObject = prepareRecord(object, content);
                            array.put(jsonObject);
                        }
                        // Every row id is collected, moved or not, so deleteIds removes all read
                        // rows from dbHelper.
                        stringBuffer.append(_id + StringPool.decode(new byte[]{}, 164));
                    }
                    cursor.close();
                    if (stringBuffer.length() > 0)
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    deleteIds(stringBuffer.toString());
                    deleted = array;


                    // If isSent took every record, there is nothing to post and the state is
                    // released.
                    if (array.length() == 0) {
                        uploadState = 0;
                        Logger.log(StringTable.decode(new byte[]{}, 214), StringTable.decode(new byte[]{}, 203));
                        return;
                    }

                    String data = object.toString();
                    Logger.log(StringTable.decode(new byte[]{}, 135), StringTable.decode(new byte[]{}, 214) + data);

                    byte[] postData = PrefsManager.getInstance().gzip(data);
                    String url = PrefsManager.getInstance().getCachedValue();
                    HttpResponse response = HttpClientManager.getInstance().postBinary(url, postData);

                    String realData = response.getBody();
                    Logger.log(StringPool.decode(new byte[]{}, 207), StringPool.decode(new byte[]{}, 105) + url + StringTable.decode(new byte[]{}, 46) + realData);
                    String responseCode = "" + response.getCode();
                    if (StringTable.decode(new byte[]{}, 180).equals(responseCode)) {
                        JSONObject innerJsonObject = new JSONObject(realData);
                        int realCode = innerJsonObject.optInt(StringPool.decode(new byte[]{}, 190));
                        String realMsg = innerJsonObject.optString(StringTable.decode(new byte[]{}, 116));
                        if (realCode == 200) {
                            // Only a full success saves the server values and frees the next
                            // batch.
                            saveConfig(innerJsonObject);
                            uploadState = 0;
                            Logger.log(StringPool.decode(new byte[]{}, 93), StringPool.decode(new byte[]{}, 218) + realCode + StringPool.decode(new byte[]{}, 135) + realMsg);
                        } else {
                            // The same gzipped bytes are retried once at the second endpoint in
                            // uploadBatch, which also resets uploadState.
                            uploadBatch(postData, array);
                        }
                    } else {
                        uploadBatch(postData, array);
                    }


                } catch (Throwable e) {
                    e.printStackTrace();
                    // Reset before the records are saved back, so a failing saveArray does not
                    // leave the flag set.
                    uploadState = 0;
                    Logger.error(StringTable.decode(new byte[]{}, 234), StringPool.decode(new byte[]{}, 197) + e);
                    // Failed records are stored through saveArray into dbHelper, not dbHelperA.
                    if (deleted != null) saveArray(deleted);
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        });
    }

    /**
     * Second attempt for an uploadPending batch, posting the already-gzipped bytes to
     * getDefaultChannel. Any non-200 status or exception writes the records back to dbHelper with
     * saveArray, and every branch resets uploadState.
     */
    public void uploadBatch(byte[] data, JSONArray array) {
        try {
            // This call goes through the okhttp-based HttpClient, so the code is the plain HTTP
            // status with no inner JSON code check.
            Response response = HttpClient.getInstance().post4(PrefsManager.getInstance().getDefaultChannel(), data);
            int code = response.code();
            if (code == 200) {
                uploadState = 0;
                Logger.log(StringPool.decode(new byte[]{}, 148), StringPool.decode(new byte[]{}, 54));
            } else {
                Logger.log(StringPool.decode(new byte[]{}, 19), StringTable.decode(new byte[]{}, 233) + code + StringTable.decode(new byte[]{}, 136) + response.message());
                uploadState = 0;
                saveArray(array);
            }
        } catch (Throwable e) {
            uploadState = 0;
            e.printStackTrace();
            Logger.log(StringTable.decode(new byte[]{}, 3), StringTable.decode(new byte[]{}, 174) + e);
            saveArray(array);
        }
    }

    // Returns true when the upload has to be skipped for now.
    public boolean canUpload() {
        // The checks run in order and the first that fails ends the call; only the last return
        // allows an upload.
        if (uploadState == 1) {
            Logger.log(StringTable.decode(new byte[]{}, 57), StringTable.decode(new byte[]{}, 125));
            return true;
        }

        // The context comes from StatsManager, so it must be set before this runs.
        Context context = StatsManager.getInstance().context;

        if (!PrefsManager.getInstance().isNetworkAvailable(context)) {
            Logger.log(StringPool.decode(new byte[]{}, 175), StringPool.decode(new byte[]{}, 123));
            return true;
        }

        // An unsynced clock starts a sync and skips this round; a later call can upload once
        // synced is set.
        if (!ClockHolder.getInstance().synced) {
            ClockHolder.getInstance().sync();
            Logger.log(StringTable.decode(new byte[]{}, 69), StringTable.decode(new byte[]{}, 129));
            return true;
        }

        long now = System.currentTimeMillis();

        long set = StateHolder.getInstance().counter;
        // A counter of 0 with a missing serial number or signature skips the upload; when both are
        // present, the check falls through.
        if (set == 0 && (TextUtils.isEmpty(DeviceInfo.getInstance().getSerialNumber()) || TextUtils.isEmpty(DeviceInfo.getInstance().getSignature()))) {
            Logger.log(StringPool.decode(new byte[]{}, 20), StringPool.decode(new byte[]{}, 40) + set + StringTable.decode(new byte[]{}, 109));
            return true;
        }
        // Example: a counter set 30,000 ms ago is inside the 60,000 ms window, so a missing serial
        // number or signature still skips. At 90,000 ms the upload proceeds even with them
        // missing.
        if (now - set <= 60 * 1000 && (TextUtils.isEmpty(DeviceInfo.getInstance().getSerialNumber()) || TextUtils.isEmpty(DeviceInfo.getInstance().getSignature()))) {
            Logger.log(StringTable.decode(new byte[]{}, 119), StringPool.decode(new byte[]{}, 119));
            return true;
        }

        // Checked last, so the earlier skips are logged even while the helper is missing.
        if (dbHelper == null) {
            Logger.log(StringPool.decode(new byte[]{}, 5), StringPool.decode(new byte[]{}, 56));
            return true;
        }

        return false;
    }

    /**
     * Stores values from a successful uploadPending reply. Token, user id and region are each
     * written only when nothing is stored yet, so the first non-empty value stays.
     */
    public void saveConfig(JSONObject innerJsonObject) {
        Logger.log(StringPool.decode(new byte[]{}, 122), StringTable.decode(new byte[]{}, 151));

        // An empty stored value counts as absent; a reply without the field leaves it unset for a
        // later reply.
        String storedToken = KvStore.getString(StringConstants.keyDeviceToken, "");
        if (TextUtils.isEmpty(storedToken)) {
            String token = innerJsonObject.optString(StringPool.decode(new byte[]{}, 16));
            if (!TextUtils.isEmpty(token)) {
                KvStore.putString(StringConstants.keyDeviceToken, token);
                Logger.log(StringTable.decode(new byte[]{}, 69), StringPool.decode(new byte[]{}, 3) + token);
            }
        }

        String storedUserId = KvStore.getString(StringConstants.keyUserId, "");
        if (TextUtils.isEmpty(storedUserId)) {
            String userId = innerJsonObject.optString(StringTable.decode(new byte[]{}, 131));
            if (!TextUtils.isEmpty(userId)) {
                KvStore.putString(StringConstants.keyUserId, userId);
                Logger.log(StringPool.decode(new byte[]{}, 254), StringTable.decode(new byte[]{}, 160) + userId);
            }
        }

        String storedRegion = KvStore.getString(StringConstants.keyRegion, "");
        if (TextUtils.isEmpty(storedRegion)) {
            String regin = innerJsonObject.optString(StringTable.decode(new byte[]{}, 2));
            if (!TextUtils.isEmpty(regin)) {
                KvStore.putString(StringConstants.keyRegion, regin);
                Logger.log(StringPool.decode(new byte[]{}, 106), StringPool.decode(new byte[]{}, 61) + regin);
            }
        }

        // Runs only while PrefsManager reports not enabled, and needs both channel and invite
        // values, or it returns without storing anything.
        if (!PrefsManager.getInstance().isEnabled()) {
            String channel = innerJsonObject.optString(StringPool.decode(new byte[]{}, 231));
            String invte = innerJsonObject.optString(StringPool.decode(new byte[]{}, 139));
            if (TextUtils.isEmpty(channel) || TextUtils.isEmpty(invte)) return;
            // The int flag is written before reportChannel runs and the boolean after it, so an
            // exception thrown by reportChannel leaves only the first set.
            KvStore.putInt(StringTable.decode(new byte[]{}, 92), 1);
            TrackingManager.getInstance().reportChannel(channel, invte, 0);
            KvStore.putBoolean(StringTable.decode(new byte[]{}, 46), true);
            Logger.log(StringTable.decode(new byte[]{}, 95), StringTable.decode(new byte[]{}, 22) + invte + StringTable.decode(new byte[]{}, 13) + channel);
        }

    }

    /**
     * Deletes the read uploadPending rows from dbHelper; the list format is the one built in
     * uploadPending's loop.
     */
    public void deleteIds(String placeholders) {
        if (dbHelper == null) {
            Logger.log(StringPool.decode(new byte[]{}, 103), StringTable.decode(new byte[]{}, 251));
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            // A failure here is logged only, so the rows stay and will be read again with the next
            // batch.
            db.execSQL(StringTable.decode(new byte[]{}, 116) + placeholders + StringTable.decode(new byte[]{}, 248));
            Logger.log(StringTable.decode(new byte[]{}, 221), StringPool.decode(new byte[]{}, 123) + placeholders + StringTable.decode(new byte[]{}, 102));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringPool.decode(new byte[]{}, 201), e.getMessage());
        }
    }

    /**
     * Writes failed uploadDefault records back into dbHelperA through insertRow under one fixed
     * name.
     */
    public final void insertAll(JSONArray array) {
        Logger.log(StringPool.decode(new byte[]{}, 186), StringTable.decode(new byte[]{}, 151));
        try {
            // getJSONObject throws on the first element that is not an object, and the catch then
            // stops the loop, so later elements are not reinserted.
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                insertRow(StringTable.decode(new byte[]{}, 233), object.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(StringPool.decode(new byte[]{}, 196), StringPool.decode(new byte[]{}, 17) + e);
        }
    }

    /**
     * Adds a row to dbHelper, the queue read by uploadPending; saveArray and submitEvent use it.
     */
    public void insertRecord(String rawName, String jsonString) {
        Logger.log(StringPool.decode(new byte[]{}, 95), StringPool.decode(new byte[]{}, 17) + rawName);
        // With no helper the record is dropped after logging.
        if (dbHelper == null) {
            Logger.log(StringTable.decode(new byte[]{}, 74), StringTable.decode(new byte[]{}, 186));
            return;
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.execSQL(StringPool.decode(new byte[]{}, 228), new String[]{rawName, jsonString});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringTable.decode(new byte[]{}, 18), e.getMessage());
        }
    }

    /**
     * Deletes uploadNewRecords rows from dbHelperB, building its statement the same way as
     * deleteIds.
     */
    public final void clearTable(String placeholders) {
        if (dbHelperB == null) {
            Logger.log(StringTable.decode(new byte[]{}, 179), StringTable.decode(new byte[]{}, 54));
            return;
        }
        try {
            SQLiteDatabase db = dbHelperB.getWritableDatabase();
            db.execSQL(StringPool.decode(new byte[]{}, 187) + placeholders + StringTable.decode(new byte[]{}, 157));
            Logger.log(StringPool.decode(new byte[]{}, 95), StringPool.decode(new byte[]{}, 75) + placeholders + StringTable.decode(new byte[]{}, 201));
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringPool.decode(new byte[]{}, 224), e.getMessage());
        }
    }

    /**
     * Writes records back into dbHelper for the next uploadPending; like insertAll, it stops at
     * the first element that is not a JSON object.
     */
    public void saveArray(JSONArray array) {
        Logger.log(StringTable.decode(new byte[]{}, 55), StringTable.decode(new byte[]{}, 189));
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                insertRecord(StringTable.decode(new byte[]{}, 81), object.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(StringPool.decode(new byte[]{}, 62), StringTable.decode(new byte[]{}, 186) + e);
        }
    }

    /**
     * Must run before any upload or insert; each helper is created only if null, so repeated calls
     * keep the existing ones.
     */
    public void openHelpers(Context context) {
        if (dbHelper == null) dbHelper = new AppDbHelperC(context, StringPool.decode(new byte[]{}, 90), null, 1);
        if (dbHelperB == null) dbHelperB = new AppDbHelperB(context, StringTable.decode(new byte[]{}, 100), null, 1);
        if (dbHelperA == null) dbHelperA = new AppDbHelper(context, StringPool.decode(new byte[]{}, 9), null, 1);
    }

    /**
     * Turns a stored record into its upload form for uploadPending and uploadNewRecords. It
     * returns null if the content is not valid JSON, or the partly edited object if a later step
     * throws. base is not read here.
     */
    public JSONObject prepareRecord(JSONObject base, String content) {
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject(content);
            // optInt gives 0 for a missing key, so records without that field also get the time
            // conversion.
            if (jsonParams.optInt(StringTable.decode(new byte[]{}, 247)) == 0) {
                // Turn the stored elapsed-realtime stamp into wall-clock time.
                long old = jsonParams.optLong(StringPool.decode(new byte[]{}, 29));
                long elapsed = SystemClock.elapsedRealtime();
                // Only stamps taken since the last boot qualify: a value of 0 or one not below the
                // current elapsed time is left unchanged.
                if (old > 0 && old < elapsed) {
                    long now = ClockHolder.getInstance().now().getTime();
                    // Example: old 5,000 and elapsed 65,000 mean the event was 60,000 ms ago, so
                    // with now 10,000,000 the stored time is 9,940,000.
                    long log = now - (elapsed - old);
                    jsonParams.put(StringPool.decode(new byte[]{}, 159), log);
                }
            }
            // Seven fields are removed before upload; JSONObject.remove on a missing key does
            // nothing.
            jsonParams.remove(StringPool.decode(new byte[]{}, 136));
            jsonParams.remove(StringTable.decode(new byte[]{}, 253));
            jsonParams.remove(StringPool.decode(new byte[]{}, 225));
            jsonParams.remove(StringTable.decode(new byte[]{}, 118));
            jsonParams.remove(StringPool.decode(new byte[]{}, 166));
            jsonParams.remove(StringPool.decode(new byte[]{}, 211));
            jsonParams.remove(StringPool.decode(new byte[]{}, 116));
            return jsonParams;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringPool.decode(new byte[]{}, 183), StringTable.decode(new byte[]{}, 46) + e);
            return jsonParams;
        }
    }

    /**
     * Returns true when the record carries a non-empty region and IP and either differs from the
     * device's current value. The record is then stored in dbHelperA under its record id. A parse
     * error or missing record id returns false, so the record stays in the batch.
     */
    public final boolean isSent(JSONObject base, String jsonString) {
        JSONObject jsonParams;
        try {
            jsonParams = new JSONObject(jsonString);
            String region_self = DeviceInfo.getInstance().region;
            String region_rec = jsonParams.optString(StringPool.decode(new byte[]{}, 246));
            String ip_self = DeviceInfo.getInstance().ipAddress;
            String ip_rec = jsonParams.optString(StringTable.decode(new byte[]{}, 232));
            // getString throws when the id is missing, unlike the optString calls above.
            String record_id = jsonParams.getString(StringPool.decode(new byte[]{}, 128));
            // TextUtils.equals treats two nulls as equal, so a device value of null only matches a
            // null record value, and the record values are already checked to be non-empty.
            if (!TextUtils.isEmpty(region_rec) && !TextUtils.isEmpty(ip_rec) && (!TextUtils.equals(region_self, region_rec) || !TextUtils.equals(ip_self, ip_rec))) {
                insertRow(record_id, jsonString);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(StringPool.decode(new byte[]{}, 120), StringPool.decode(new byte[]{}, 29) + e);
        }
        return false;
    }

    /**
     * Sends a single event at once without queuing it first; on a non-success reply it is saved
     * with insertRecord for uploadPending. params must be mutable, because the event name is added
     * to the caller's map.
     */
    public void submitEvent(String event, Map<String, Object> params) {
        TaskExecutor.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject base = ReportHeader.getInstance().toJson();
                    base.put(StringPool.decode(new byte[]{}, 188), DeviceInfo.getInstance().getSignature());
                    base.put(StringTable.decode(new byte[]{}, 191), DeviceInfo.getInstance().getSerialNumber());
                    base.put(StringTable.decode(new byte[]{}, 82), ClockHolder.getInstance().now().getTime());
                    base.put(StringTable.decode(new byte[]{}, 128), StringTable.decode(new byte[]{}, 161));
                    // The event is stored inside params, so the JSON built below and any saved
                    // copy both carry it.
                    params.put(StringTable.decode(new byte[]{}, 132), event);
                    // The header must already contain this array; if getJSONArray throws, the
                    // catch only logs and the event is not stored.
                    JSONArray jsonArr = base.getJSONArray(StringPool.decode(new byte[]{}, 128));
                    JSONObject jp = new JSONObject(params);
                    jsonArr.put(jp);
                    String data = base.toString();
                    Logger.log(StringTable.decode(new byte[]{}, 3), StringTable.decode(new byte[]{}, 191) + data);
                    byte[] postData = PrefsManager.getInstance().gzip(data);
                    String url = PrefsManager.getInstance().getCachedValue();
                    HttpResponse response = HttpClientManager.getInstance().postBinary(url, postData);
                    String realData = response.getBody();
                    Logger.log(StringTable.decode(new byte[]{}, 89), StringPool.decode(new byte[]{}, 56) + url + StringPool.decode(new byte[]{}, 132) + realData);
                    String responseCode = "" + response.getCode();
                    if (StringPool.decode(new byte[]{}, 93).equals(responseCode)) {
                        JSONObject innerJsonObject = new JSONObject(realData);
                        int realCode = innerJsonObject.optInt(StringPool.decode(new byte[]{}, 132));
                        String realMsg = innerJsonObject.optString(StringTable.decode(new byte[]{}, 110));
                        if (realCode == 200) {
                            Logger.log(StringPool.decode(new byte[]{}, 173), StringPool.decode(new byte[]{}, 222) + realCode + StringPool.decode(new byte[]{}, 94) + realMsg);
                        } else {
                            // Saved under the event name into dbHelper; new JSONObject(params)
                            // rebuilds the JSON from the map, which now holds the event too.
                            LogUploader.getInstance().insertRecord(event, new JSONObject(params).toString());
                            Logger.log(StringTable.decode(new byte[]{}, 86), StringPool.decode(new byte[]{}, 11) + realCode + StringTable.decode(new byte[]{}, 115) + realMsg);
                        }
                    } else {
                        LogUploader.getInstance().insertRecord(event, new JSONObject(params).toString());
                        Logger.log(StringTable.decode(new byte[]{}, 202), StringPool.decode(new byte[]{}, 189));
                    }
                } catch (Throwable e) {
                    // An exception, including a failed post, is only logged here, so the event is
                    // not written to the database on this path.
                    e.printStackTrace();
                    Logger.log(StringTable.decode(new byte[]{}, 128), StringPool.decode(new byte[]{}, 18) + e);
                }
            }
        });
    }

    /**
     * Batch upload for dbHelperB. Its steps match uploadDefault, but records go through
     * prepareRecord and failed ones return to dbHelperB through insertRecords.
     */
    public void uploadNewRecords() {
        TaskExecutor.getInstance().execute2(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                StringBuffer stringBuffer = new StringBuffer();
                // dbHelperB is used without a null check, so openHelpers must have run before this
                // task executes.
                cursor = dbHelperB.getWritableDatabase().rawQuery(StringPool.decode(new byte[]{}, 20) + PrefsManager.getInstance().getReportInterval(), null);
                int total = 0;
                JSONArray deleted = null;
                try {
                    total = cursor.getCount();
                    if (total == 0) {
                        Logger.log(StringTable.decode(new byte[]{}, 208), StringTable.decode(new byte[]{}, 83));
                        return;
                    }
                    JSONObject object = ReportHeader.getInstance().toJson();
                    object.put(StringTable.decode(new byte[]{}, 59), DeviceInfo.getInstance().getSignature());
                    object.put(StringPool.decode(new byte[]{}, 92), DeviceInfo.getInstance().getSerialNumber());
                    object.put(StringPool.decode(new byte[]{}, 86), ClockHolder.getInstance().now().getTime());
                    object.put(StringTable.decode(new byte[]{}, 141), total);
                    JSONArray array = object.getJSONArray(StringTable.decode(new byte[]{}, 78));
                    while (cursor.moveToNext()) {
                        int _id = cursor.getInt(cursor.getColumnIndex(StringTable.decode(new byte[]{}, 161)));
                        String content = cursor.getString(cursor.getColumnIndex(StringPool.decode(new byte[]{}, 86)));
                        // prepareRecord leaves the header unchanged, unlike buildRecord in
                        // uploadDefault.
                        JSONObject jsonObject = prepareRecord(object, content);
                        array.put(jsonObject);
                        stringBuffer.append(_id + StringPool.decode(new byte[]{}, 59));
                    }
                    cursor.close();
                    if (stringBuffer.length() > 0) stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    // Rows are removed from dbHelperB before the post; deleted is set next so the
                    // catch can restore them.
                    clearTable(stringBuffer.toString());
                    deleted = array;

                    String data = object.toString();
                    Logger.log(StringPool.decode(new byte[]{}, 151), StringPool.decode(new byte[]{}, 84) + data);

                    byte[] postData = PrefsManager.getInstance().gzip(data);
                    String url = PrefsManager.getInstance().getCachedValue();
                    HttpResponse response = HttpClientManager.getInstance().postBinary(url, postData);

                    String realData = response.getBody();
                    Logger.log(StringTable.decode(new byte[]{}, 47), StringPool.decode(new byte[]{}, 47) + url + StringTable.decode(new byte[]{}, 249) + realData);
                    String responseCode = "" + response.getCode();
                    if (StringTable.decode(new byte[]{}, 229).equals(responseCode)) {
                        JSONObject innerJsonObject = new JSONObject(realData);
                        int realCode = innerJsonObject.optInt(StringTable.decode(new byte[]{}, 241));
                        String realMsg = innerJsonObject.optString(StringTable.decode(new byte[]{}, 3));
                        if (realCode == 200) {
                            Logger.log(StringTable.decode(new byte[]{}, 28), StringTable.decode(new byte[]{}, 215) + realCode + StringTable.decode(new byte[]{}, 145) + realMsg);
                        } else {
                            // Records go back as new rows through insertEntry, under one fixed
                            // name.
                            insertRecords(array);
                        }
                    } else {
                        insertRecords(array);
                    }


                } catch (Throwable e) {
                    e.printStackTrace();
                    Logger.error(StringTable.decode(new byte[]{}, 72), StringPool.decode(new byte[]{}, 167) + e);
                    if (deleted != null) insertRecords(deleted);
                } finally {
                    if (cursor != null) cursor.close();
                }
            }
        });
    }

    /**
     * Writes uploadNewRecords records back into dbHelperB through insertEntry; the loop stops at
     * the first element that is not a JSON object.
     */
    public final void insertRecords(JSONArray array) {
        Logger.log(StringPool.decode(new byte[]{}, 30), StringPool.decode(new byte[]{}, 226));
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                insertEntry(StringPool.decode(new byte[]{}, 22), object.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.log(StringPool.decode(new byte[]{}, 229), StringTable.decode(new byte[]{}, 216) + e);
        }
    }

    /**
     * Adds a row to dbHelperA; used by insertAll and by isSent when it moves a record.
     */
    public void insertRow(String rawName, String jsonString) {
        Logger.log(StringTable.decode(new byte[]{}, 198), StringPool.decode(new byte[]{}, 134) + rawName);
        // Without the helper, a record moved by isSent is dropped, yet its id is still deleted
        // from dbHelper.
        if (dbHelperA == null) {
            Logger.log(StringTable.decode(new byte[]{}, 149), StringPool.decode(new byte[]{}, 224));
            return;
        }
        try {
            SQLiteDatabase db = dbHelperA.getWritableDatabase();
            db.execSQL(StringTable.decode(new byte[]{}, 79), new String[]{rawName, jsonString});
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringPool.decode(new byte[]{}, 47), e.getMessage());
        }
    }

    /**
     * uploadDefault's record conversion. It does the same time conversion as prepareRecord and
     * also copies five fields onto the shared header.
     */
    public JSONObject buildRecord(JSONObject base, String content) {
        JSONObject jsonParams = null;
        try {
            jsonParams = new JSONObject(content);
            if (jsonParams.optInt(StringPool.decode(new byte[]{}, 6)) == 0) {
                long old = jsonParams.optLong(StringTable.decode(new byte[]{}, 37));
                long elapsed = SystemClock.elapsedRealtime();
                if (old > 0 && old < elapsed) {
                    long now = ClockHolder.getInstance().now().getTime();
                    long log = now - (elapsed - old);
                    jsonParams.put(StringTable.decode(new byte[]{}, 112), log);
                }
            }
            jsonParams.remove(StringPool.decode(new byte[]{}, 178));
            jsonParams.remove(StringTable.decode(new byte[]{}, 9));
            // optString gives an empty string for a missing key, so each put replaces the header's
            // value even when this record lacks the field.
            base.put(StringPool.decode(new byte[]{}, 226), jsonParams.optString(StringTable.decode(new byte[]{}, 226)));
            base.put(StringPool.decode(new byte[]{}, 151), jsonParams.optString(StringPool.decode(new byte[]{}, 171)));
            base.put(StringPool.decode(new byte[]{}, 78), jsonParams.optString(StringPool.decode(new byte[]{}, 97)));
            base.put(StringTable.decode(new byte[]{}, 76), jsonParams.optString(StringTable.decode(new byte[]{}, 227)));
            base.put(StringPool.decode(new byte[]{}, 106), jsonParams.optString(StringTable.decode(new byte[]{}, 34)));
            // The copied fields are then removed from the record, so they appear once per report
            // on the header.
            jsonParams.remove(StringPool.decode(new byte[]{}, 124));
            jsonParams.remove(StringPool.decode(new byte[]{}, 77));
            jsonParams.remove(StringPool.decode(new byte[]{}, 114));
            jsonParams.remove(StringTable.decode(new byte[]{}, 81));
            jsonParams.remove(StringTable.decode(new byte[]{}, 96));
            return jsonParams;
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error(StringTable.decode(new byte[]{}, 84), StringPool.decode(new byte[]{}, 218) + e);
        }
        // Reached only after an exception: null when parsing failed, otherwise the partly edited
        // record.
        return jsonParams;
    }

    /**
     * synchronized on the instance, the same lock as uploadPending's check.
     */
    public synchronized int countRecords() {
        Cursor cursor = null;
        try {
            // The first column of the first row is the result; an empty cursor or a null dbHelper
            // throws and is caught.
            cursor = dbHelper.getWritableDatabase().rawQuery(StringPool.decode(new byte[]{}, 64), null);
            cursor.moveToFirst();
            return cursor.getInt(0);
        } catch (Throwable e) {
            Logger.error(StringTable.decode(new byte[]{}, 154), StringPool.decode(new byte[]{}, 22) + e.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        // -1 marks a failed count, so callers can tell it apart from an empty table.
        return -1;
    }

}
