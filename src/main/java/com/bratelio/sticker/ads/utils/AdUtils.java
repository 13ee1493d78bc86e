/*
 * Releases ad objects held in AdWrapper instances and answers small questions about them: whether
 * a cached ad is still usable, which placement id a unit string names, and whether a wrapper is an
 * interstitial. Each helper accepts null input and returns a fallback instead of throwing.
 */
package com.bratelio.sticker.ads.utils;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.bratelio.sticker.ads.pojo.AdCache;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.utils.TextUtilsEx;

public class AdUtils {

    /**
     * Picks the destroy call by the ad's runtime class, covering Google and Facebook banner and
     * native ads and PAGBannerAd. Any other ad type is left as is, and any exception raised while
     * destroying is swallowed.
     */
    public static void destroy(AdWrapper adWrapper) {
        try {
            if (adWrapper == null || adWrapper.getAd() == null) {
                return;
            }
            if (adWrapper.getAd() instanceof AdView) {
                AdView adView = (AdView) adWrapper.getAd();
                adView.destroy();
            } else if (adWrapper.getAd() instanceof NativeAd) {
                NativeAd nativeAd = (NativeAd) adWrapper.getAd();
                nativeAd.destroy();
            } else if (adWrapper.getAd() instanceof com.facebook.ads.AdView) {
                com.facebook.ads.AdView adView = (com.facebook.ads.AdView) adWrapper.getAd();
                adView.destroy();
            } else if (adWrapper.getAd() instanceof com.facebook.ads.NativeAd) {
                com.facebook.ads.NativeAd nativeAd = (com.facebook.ads.NativeAd) adWrapper.getAd();
                nativeAd.destroy();
            } else if (adWrapper.getAd() instanceof PAGBannerAd) {
                PAGBannerAd pagBannerAd = (PAGBannerAd) adWrapper.getAd();
                pagBannerAd.destroy();
            }
            if (adWrapper.getAdInfo() != null) {
                adWrapper.getAdInfo().getUuid();
            }
        } catch (Exception e) {
        }
    }

    public static boolean isAdCacheValid(AdCache adCache, long validTime) {
        // A validTime of zero or less means the cache never expires; otherwise the age must be
        // strictly under it. For example, stored at 10000 ms, now 13000 ms and validTime 5000
        // gives an age of 3000, so the cache is valid.
        return adCache != null && adCache.getAdWrapper() != null && adCache.getAdWrapper().getAd() != null
                && (validTime <= 0 || ((System.currentTimeMillis() - adCache.getStoreTime()) < validTime));
    }

    public static String parsePid(String unit) {
        // Keeps only the text before the first '#', so "abc#2" becomes "abc"; null, empty or
        // '#'-free input comes back unchanged.
        if (!TextUtilsEx.isEmpty(unit) && unit.contains("#")) {
            return unit.split("#")[0];
        }
        return unit;
    }

    public static boolean isInterstitialAd(AdWrapper adWrapper) {
        if (adWrapper == null) {
            return false;
        }
        boolean isInterstitialAd = false;
        // A wrapper without ad info makes this line throw, which is caught and reported as not
        // interstitial.
        try {
            if (adWrapper.getAdInfo().getType() == AdType.INTERSTITIAL) {
                isInterstitialAd = true;
            }
        } catch (Exception e) {
        }
        return isInterstitialAd;
    }

}
