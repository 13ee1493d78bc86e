/*
 * Integer event codes for rewarded, banner, media-download and interstitial ad events; each value
 * is distinct, and code 2 is deprecated.
 */
package com.bratelio.sticker.ads;

public interface AdConstants {
    @Deprecated
    int TYPE_AD_REWARDED_STOP = 2;
    int TYPE_AD_REWARDED_COMPLETE = 1;
    int TYPE_AD_REWARDED_SKIP = 7;
    int TYPE_AD_REWARDED_CLOSE = 6;
    int TYPE_AD_BANNER_COLLAPSED = 4;
    int TYPE_AD_BANNER_EXPANDED = 3;
    int TYPE_AD_FB_MEDIA_DOWNLOADED = 5;
    int TYPE_AD_INTERSTITIAL_CLOSE = 9;
}
