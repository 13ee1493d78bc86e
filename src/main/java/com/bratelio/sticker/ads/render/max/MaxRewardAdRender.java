/*
 * Shows a loaded AppLovin MAX rewarded ad and destroys it on request; support matches a
 * MaxAdWrapper holding a MaxRewardedAd.
 */
package com.bratelio.sticker.ads.render.max;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.max.MaxAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.utils.ViewUtils;

public class MaxRewardAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.MaxRewardAdRender";

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof MaxAdWrapper && adWrapper.getAd() instanceof MaxRewardedAd;
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        MaxRewardedAd rewardedAd = (MaxRewardedAd) adWrapper.getAd();
        rewardedAd.destroy();
    }

    @Override
    public void render(Context context, ViewGroup container, View renderView, AdWrapper adWrapper, String from) {
        // render acts on the calling thread and shows the ad only when context is a live Activity
        // and isReady is true; otherwise it returns silently and no reward flow starts.
        if (context instanceof Activity && !ViewUtils.activityIsDead(context)) {
            MaxRewardedAd rewardedAd = (MaxRewardedAd) adWrapper.getAd();
            if (rewardedAd.isReady()) {
                rewardedAd.showAd();
            }
        }
    }

}
