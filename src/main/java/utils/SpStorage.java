package utils;

import com.cynemex.ai37.net.util.SharePreferenceUtils;

/**
 * Stored flags of the main screen, such as whether the first-run tip has been shown.
 */
public class SpStorage {
    public static Object get(String key, Object defaultValue) {
        return SharePreferenceUtils.get(key, defaultValue);
    }

    public static void put(String key, Object value) {
        SharePreferenceUtils.put(key, value);
    }
}
