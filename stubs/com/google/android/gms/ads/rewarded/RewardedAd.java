/*
 * Stand-in for com.google.android.gms.ads.rewarded.RewardedAd
 * of the Google Mobile Ads SDK (play-services-ads).
 * The registry here serves only 8.4.0, 19.0.1 and 25.5.0; 25.x needs play-services-ads-api, which is
 * not served, and 19.0.1 lacks the API the code calls (nativead.*, InterstitialAd.load).
 * load answers no fill through the load callback, so no instance is ever made and no reward is granted.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class RewardedAd {
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        NoFill.post(() -> callback.onAdFailedToLoad(NoFill.error(adUnitId)));
    }

    public abstract String getAdUnitId();

    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity, OnUserEarnedRewardListener listener);
}
