package com.cynemex.ai37;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.DataResponse;
import com.cynemex.ai37.net.HttpUtils;
import com.cynemex.ai37.net.common.vo.UserPasswordVO;
import com.cynemex.ai37.net.constants.SysConfigEnum;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.StubServers;
import utils.ClickThrottle;

/** What the tests share: the stub servers, and waiting for background work to reach the screen. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the stub servers and waits for the app server's settings. The app asks for them at
     * its start; only when the servers weren't up then is a second request needed.
     */
    public static void startServers() {
        resetClickThrottle();
        forgetFileProviderRoots();
        boolean running = System.getProperty("stubs.servers.started") != null;
        StubServers.start();
        if (!running) {
            CacheUtils.loadConfig();
        }
        waitUntil(() -> !CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID).isEmpty());
    }

    /**
     * Robolectric keeps the app's static fields from test to test while its clock starts again,
     * so the last click let through would lie in the future.
     */
    private static void resetClickThrottle() {
        try {
            Field last = ClickThrottle.class.getDeclaredField("lastClick");
            last.setAccessible(true);
            last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Robolectric gives each test new folders, while FileProvider keeps the roots it read first. */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Signs in as the login screen would leave it, with the app server's account for phone. */
    public static UserPasswordVO login(String phone) {
        DataResponse<UserPasswordVO> response = HttpUtils.getInstance().post("loginOneClick",
                Collections.singletonMap("token", "PNS1." + phone), UserPasswordVO.class);
        assertTrue(response.getMsg(), response.success());
        CacheUtils.setUserPassword(response.getData());
        return response.getData();
    }

    /** The screen that from started last, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper until the condition holds; fails after 20 seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not reached in 20 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
