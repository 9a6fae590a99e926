package com.cynemex.ai37.pptcreate;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.net.util.GsonUtil;
import com.cynemex.ai37.net.util.SharePreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Map;


/** The steps the PPT creation tests share. */
final class PptCreateSteps {
    private PptCreateSteps() {
    }


    /**
     * Changes one of the stored settings. The settings the app asked for at start may land later
     * and overwrite it, so it is written again until it has stayed for half a second.
     */
    static void setConfig(SysConfigEnum key, String value) {
        do {
            Map<String, String> config = GsonUtil.fromJson((String) SharePreferenceUtils.get("SYS_CONFIG", "{}"),
                    new TypeToken<Map<String, String>>() {}.getType());
            config.put(key.getKeyName(), value);
            SharePreferenceUtils.put("SYS_CONFIG", GsonUtil.toJson(config));
            long until = System.currentTimeMillis() + 500;
            TestSupport.waitUntil(() -> System.currentTimeMillis() > until);
        } while (!value.equals(CacheUtils.getConfig(key)));
    }


    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
