/*
 * Starts one rewarded-ad load in a posted task. It resolves an Activity through the loader, gets
 * the MaxRewardedAd for the unit id, and wires RewardAdListener and the revenue reporter before
 * calling loadAd. A missing activity, or an exception in any of these steps, reaches the shared
 * listener as fatalError (code 50), where failLoad records it.
 */
package com.bratelio.sticker.ads.loader.impl;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.max.MaxAdInfo;
import com.bratelio.sticker.ads.stats.TaichiReporter;

class RewardAdTask extends InjectUITask {
    final MaxAdLoader loader;
    final MaxAdInfo info;
    final Context context;
    final MaxAdListener listener;
    final AdWrapper wrapper;

    RewardAdTask(MaxAdLoader loader, MaxAdInfo info, Context context, MaxAdListener listener, AdWrapper wrapper) {
        this.loader = loader;
        this.info = info;
        this.context = context;
        this.listener = listener;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // Matches MaxAdLoader's TAG, so rewarded-load logs share one tag with the loader's.
        String tag = "AD.Loader.MaxAdLoader";
        Logger.d(tag, "loadRewardAd. adInfo=" + info);

        Activity activity = loader.getActivity(context);
        if (activity == null) {
            listener.onAdLoadFailed(info.getUnitId(), loader.fatalError());
            return;
        }
        try {
            MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(info.getUnitId(), activity);

            rewardedAd.setListener(new RewardAdListener(this, rewardedAd));
            rewardedAd.setRevenueListener(this::reportRevenue);
            rewardedAd.loadAd();
        } catch (Exception e) {
            listener.onAdLoadFailed(info.getUnitId(), loader.fatalError());
        }
    }

    /**
     * Revenue is attributed to this load's wrapper through TaichiReporter.
     */
    private void reportRevenue(MaxAd ad) {
        TaichiReporter.getInstance().report(wrapper, ad);
    }
}
