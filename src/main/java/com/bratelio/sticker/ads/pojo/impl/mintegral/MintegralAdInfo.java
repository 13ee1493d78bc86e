/*
 * Adapts the shared ad description to Mintegral. It resolves placement ids by ad type from the
 * app's string resources and maps the stored banner size to an SDK BannerSize. Resources are read
 * through the shared application context, which must be available when getPlacementId runs.
 * toString joins pid, ad id and weight with '#'.
 */
package com.bratelio.sticker.ads.pojo.impl.mintegral;

import android.content.Context;

import androidx.annotation.NonNull;

import com.calrolin.common.lang.ObjectStore;
import com.mbridge.msdk.out.BannerSize;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdType;

public class MintegralAdInfo extends AdInfo {
    public MintegralAdInfo(AdInfo adInfo) {
        super(adInfo);
    }

    /**
     * Ad types with no matching placement resource get an empty string.
     */
    public String getPlacementId() {
        AdType type = getType();
        Context ctx = ObjectStore.getContext();
        switch (type) {
            case BANNER:
                return ctx.getString(R.string.mintegral_banner_placement_id);
            case NATIVE:
                return ctx.getString(R.string.mintegral_native_advanced_placement_id);
            case REWARD:
                return ctx.getString(R.string.mintegral_reward_placement_id);
            case INTERSTITIAL:
                return ctx.getString(R.string.mintegral_interstitial_placement_id);
            case OPENAPP:
                return ctx.getString(R.string.mintegral_open_placement_id);
            default:
                return "";
        }
    }

    /**
     * Width and height stay 0, and only the numeric size type changes: 1 for large, 2 for medium,
     * 4 for everything else.
     */
    public BannerSize getAdSize() {
        int width = 0, height = 0;
        int adSize = 0;
        switch (mBannerSize) {
            case LARGE_BANNER:
                adSize = 1;
                break;
            case MEDIUM_BANNER:
                adSize = 2;
                break;
            default:
                adSize = 4;
                break;
        }
        return new BannerSize(adSize, width, height);
    }

    @NonNull
    @Override
    public String toString() {
        return getPid() + "#" + getAdId() + "#" + getWeight();
    }
}
