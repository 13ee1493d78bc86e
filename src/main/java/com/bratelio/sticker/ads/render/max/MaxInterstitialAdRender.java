/*
 * Shows a loaded AppLovin MAX interstitial and destroys it on request; support matches a
 * MaxAdWrapper holding a MaxInterstitialAd.
 */
package com.bratelio.sticker.ads.render.max;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.max.MaxAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.utils.ViewUtils;

public class MaxInterstitialAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.MaxInterstitialAdRender";

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof MaxAdWrapper && adWrapper.getAd() instanceof MaxInterstitialAd;
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        MaxInterstitialAd ad = (MaxInterstitialAd) adWrapper.getAd();
        ad.destroy();
    }

    @Override
    public void render(Context context, ViewGroup container, View renderView, AdWrapper adWrapper, String from) {
        // render runs directly on the calling thread and does nothing unless context is a live
        // Activity and the ad reports isReady; showAd takes no Activity, so this check only gates
        // whether showing happens.
        if (context instanceof Activity && !ViewUtils.activityIsDead(context)) {
            MaxInterstitialAd interstitialAd = (MaxInterstitialAd) adWrapper.getAd();
            if (interstitialAd.isReady()) {
                interstitialAd.showAd();
            }
        }
    }

}
