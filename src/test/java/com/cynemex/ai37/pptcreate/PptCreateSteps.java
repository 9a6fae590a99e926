package com.cynemex.ai37.pptcreate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.cynemex.ai37.TestSupport;
import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.DataResponse;
import com.cynemex.ai37.net.HttpUtils;
import com.cynemex.ai37.net.common.vo.UserPasswordVO;
import com.cynemex.ai37.net.constants.SysConfigEnum;
import com.cynemex.ai37.net.util.GsonUtil;
import com.cynemex.ai37.net.util.SharePreferenceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Map;

import org.robolectric.Robolectric;

/** The steps the PPT creation tests share. */
final class PptCreateSteps {
    private PptCreateSteps() {
    }

    /** Signs in as the login screen would leave it, with an account the app server made. */
    static void login(String token) {
        DataResponse<UserPasswordVO> response = HttpUtils.getInstance().post("loginOneClick",
                Collections.singletonMap("token", token), UserPasswordVO.class);
        assertTrue(response.getMsg(), response.success());
        CacheUtils.setUserPassword(response.getData());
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

    /** The screen that from started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        TestSupport.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
