package com.cynemex.ai37.billing;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the app's payment service (its pay SDK and order back end are not available here):
 * every purchase is answered unpaid, so the VIP entitlement stays off. Only a test's own call to
 * setPaidForTest turns it on.
 */
public final class Billing {
    private static volatile boolean paid;

    private Billing() {
    }

    /** Whether the VIP entitlement is held. */
    public static boolean isPaid() {
        return paid;
    }

    /** Asks to buy the product; the answer comes on the main thread. */
    public static void purchase(String product, PurchaseCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(paid, paid ? "已开通" : "支付未完成：当前没有可用的支付服务"));
    }

    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public interface PurchaseCallback {
        void onResult(boolean paid, String msg);
    }
}
