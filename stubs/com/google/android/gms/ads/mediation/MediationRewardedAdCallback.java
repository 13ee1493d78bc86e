/*
 * Stand-in for com.google.android.gms.ads.mediation.MediationRewardedAdCallback
 * of the Google Mobile Ads SDK (play-services-ads).
 * The registry here serves only 8.4.0, 19.0.1 and 25.5.0; 25.x needs play-services-ads-api, which is
 * not served, and 19.0.1 lacks the API the code calls (nativead.*, InterstitialAd.load).
 * Events a rewarded custom-event adapter reports.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(AdError adError);

    void onVideoStart();

    void onVideoComplete();

    void onUserEarnedReward(RewardItem rewardItem);

    void reportAdClicked();

    void reportAdImpression();
}
