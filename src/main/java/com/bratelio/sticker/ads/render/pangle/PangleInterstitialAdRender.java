/*
 * Shows a Pangle interstitial over the given activity inside a task passed to TaskHelper.exec
 * rather than calling show directly. The context must be an Activity that ViewUtils.activityIsDead
 * does not report as dead, or nothing is shown. The container and view are unused, and destroy
 * does nothing.
 */
package com.bratelio.sticker.ads.render.pangle;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.pangle.PangleAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.utils.ViewUtils;

public class PangleInterstitialAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.PangleInterstitialAdRender";

    @Override
    @TaskMode(mode = 1)
    public void render(Context activityContext, ViewGroup container, View view, AdWrapper adWrapper, String entry) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // show takes an Activity, so any other kind of Context, such as an application
                // context, is ignored.
                if (activityContext instanceof Activity) {
                    // The check runs when the task executes, so an activity that has ended since
                    // render was called is still skipped.
                    if (!ViewUtils.activityIsDead(activityContext)) {
                        ((PAGInterstitialAd) adWrapper.getAd()).show((Activity) activityContext);
                    }
                }
            }
        }, 0, 0);
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof PangleAdWrapper && adWrapper.getAd() instanceof PAGInterstitialAd;
    }
}
