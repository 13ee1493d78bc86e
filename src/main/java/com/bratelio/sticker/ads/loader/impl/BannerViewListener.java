/*
 * Receives the MaxAdView callbacks for one banner load and wraps each one in its own task object,
 * handed to TaskHelper.exec with two zero arguments. Those tasks reach back through the task field
 * for the loader, wrapper and shared listener, and through view for the banner itself. Only the
 * loaded, clicked and display-failed tasks keep the MaxAd.
 */
package com.bratelio.sticker.ads.loader.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.calrolin.common.utils.TaskHelper;

class BannerViewListener implements MaxAdViewAdListener {
    /**
     * The BannerAdTask that created the view; its loader, wrapper and listener fields are what the
     * per-event tasks use.
     */
    final BannerAdTask task;
    /**
     * The MaxAdView this listener is set on; BannerLoadedTask stores it in the wrapper and passes
     * it to auto-refresh control.
     */
    final MaxAdView view;

    BannerViewListener(BannerAdTask bannerAdTask, MaxAdView adView) {
        this.task = bannerAdTask;
        this.view = adView;
    }

    @Override
    public void onAdExpanded(MaxAd ad) {
        TaskHelper.exec(new BannerExpandedTask(this), 0L, 0L);
    }

    @Override
    public void onAdCollapsed(MaxAd ad) {
        TaskHelper.exec(new BannerCollapsedTask(this), 0L, 0L);
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        TaskHelper.exec(new BannerHiddenTask(this), 0L, 0L);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        TaskHelper.exec(new BannerLoadedTask(this, ad), 0L, 0L);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        TaskHelper.exec(new BannerDisplayedTask(this), 0L, 0L);
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        TaskHelper.exec(new BannerClickedTask(this, ad), 0L, 0L);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        TaskHelper.exec(new BannerLoadFailedTask(this, adUnitId, error), 0L, 0L);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
        TaskHelper.exec(new BannerDisplayFailedTask(this, ad, error), 0L, 0L);
    }
}
