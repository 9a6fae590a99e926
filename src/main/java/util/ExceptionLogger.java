package util;

import android.util.Log;

/**
 * Reports an exception that the caller swallows, to the system log.
 */
public class ExceptionLogger {
    private static final String TAG = "ExceptionLogger";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
