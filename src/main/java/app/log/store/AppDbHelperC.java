package app.log.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Another of LogUploader's record stores, made as AppDbHelper's. */
public class AppDbHelperC extends AppDbHelper {
    public AppDbHelperC(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }
}
