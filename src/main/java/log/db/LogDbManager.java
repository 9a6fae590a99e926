/*
 * Holds one process-wide log database and its LogDao, created lazily through double-checked
 * locking on a volatile field. init must run before insert or exists does anything, and both
 * methods are synchronized, so writes and lookups run one at a time.
 */
package log.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import dao.LogDao;
import entity.LogRecord;
import util.ExceptionLogger;

public class LogDbManager {
    public static volatile LogDbManager instance = null;
    public SQLiteDatabase database;

    public LogDao logDao;

    public static LogDbManager getInstance() {
        if (instance == null) {
            synchronized (LogDbManager.class) {
                if (instance == null) {
                    instance = new LogDbManager();
                }
            }
        }

        return instance;
    }


    public void init(Context context) {
        try {
            // On first use, getWritableDatabase creates the file through LogDbHelper.onCreate.
            database = new LogDbHelper(context).getWritableDatabase();
        } catch (Throwable e) {
            ExceptionLogger.log(e);
        }
        logDao = new LogDao();
    }

    public synchronized void insert(LogRecord value) {
        if (logDao != null) {
            logDao.insert(database, value);
        }
    }

    public synchronized boolean exists(String key) {
        // Before init runs, this reports false instead of throwing.
        if (logDao == null) {
            return false;
        }
        return logDao.exists(database, key);
    }
}
