/*
 * Builds and starts one MaxAdView banner load for a MaxAdInfo. The view's callbacks go to a
 * BannerViewListener, and its revenue callbacks go to TaichiReporter against the same AdWrapper.
 * Any exception while creating or starting the view becomes a load failure on the shared listener,
 * carrying the loader's fatal error (code 50).
 */
package com.bratelio.sticker.ads.loader.impl;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.ads.pojo.AdBannerSize;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.max.MaxAdInfo;
import com.bratelio.sticker.ads.stats.TaichiReporter;

class BannerAdTask extends InjectUITask {
    final MaxAdLoader loader;
    final MaxAdInfo info;
    final Context context;
    final AdWrapper wrapper;
    final MaxAdListener listener;

    BannerAdTask(MaxAdLoader loader, MaxAdInfo info, Context context, AdWrapper wrapper, MaxAdListener listener) {
        this.loader = loader;
        this.info = info;
        this.context = context;
        this.wrapper = wrapper;
        this.listener = listener;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.MaxAdLoader", "loadBannerAd. adInfo=" + info);
        try {
            // MEDIUM_BANNER maps to the MREC format; every other size, including a null one, falls
            // back to BANNER.
            MaxAdFormat format = info.getBannerSize() == AdBannerSize.MEDIUM_BANNER
                    ? MaxAdFormat.MREC : MaxAdFormat.BANNER;
            MaxAdView adView = new MaxAdView(info.getUnitId(), format, context);
            // The view is not put into the wrapper here; BannerLoadedTask stores it only after a
            // successful load.
            adView.setListener(new BannerViewListener(this, adView));
            adView.setRevenueListener(this::reportRevenue);
            adView.loadAd();
        } catch (Exception e) {
            listener.onAdLoadFailed(info.getUnitId(), loader.fatalError());
        }
    }

    private void reportRevenue(MaxAd ad) {
        TaichiReporter.getInstance().report(wrapper, ad);
    }
}
