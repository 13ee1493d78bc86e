/*
 * Stand-in for com.vungle.ads.RewardedAd of the Vungle SDK (not served here). Loads answer no fill
 * (see BaseAd), so canPlayAd is false and play reports onAdFailedToPlay.
 */
package com.vungle.ads;

import android.content.Context;

public class RewardedAd extends BaseAd {
    private final AdConfig adConfig;

    public RewardedAd(Context context, String placementId, AdConfig adConfig) {
        super(context, placementId);
        this.adConfig = adConfig;
    }

    public void setAdListener(RewardedAdListener listener) {
        adListener = listener;
    }

    public Boolean canPlayAd() {
        return false;
    }

    public void play(Context context) {
        failToPlay();
    }
}
