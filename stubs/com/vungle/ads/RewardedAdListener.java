/*
 * Stand-in for com.vungle.ads.RewardedAdListener of the Vungle SDK (not served here).
 */
package com.vungle.ads;

public interface RewardedAdListener extends BaseAdListener {
    void onAdRewarded(BaseAd baseAd);
}
