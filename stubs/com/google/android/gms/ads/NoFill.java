/*
 * Stand-in for com.google.android.gms.ads.NoFill of the Google Mobile Ads SDK (play-services-ads).
 * The registry here serves only 8.4.0, 19.0.1 and 25.5.0; 25.x needs play-services-ads-api, which is
 * not served, and 19.0.1 lacks the API the code calls (nativead.*, InterstitialAd.load). Every load answers no fill (ERROR_CODE_NO_FILL) on the main thread through the caller's own callback.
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
