/*
 * Keeps the server settings and the signed-in user as JSON in SharePreferenceUtils, use counts as
 * integers under per-key names, and the upload token in a static field. loadConfig fills the
 * settings in the background. Every read parses the stored JSON again, so readers get defaults
 * until that write lands and the new values after it. canUse combines the paid state, the stored
 * use counts and the free-count setting.
 */
package com.cynemex.ai37.net;

import android.text.TextUtils;

import com.cynemex.ai37.net.common.vo.AliTokenVO;
import com.cynemex.ai37.net.common.vo.UserPasswordVO;
import com.cynemex.ai37.net.constants.FeatureEnum;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.net.util.GsonUtil;
import com.cynemex.ai37.net.util.SharePreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import pay.PayStatus;

/**
 * What the app keeps from its server: the settings, the signed-in user, the use counts and the
 * upload token. Settings and user survive a restart.
 */
public class CacheUtils {
    private static final String KEY_CONFIG = "SYS_CONFIG";
    private static final String KEY_USER = "USER_PASSWORD";
    /**
     * The feature key is appended to this prefix, so key x is stored under USE_COUNT_x.
     */
    private static final String KEY_USE_COUNT = "USE_COUNT_";
    /**
     * Held in memory only, so it is null after a restart until setAliToken runs again.
     */
    private static AliTokenVO aliToken;

    /** Fetches the settings from the server in the background and keeps them. */
    public static void loadConfig() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Map<String, String>> response = HttpUtils.getInstance().post("getConfig", new BaseDto(),
                    new TypeToken<DataResponse<Map<String, String>>>() {}.getType());
            // A failed or empty fetch writes nothing, so settings stored earlier stay in use.
            if (response.success() && response.getData() != null) {
                SharePreferenceUtils.put(KEY_CONFIG, GsonUtil.toJson(response.getData()));
            }
        });
    }

    private static Map<String, String> config() {
        String json = (String) SharePreferenceUtils.get(KEY_CONFIG, "");
        // No stored JSON, or a null parse result, yields an empty map, so config never returns
        // null and lookups fall back to defaults.
        Map<String, String> map = TextUtils.isEmpty(json) ? null
                : GsonUtil.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        return map != null ? map : new HashMap<>();
    }

    public static String getConfig(String key, String defaultValue) {
        String value = config().get(key);
        return value != null ? value : defaultValue;
    }

    public static String getConfig(SysConfigEnum key) {
        return getConfig(key.getKeyName(), "");
    }

    public static boolean getConfigBoolean(String key, boolean defaultValue) {
        String value = config().get(key);
        // A stored value of true (in any letter case) or "1" counts as true, and any other stored
        // value, such as "0", counts as false. The default applies only when the key is absent.
        return value != null ? Boolean.parseBoolean(value) || "1".equals(value) : defaultValue;
    }

    /** Whether the AI tools are paid for once the free uses are spent. */
    public static boolean isNeedPay() {
        return getConfigBoolean(SysConfigEnum.NEED_PAY.getKeyName(), false);
    }

    public static UserPasswordVO getUserPassword() {
        String json = (String) SharePreferenceUtils.get(KEY_USER, "");
        UserPasswordVO user = TextUtils.isEmpty(json) ? null : GsonUtil.fromJson(json, UserPasswordVO.class);
        // When nothing is stored, a fresh UserPasswordVO is returned, so callers such as BaseDto
        // can read userName without a null check.
        return user != null ? user : new UserPasswordVO();
    }

    public static void setUserPassword(UserPasswordVO user) {
        SharePreferenceUtils.put(KEY_USER, user == null ? null : GsonUtil.toJson(user));
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getUserPassword().userName);
    }

    public static int getUseCount(String key) {
        // Keys that were never set read as 0. The cast expects the value stored by setUseCount to
        // be an Integer.
        return (Integer) SharePreferenceUtils.get(KEY_USE_COUNT + key, 0);
    }

    public static void setUseCount(String key, int count) {
        SharePreferenceUtils.put(KEY_USE_COUNT + key, count);
    }

    /** Paid users always may; others while the feature's uses stay under the free count. */
    public static boolean canUse(FeatureEnum feature) {
        if (PayStatus.isPaid()) {
            return true;
        }
        int used = 0;
        for (String key : feature.getUseKeys()) {
            used += getUseCount(key);
        }
        // The counts of all the feature's use keys are added together. For example, with a free
        // count of 3 and keys counted 1 and 2, used is 3 and 3 < 3 is false. With the setting
        // missing, "0" makes unpaid users always false.
        return used < Integer.parseInt(getConfig(SysConfigEnum.FREE_USE_COUNT.getKeyName(), "0"));
    }

    public static void setAliToken(AliTokenVO token) {
        aliToken = token;
    }

    public static AliTokenVO getAliToken() {
        return aliToken;
    }
}
