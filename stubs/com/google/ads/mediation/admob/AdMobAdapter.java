/*
 * Stand-in for com.google.ads.mediation.admob.AdMobAdapter of the Google Mobile Ads SDK
 * (play-services-ads; see stubs/com/google/android/gms/ads). The app only names the class as the key of
 * its network extras bundle (AdRequest.Builder.addNetworkExtrasBundle).
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
