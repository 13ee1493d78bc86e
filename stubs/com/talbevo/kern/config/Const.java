/*
 * Stand-in for com.talbevo.kern.config.Const of the TalbeVo ad SDK (not served by any registry).
 * The SDK's main-thread handler.
 */
package com.talbevo.kern.config;

import android.os.Handler;
import android.os.Looper;

public final class Const {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private Const() {
    }
}
