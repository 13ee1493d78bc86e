/*
 * Stand-in for com.vungle.ads.VungleAds of the Vungle (Liftoff) SDK (com.vungle:vungle-ads, not
 * served here). Initialising needs no server, so init succeeds (listener on the main thread) and
 * isInitialized is then true; every ad load answers no fill (see BaseAd).
 */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class VungleAds {
    private static volatile boolean sInitialized;

    private VungleAds() {
    }

    public static void init(Context context, String appId, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            sInitialized = true;
            listener.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return sInitialized;
    }
}
