/*
 * Stand-in for com.google.android.gms.ads.AdListener
 * of the Google Mobile Ads SDK (play-services-ads).
 * The registry here serves only 8.4.0, 19.0.1 and 25.5.0; 25.x needs play-services-ads-api, which is
 * not served, and 19.0.1 lacks the API the code calls (nativead.*, InterstitialAd.load).
 * Subclasses override what they need; the stand-in only ever calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
