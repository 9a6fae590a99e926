package com.cynemex.ai37;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cynemex.ai37.net.CacheUtils;
import com.cynemex.ai37.net.constants.SysConfigEnum;

import java.util.function.BooleanSupplier;

import stubs.StubServers;

/** What the tests share: the stub servers, and waiting for background work to reach the screen. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the stub servers and loads the app server's settings into the app. */
    public static void startServers() {
        StubServers.start();
        CacheUtils.loadConfig();
        waitUntil(() -> !CacheUtils.getConfig(SysConfigEnum.AITOOL_PPT_APPID).isEmpty());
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
