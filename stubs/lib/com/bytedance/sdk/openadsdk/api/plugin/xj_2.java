package com.bytedance.sdk.openadsdk.api.plugin;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for the ad SDK's plug-in Context wrapper (the ad SDK is not served): hands every call
 * on to the wrapped context, so the log database lives in the app's own database folder.
 */
public class xj_2 extends ContextWrapper {
    public xj_2(Context base) {
        super(base);
    }
}
