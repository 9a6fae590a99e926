/*
 * Creates and queries one SQLite table of log records. createTable must have run on the database
 * before insert or exists uses it, and both methods work on the open database the caller passes
 * in.
 */
package dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import entity.LogRecord;
import util.ExceptionLogger;

/**
 * The log table of the log database. A null database (it failed to open) stores nothing and
 * finds nothing; database errors are logged, not thrown.
 */
public class LogDao {
    private static final String TABLE = "log_record";

    public void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, record_key TEXT, content TEXT, time INTEGER)");
    }

    public void insert(SQLiteDatabase db, LogRecord record) {
        if (db == null || record == null) return;
        try {
            ContentValues values = new ContentValues();
            values.put("record_key", record.key);
            values.put("content", record.content);
            values.put("time", record.time);
            // The row id, or -1, that insert returns is not checked, so a refused write passes
            // silently.
            db.insert(TABLE, null, values);
        } catch (Throwable e) {
            ExceptionLogger.log(e);
        }
    }

    public boolean exists(SQLiteDatabase db, String key) {
        if (db == null || key == null) return false;
        // Selects a constant limited to one row, so moveToFirst is true exactly when some row has
        // this key, however many rows share it. The key is bound as an argument rather than joined
        // into the SQL.
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM " + TABLE + " WHERE record_key = ? LIMIT 1", new String[]{key})) {
            return cursor.moveToFirst();
        } catch (Throwable e) {
            ExceptionLogger.log(e);
            return false;
        }
    }
}
