/*
 * Opens or creates the SQLite file npth_log.db at schema version 1, and has LogDao create its
 * table when the file is first made.
 */
package log.db;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import dao.LogDao;

public class LogDbHelper extends SQLiteOpenHelper {

    public LogDbHelper(@Nullable Context context) {
        super(new ContextWrapper(context), "npth_log.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        LogDao logDao = new LogDao();
        logDao.createTable(sqLiteDatabase);
    }

    /**
     * This is empty because the version is fixed at 1, so Android never calls it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
}
