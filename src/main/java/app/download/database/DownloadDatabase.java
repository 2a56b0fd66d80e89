package app.download.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.zip.CRC32;

/**
 * The download history: one row a url, with its task id, what the game named it, its progress and,
 * once finished, the file it was saved to.
 */
public class DownloadDatabase extends SQLiteOpenHelper {
    private static final String NAME = "downloads.db";
    private static final String TABLE = "downloads";
    private static DownloadDatabase instance;

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    private DownloadDatabase(Context context) {
        super(context, NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (url TEXT PRIMARY KEY, task_id INTEGER, file_name TEXT,"
                + " title TEXT, res_id INTEGER, priority INTEGER, progress INTEGER DEFAULT 0, path TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The CRC-32 of the bytes: a download's task id is that of its url. */
    public long hash(byte[] bytes) {
        CRC32 crc = new CRC32();
        crc.update(bytes);
        return crc.getValue();
    }

    private int taskId(String url) {
        return (int) (hash(url.getBytes()) & 0xffffffffL);
    }

    /** A download starts: its row is written anew, at progress 0. */
    public void insertRecord(String fileName, String title, String url, int resId, int priority) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("task_id", taskId(url));
        values.put("file_name", fileName);
        values.put("title", title);
        values.put("res_id", resId);
        values.put("priority", priority);
        values.put("progress", 0);
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateProgress(int progress, String url) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        getWritableDatabase().update(TABLE, values, "url = ?", new String[]{url});
    }

    /** A download finished into file. */
    public void saveFile(File file, String url) {
        ContentValues values = new ContentValues();
        values.put("progress", 100);
        values.put("path", file.getPath());
        if (getWritableDatabase().update(TABLE, values, "url = ?", new String[]{url}) == 0) {
            values.put("url", url);
            values.put("task_id", taskId(url));
            getWritableDatabase().insert(TABLE, null, values);
        }
    }

    /** The file the url was saved to, or null while it has none. */
    public File getFile(String url) {
        if (url == null) {
            return null;
        }
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"path"}, "url = ?", new String[]{url},
                null, null, null);
        try {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                return new File(cursor.getString(0));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /** A cancelled download leaves no history. */
    public void cancel(String url) {
        getWritableDatabase().delete(TABLE, "url = ?", new String[]{url});
    }

    public void removeTask(int taskId) {
        getWritableDatabase().delete(TABLE, "task_id = ?", new String[]{String.valueOf(taskId)});
    }
}
