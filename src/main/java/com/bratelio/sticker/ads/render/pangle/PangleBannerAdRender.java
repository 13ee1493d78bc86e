/*
 * Shows a Pangle banner by moving its view into the container and centring it, and destroys the
 * PAGBannerAd on destroy. Unlike the Mintegral banner, no explicit size is set: the view keeps its
 * own params or the container's defaults.
 */
package com.bratelio.sticker.ads.render.pangle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.pangle.PangleAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;

public class PangleBannerAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.PangleBannerAdRender";

    @Override
    public void render(Context context, ViewGroup container, View view, AdWrapper adWrapper, String entry) {
        View bannerView = ((PAGBannerAd) adWrapper.getAd()).getBannerView();
        // A banner with no view leaves the container untouched.
        if (bannerView == null) {
            return;
        }

        // addView throws for a view that still has a parent, so a banner shown before is detached
        // from its old parent first.
        if (bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeAllViews();
        }

        container.removeAllViews();
        container.addView(bannerView);

        // The params now have the container's type, so FrameLayout and LinearLayout get centre
        // gravity, RelativeLayout gets a centre rule, and other containers keep default placement.
        ViewGroup.LayoutParams lp = bannerView.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }

        container.requestLayout();
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        ((PAGBannerAd) adWrapper.getAd()).destroy();
    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof PangleAdWrapper && adWrapper.getAd() instanceof PAGBannerAd;
    }
}
