/*
 * Holds two ad flags: whether an interstitial is currently showing, kept in ObjectStore, and
 * whether the main interstitial has been shown, kept in LiteCache. Cache errors are swallowed
 * silently.
 */
package com.bratelio.sticker.ads.base;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;

public class AdSettings {
    private static final String INTERSTITIAL_AD_SHOWING = "interstitial_ad_showing";
    private static final String KEY_MAIN_INTERSTITIAL_AD_SHOWED = "main_interstitial_ad_showed";
    private static final String TAG = "AD.AdSettings";

    /**
     * Anything stored under the key that is not a Boolean, including no value at all, reads as
     * false.
     */
    public static boolean isInterstitialAdShowing() {
        Object isInterstitialAdShowingObj = ObjectStore.get(INTERSTITIAL_AD_SHOWING);
        boolean isInterstitialAdShowing = false;
        if (isInterstitialAdShowingObj instanceof Boolean) {
            isInterstitialAdShowing = (boolean) isInterstitialAdShowingObj;
        }
        return isInterstitialAdShowing;
    }

    /**
     * Marks the main interstitial as shown through setex, passing time along with true;
     * shouldMainAdShow reads the same key.
     */
    public static void recordMainAdShowed(long time) {
        try {
            LiteCache.getInstance().setex(KEY_MAIN_INTERSTITIAL_AD_SHOWED, time, true);
        } catch (Exception e) {
        }
    }

    public static void resetMainAdShowed() {
        try {
            LiteCache.getInstance().set(KEY_MAIN_INTERSTITIAL_AD_SHOWED, false);
        } catch (Exception e) {
        }
    }

    public static void setInterstitialAdShowing(boolean isShowing) {
        ObjectStore.add(INTERSTITIAL_AD_SHOWING, isShowing);
    }

    /**
     * True only while the flag is false or absent. If LiteCache throws, false is returned and the
     * main ad is not shown.
     */
    public static boolean shouldMainAdShow() {
        try {
            return !LiteCache.getInstance().getBoolean(KEY_MAIN_INTERSTITIAL_AD_SHOWED, false);
        } catch (Exception e) {
        }
        return false;
    }
}
