/*
 * Stand-in for com.vungle.ads.BaseAd of the Vungle SDK (not served here). No network reaches
 * Vungle here: load answers no fill through the listener's onAdFailedToLoad (on the main
 * thread), an ad never becomes playable, and no impression or reward event is sent.
 */
package com.vungle.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class BaseAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    final Context context;
    final String placementId;
    BaseAdListener adListener;

    BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void load(String adMarkup) {
        main.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToLoad(this, new VungleError(VungleError.NO_SERVE, "No ad available for " + placementId));
            }
        });
    }

    void failToPlay() {
        main.post(() -> {
            if (adListener != null) {
                adListener.onAdFailedToPlay(this, new VungleError(VungleError.AD_NOT_LOADED, "Ad is not loaded: " + placementId));
            }
        });
    }
}
