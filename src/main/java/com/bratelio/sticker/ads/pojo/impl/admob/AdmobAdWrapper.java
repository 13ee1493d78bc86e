/*
 * Wraps a loaded AdMob object of unknown type and answers questions about it by checking its
 * runtime class. Unit-id lookup and listener attachment only act on the ad types that offer them.
 * The banner height comes from the ad description's banner size, not from the ad itself, so
 * mAdInfo must be set before getBannerHeight is called.
 */
package com.bratelio.sticker.ads.pojo.impl.admob;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.calrolin.uikit.R;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public class AdmobAdWrapper extends AdWrapper {

    public AdmobAdWrapper() {
    }

    public AdmobAdWrapper(Object ad) {
        this.mAd = ad;
    }

    public boolean isAdMobAd() {
        return mAd instanceof AdView ||
                mAd instanceof InterstitialAd ||
                mAd instanceof RewardedAd ||
                mAd instanceof NativeAd;
    }

    /**
     * Only banner views and interstitials report a unit id here. Rewarded and native ads, and a
     * null ad, all yield an empty string.
     */
    public String getAdUnitId() {
        if (mAd instanceof AdView) {
            return ((AdView) mAd).getAdUnitId();
        }
        if (mAd instanceof InterstitialAd) {
            return ((InterstitialAd) mAd).getAdUnitId();
        }
        return "";
    }

    /**
     * Does nothing unless the wrapped ad is a banner view.
     */
    public void setAdListener(AdListener adListener) {
        if (mAd instanceof AdView) {
            ((AdView) mAd).setAdListener(adListener);
        }
    }

    /**
     * Large banners use the 100 dimension, medium the 250 one, and every other size the 50 one.
     * getDimension returns pixels as a float, which the cast truncates.
     */
    public int getBannerHeight(Context ctx) {
        float height = 0;
        switch (mAdInfo.getBannerSize()) {
            case LARGE_BANNER:
                height = ctx.getResources().getDimension(R.dimen.common_100);
                break;
            case MEDIUM_BANNER:
                height = ctx.getResources().getDimension(R.dimen.common_250);
                break;
            default:
                height = ctx.getResources().getDimension(R.dimen.common_50);
                break;
        }
        return (int) height;
    }
}
