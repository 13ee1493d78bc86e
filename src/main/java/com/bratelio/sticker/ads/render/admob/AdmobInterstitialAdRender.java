/*
 * Shows a loaded AdMob InterstitialAd full screen over the calling Activity. support matches an
 * AdmobAdWrapper whose ad is an InterstitialAd. render hands the show call to TaskHelper.exec as
 * an InjectUITask, with zero for both long arguments, and destroy only writes a debug log.
 */
package com.bratelio.sticker.ads.render.admob;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.utils.ViewUtils;

public class AdmobInterstitialAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.AdmobInterstitialAdRender";

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof AdmobAdWrapper && adWrapper.getAd() instanceof InterstitialAd;
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        Logger.d(TAG, "destroy [" + adWrapper.getPid() + "]");
    }

    @Override
    @TaskMode(mode = 1)
    public void render(Context context, ViewGroup container, View renderView, AdWrapper adWrapper, String from) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // show needs an Activity, so a plain Context, or an Activity that
                // ViewUtils.activityIsDead reports as dead, leads to nothing being shown, with no
                // callback or log.
                if (context instanceof Activity && !ViewUtils.activityIsDead(context)) {
                    InterstitialAd interstitialAd = (InterstitialAd) adWrapper.getAd();
                    interstitialAd.show((Activity) context);
                }
            }
        }, 0L, 0L);
    }

}
