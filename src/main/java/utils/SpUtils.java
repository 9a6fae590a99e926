package utils;

import android.content.Context;

import com.cynemex.ai37.net.util.SharePreferenceUtils;

/**
 * Reads a stored string setting, such as the saved sign-in SDK key LOGIN_KEY; "" when none.
 */
public class SpUtils {
    public static String getString(Context context, String key) {
        return (String) SharePreferenceUtils.get(key, "");
    }
}
