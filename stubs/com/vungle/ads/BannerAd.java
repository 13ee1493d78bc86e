/*
 * Stand-in for com.vungle.ads.BannerAd of the Vungle SDK (not served here). Loads answer no fill
 * (see BaseAd), so there is never a banner view: getBannerView is null.
 */
package com.vungle.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class BannerAd extends BaseAd {
    private final BannerAdSize size;
    private boolean finished;

    public BannerAd(Context context, String placementId, BannerAdSize size) {
        super(context, placementId);
        this.size = size;
    }

    public void setAdListener(BannerAdListener listener) {
        adListener = listener;
    }

    public RelativeLayout getBannerView() {
        return null;
    }

    public void finishAd() {
        finished = true;
        adListener = null;
    }

    @Override
    public void load(String adMarkup) {
        if (!finished) super.load(adMarkup);
    }
}
