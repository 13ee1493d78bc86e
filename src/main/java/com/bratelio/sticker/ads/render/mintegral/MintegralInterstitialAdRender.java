/*
 * Shows a Mintegral full-screen interstitial when the SDK reports it ready, and ignores the
 * container and view arguments; support matches a MintegralAdWrapper holding an
 * MBNewInterstitialHandler.
 */
package com.bratelio.sticker.ads.render.mintegral;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;

public class MintegralInterstitialAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.MintegralInterstitialAdRender";

    @Override
    public void render(Context context, ViewGroup container, View view, AdWrapper adWrapper, String entry) {
        MBNewInterstitialHandler mIntegralInterstitialVideoHandlerNew = (MBNewInterstitialHandler) adWrapper.getAd();

        // When the ad is not ready, render returns without showing anything and gives the caller
        // no signal.
        if (mIntegralInterstitialVideoHandlerNew.isReady()){
            mIntegralInterstitialVideoHandlerNew.show();
        }
    }

    /**
     * Nothing is released here, unlike in the banner and native renders.
     */
    @Override
    public void destroy(AdWrapper adWrapper) {

    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof MintegralAdWrapper && adWrapper.getAd() instanceof MBNewInterstitialHandler;
    }
}
