package com.bratelio.sticker.ads.loader.impl;

import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.BannerAd;
import com.vungle.ads.NativeAd;
import com.bratelio.sticker.ads.AdManager;

/**
 * After a play error, removes the wrapper from the AdManager cache. finishAd runs when the
 * stored ad is a BannerAd; unregisterView runs when it is a NativeAd.
 */
class NativePlayFailedTask extends InjectUITask {
    final NativeListener nativeListener;
    NativePlayFailedTask(NativeListener nativeListener) {
        this.nativeListener = nativeListener;
    }

    @Override
    public void run() {
        Object ad = nativeListener.loadTask.wrapper.getAd();
        if (ad instanceof BannerAd) {
            // Errors from finishAd are swallowed so that unCacheAd still runs.
            try {
                ((BannerAd) ad).finishAd();
            } catch (Exception ignored) {
                // ignore
            }
        } else if (ad instanceof NativeAd) {
            try {
                ((NativeAd) ad).unregisterView();
            } catch (Exception ignored) {
                // ignore
            }
        }
        AdManager.getInstance().unCacheAd(nativeListener.loadTask.wrapper);
    }
}
