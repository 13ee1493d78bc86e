/*
 * Starts loading one Vungle banner for the unit and size given in info. Later banner tasks reach
 * the fields kept here through BannerListener.loadTask. Failures found here (SDK not initialized,
 * or an exception) go straight to the AdListener; every other outcome arrives later through
 * BannerListener.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.content.Context;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.BannerAd;
import com.vungle.ads.VungleAds;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdInfo;

class BannerLoadTask extends InjectUITask {
    final VungleAdLoader loader;
    final VungleAdInfo info;
    final Context context;
    final AdWrapper wrapper;
    final VungleAdLoader.AdListener listener;

    BannerLoadTask(VungleAdLoader loader,
                   VungleAdInfo info,
                   Context context, AdWrapper wrapper, VungleAdLoader.AdListener listener) {
        this.loader = loader;
        this.info = info;
        this.context = context;
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.Vungle", "loadBannerAd. " + info);
        try {
            if (VungleAds.isInitialized()) {
                BannerAd adView = new BannerAd(context, info.getUnitId(), info.getAdSize());
                // The listener is attached before load is called, so every SDK callback for this
                // banner can find this task and its AdListener.
                adView.setAdListener(new BannerListener(this, adView));
                adView.load(null);
            } else {
                listener.onAdLoadFailed(51, "vungle not init.");
            }
        } catch (Exception e) {
            // Any exception from building or loading becomes code 50, and the exception's own
            // message is dropped.
            listener.onAdLoadFailed(50, "Load ad failed.");
        }
    }
}
