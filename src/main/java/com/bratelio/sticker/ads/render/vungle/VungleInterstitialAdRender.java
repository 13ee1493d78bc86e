/*
 * Shows a Vungle interstitial full screen. Render queues a UI task through TaskHelper; the task
 * plays the ad on the given Activity if the ad says it can play, and otherwise drops the wrapper
 * from AdManager's cache. The host and ad views are unused, and destroy does nothing.
 */
package com.bratelio.sticker.ads.render.vungle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.vungle.ads.InterstitialAd;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.utils.ViewUtils;

public class VungleInterstitialAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.VungleInterstitialAdRender";

    @Override
    public void destroy(AdWrapper adWrapper) {

    }

    @Override
    @TaskMode(mode = 1)
    public void render(final Context context, ViewGroup rootView, View adView, final AdWrapper wrapper, String adContainerId) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Playing needs a live Activity. For any other context, or a finished Activity,
                // the task returns without playing and without touching AdManager's cache.
                if (!(context instanceof Activity) || ViewUtils.activityIsDead(context)) {
                    return;
                }
                InterstitialAd interstitialAd= (InterstitialAd) wrapper.getAd();
                if (interstitialAd.canPlayAd()) {
                    interstitialAd.play(context);
                }else{
                    AdManager.getInstance().unCacheAd(wrapper);
                }
            }
        },0,0);
    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof VungleAdWrapper && adWrapper.getAd() instanceof InterstitialAd;
    }

}
