/*
 * Stand-in for com.google.android.gms.ads.AdLoader
 * of the Google Mobile Ads SDK (play-services-ads).
 * The registry here serves only 8.4.0, 19.0.1 and 25.5.0; 25.x needs play-services-ads-api, which is
 * not served, and 19.0.1 lacks the API the code calls (nativead.*, InterstitialAd.load).
 * A native-ad loader: loadAd answers no fill through the AdListener given to the builder.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    private final AdListener adListener;
    private boolean loading;

    AdLoader(Builder builder) {
        this.adUnitId = builder.adUnitId;
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        NoFill.post(() -> {
            loading = false;
            if (adListener != null) {
                adListener.onAdFailedToLoad(NoFill.error(adUnitId));
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private AdListener adListener;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private NativeAdOptions nativeAdOptions;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            this.nativeAdOptions = options;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
