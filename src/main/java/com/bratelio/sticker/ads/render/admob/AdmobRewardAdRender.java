/*
 * Shows a loaded AdMob RewardedAd over the calling Activity and reports the earned reward through
 * the reward proxy of the AdmobAdLoader singleton. support matches an AdmobAdWrapper holding a
 * RewardedAd. render hands the show call to TaskHelper.exec as an InjectUITask, and the reward
 * callback forwards the wrapper and RewardItem to onUserEarnedReward. destroy tells the same proxy
 * onDestroy before logging.
 */
package com.bratelio.sticker.ads.render.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.loader.impl.AdmobAdLoader;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.utils.ViewUtils;

public class AdmobRewardAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.AdmobInterstitialAdRender";

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof AdmobAdWrapper && adWrapper.getAd() instanceof RewardedAd;
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        AdmobAdLoader.getInstance().getRewardProxy().onDestroy(adWrapper);
        Logger.d(TAG, "destroy [" + adWrapper.getPid() + "]");
    }

    @Override
    @TaskMode(mode = 1)
    public void render(Context context, ViewGroup container, View renderView, AdWrapper adWrapper, String from) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Without a live Activity the ad is not shown, so no reward callback can follow.
                if (context instanceof Activity && !ViewUtils.activityIsDead(context)) {
                    RewardedAd rewardedAd = (RewardedAd) adWrapper.getAd();
                    rewardedAd.show((Activity) context, item -> reportReward(adWrapper, item));
                }
            }

            // A static helper keeps the lambda to one call that carries the wrapper together with
            // the reward item.
            private static void reportReward(AdWrapper adWrapper, RewardItem item) {
                AdmobAdLoader.getInstance().getRewardProxy().onUserEarnedReward(adWrapper, item);
            }
        }, 0L, 0L);
    }

}
