/*
 * Adapts the shared ad description to AdMob by turning its stored banner size into an AdMob
 * AdSize. The two adaptive sizes work out a width in density-independent pixels from the screen
 * width and density, read through the shared application context. They then let the SDK choose a
 * matching height.
 */
package com.bratelio.sticker.ads.pojo.impl.admob;

import com.google.android.gms.ads.AdSize;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.Utils;
import com.bratelio.sticker.ads.pojo.AdInfo;

public class AdmobAdInfo extends AdInfo {
    private static final String TAG = "AdmobAdInfo";

    public AdmobAdInfo(AdInfo adInfo) {
        super(adInfo);
    }

    @Override
    public String getUnitId() {
        return mUnitId;
    }

    /**
     * Fixed sizes map straight to SDK constants. SMART_BANNER gives an anchored adaptive size and
     * INLINE_BANNER an inline adaptive one. Any other enum value falls back to the standard
     * banner.
     */
    public AdSize getAdSize() {
        switch (mBannerSize) {
            case BANNER:
                return AdSize.BANNER;
            case SMART_BANNER:
                return getAdaptiveBannerSize();
            case LARGE_BANNER:
                return AdSize.LARGE_BANNER;
            case MEDIUM_BANNER:
                return AdSize.MEDIUM_RECTANGLE;
            case INLINE_BANNER:
                return getInlineAdaptiveBannerSize();
            default:
                return AdSize.BANNER;
        }
    }

    public int getAdChoicesPlacement() {
        return 1;
    }

    /**
     * The width in dp is the screen width in pixels divided by the density, truncated. For
     * example, 1080 px at density 3.0 gives 360.
     */
    private AdSize getInlineAdaptiveBannerSize() {
        float realWidth = Utils.getScreenWidth(ObjectStore.getContext());
        float dpiWidth = realWidth / Utils.getDensity(ObjectStore.getContext());
        int adWidth = (int) (dpiWidth);

        Logger.d(TAG, "getAdaptiveBannerSize: " + adWidth);
        return AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(ObjectStore.getContext(), adWidth);
    }

    /**
     * This uses the portrait anchored variant whatever the current orientation is.
     */
    private AdSize getAdaptiveBannerSize() {
        float realWidth = Utils.getScreenWidth(ObjectStore.getContext());
        float dpiWidth = realWidth / Utils.getDensity(ObjectStore.getContext());
        int adWidth = (int) (dpiWidth);

        Logger.d(TAG, "getAdaptiveBannerSize: " + adWidth);
        return AdSize.getPortraitAnchoredAdaptiveBannerAdSize(ObjectStore.getContext(), adWidth);
    }
}
