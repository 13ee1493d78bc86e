package com.bratelio.sticker.ads.loader.impl;

import android.app.Activity;
import android.content.Context;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.injector.InjectUITask;
import com.vungle.ads.AdConfig;
import com.vungle.ads.RewardedAd;
import com.vungle.ads.VungleAds;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdInfo;

/**
 * Loads one rewarded ad for the unit id in the info. It needs an Activity and reports every
 * outcome to the loader listener.
 */
class VungleRewardLoadTask extends InjectUITask {
    final VungleAdLoader loader;
    final VungleAdInfo info;
    final Context context;
    final VungleAdLoader.AdListener listener;
    final AdWrapper wrapper;

    VungleRewardLoadTask(VungleAdLoader loader,
                   VungleAdInfo info,
                   Context context,
                   VungleAdLoader.AdListener listener,
                   AdWrapper wrapper) {
        this.loader = loader;
        this.info = info;
        this.context = context;
        this.listener = listener;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        Logger.d("AD.Loader.Vungle", "loadRewardAd. " + info);

        try {
            // If neither the context nor Platform yields an Activity, the load fails with -1
            // before the SDK is touched.
            Activity ac = loader.getActivity(context);
            if (ac == null) {
                listener.onAdLoadFailed(-1, "context is not activity!!!");
                return;
            }
            // If the SDK is not ready, reports code 51.
            if (VungleAds.isInitialized()) {
                RewardedAd rewardedAd = new RewardedAd(ac, info.getUnitId(), new AdConfig());
                // The listener is attached before load so that no load callback is missed.
                rewardedAd.setAdListener(new RewardListener(this, rewardedAd));
                rewardedAd.load(null);
            } else {
                listener.onAdLoadFailed(51, "vungle not init.");
            }
        } catch (Exception e) {
            listener.onAdLoadFailed(50, "Load ad failed.");
        }
    }
}
