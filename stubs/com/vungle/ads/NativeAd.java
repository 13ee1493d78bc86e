/*
 * Stand-in for com.vungle.ads.NativeAd of the Vungle SDK (not served here). Loads answer no fill
 * (see BaseAd).
 */
package com.vungle.ads;

import android.content.Context;

public class NativeAd extends BaseAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void setAdListener(NativeAdListener listener) {
        adListener = listener;
    }

    public void unregisterView() {
        adListener = null;
    }
}
