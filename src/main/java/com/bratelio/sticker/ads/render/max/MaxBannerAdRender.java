/*
 * Places an AppLovin MAX banner MaxAdView into a host container, sizing it either adaptively or
 * from its ad format, then reports an impression through AdManager. support matches a MaxAdWrapper
 * holding a MaxAdView. render does all its view work inside an InjectUITask given to
 * TaskHelper.exec, and destroy destroys the MaxAdView.
 */
package com.bratelio.sticker.ads.render.max;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.pojo.AdBannerSize;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.max.MaxAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;

public class MaxBannerAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.MaxBannerAdRender";

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof MaxAdWrapper && adWrapper.getAd() instanceof MaxAdView;
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        MaxAdView adView = (MaxAdView) adWrapper.getAd();
        adView.destroy();
    }

    @Override
    @TaskMode(mode = 1)
    public void render(Context context, ViewGroup container, View renderView, AdWrapper adWrapper, String from) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                MaxAdView adView = (MaxAdView) adWrapper.getAd();
                // A view can have only one parent, so the banner is detached first; every child of
                // that old parent goes with it.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeAllViews();
                }
                adView.setBackgroundColor(Color.WHITE);

                int w = 0;
                int h = 0;
                // SMART_BANNER uses the adaptive height for the Activity, a full-width view and
                // the adaptive_banner extra; if context is not an Activity, w and h stay 0 and the
                // banner is added with zero size.
                if (adWrapper.getAdInfo().getBannerSize() == AdBannerSize.SMART_BANNER) {
                    if (context instanceof Activity) {
                        h = Utils.dip2px(MaxAdFormat.BANNER.getAdaptiveSize((Activity) context).getHeight());
                        w = ViewGroup.LayoutParams.MATCH_PARENT;
                        adView.setExtraParameter("adaptive_banner", "true");
                    }
                } else {
                    AppLovinSdkUtils.Size adSize = adView.getAdFormat().getSize();
                    // Fixed formats convert the format's dp size to pixels; for example, 320×50 dp
                    // at a scale of 2 gives 640×100.
                    w = Utils.dip2px(adSize.getWidth());
                    h = Utils.dip2px(adSize.getHeight());
                }

                // Clearing the container leaves the banner as its only child.
                container.removeAllViews();
                container.addView(adView, new ViewGroup.LayoutParams(w, h));

                ViewGroup.LayoutParams params = adView.getLayoutParams();
                // The container converts the plain LayoutParams into its own subclass on addView,
                // so this picks centering for FrameLayout, RelativeLayout or LinearLayout hosts
                // and leaves others as added.
                if (params instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
                } else if (params instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (params instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
                }
                container.requestLayout();
                //fire impression
                AdManager.getInstance().fireAdImpression(adWrapper);
            }
        }, 0L, 0L);
    }

}
