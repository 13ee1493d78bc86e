/*
 * Stand-in for com.bytedance.sdk.openadsdk.api.init.PAGSdk of the Pangle SDK (com.pangle.global:pag-sdk,
 * not served here), for AdManager's Pangle start-up (init / isPangleInited). Initialising needs no
 * server, so it succeeds (callback on the main thread); the ads themselves then answer no fill.
 */
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class PAGSdk {
    private static volatile boolean sInitSuccess;

    private PAGSdk() {
    }

    public static void init(Context context, PAGConfig config, PAGInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitSuccess = true;
            if (callback != null) callback.success();
        });
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public interface PAGInitCallback {
        void success();

        void fail(int code, String message);
    }
}
