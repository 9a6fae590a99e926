/*
 * Reads and writes single values in the private "app_settings" preferences file. The typed
 * accessor is chosen from the runtime type of the value or of the default.
 */
package com.cynemex.ai37.net.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cynemex.ai37.MyApplication;

/**
 * The app's stored settings. get returns the stored value in the type of the default given.
 */
public class SharePreferenceUtils {
    private static SharedPreferences prefs() {
        return MyApplication.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Any other type, for example a Double, is stored as its toString text, so reading it
            // back needs a String default.
            editor.putString(key, value.toString());
        }
        // apply writes to disk in the background, but a get right after it in the same process
        // already sees the new value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences prefs = prefs();
        if (defaultValue instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return prefs.getLong(key, (Long) defaultValue);
        }
        // A null or String default reads a string. A key stored under another type makes getString
        // throw ClassCastException.
        return prefs.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
