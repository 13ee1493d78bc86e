/*
 * Plays a Vungle rewarded ad from a UI task that render hands to TaskHelper, in the same way as
 * the interstitial render. A playable ad is shown on the passed Activity, and an unplayable one is
 * removed from AdManager's cache. Nothing is drawn into the host views, and destroy has no work to
 * do.
 */
package com.bratelio.sticker.ads.render.vungle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.vungle.ads.RewardedAd;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.utils.ViewUtils;

public class VungleRewardAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.VungleRewardAdRender";

    @Override
    public void destroy(AdWrapper adWrapper) {

    }

    @Override
    @TaskMode(mode = 1)
    public void render(final Context context, ViewGroup rootView, View adView, final AdWrapper wrapper, String adContainerId) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (!(context instanceof Activity) || ViewUtils.activityIsDead(context)) {
                    return;
                }
                // The cast relies on support() having matched a RewardedAd. canPlayAd is checked
                // inside the task, so it reflects the ad's state when the task runs rather than
                // when render was called.
                RewardedAd rewardedAd= (RewardedAd) wrapper.getAd();
                if (rewardedAd.canPlayAd()) {
                    rewardedAd.play(context);
                }else{
                    AdManager.getInstance().unCacheAd(wrapper);
                }
            }
        },0,0);
    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof VungleAdWrapper && adWrapper.getAd() instanceof RewardedAd;
    }

}
