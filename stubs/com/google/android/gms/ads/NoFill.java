/*
 * Part of the stand-in for the Google Mobile Ads SDK (play-services-ads; see AdRequest.java for why
 * it is not used): no SDK class, the shared no-fill answer of this stand-in. Every load answers no
 * fill (ERROR_CODE_NO_FILL) on the main thread through the caller's own callback.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** Shared no-fill answer of this stand-in (not an SDK class). */
public final class NoFill {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    public static LoadAdError error(String adUnitId) {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill for " + adUnitId, AdError.UNDEFINED_DOMAIN, null, null);
    }

    public static void post(Runnable answer) {
        MAIN.post(answer);
    }
}
