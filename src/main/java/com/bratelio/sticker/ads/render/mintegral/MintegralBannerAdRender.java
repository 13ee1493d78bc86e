/*
 * Places a Mintegral banner view in a host container, sizes it from the banner size stored in the
 * ad info, centres it, and releases the banner on destroy. support accepts only a
 * MintegralAdWrapper whose ad object is an MBBannerView, and render and destroy cast the ad to
 * that type.
 */
package com.bratelio.sticker.ads.render.mintegral;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.mobiwise.materialintro.utils.Utils;

import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdInfo;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;

public class MintegralBannerAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.MintegralBannerAdRender";

    @Override
    public void render(Context context, ViewGroup container, View view, AdWrapper adWrapper, String entry) {
        RelativeLayout adView = ((RelativeLayout) ((MBBannerView) adWrapper.getAd()));

        // A view can have only one parent and addView throws if it still has one, so a banner
        // shown before is detached by clearing its old parent.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }

        container.removeAllViews();

        // The stored width and height are in dp and are converted to pixels; for example, a 320 x
        // 50 dp banner at density 2 gets params of about 640 x 100 px.
        BannerSize adSize = ((MintegralAdInfo) adWrapper.getAdInfo()).getAdSize();
        container.addView(adView, new ViewGroup.LayoutParams(
                Utils.dpToPx(adSize.getWidth()),
                Utils.dpToPx(adSize.getHeight()))
        );

        // addView replaces the params with the container's own LayoutParams subclass, so the
        // branch follows the container type: FrameLayout and LinearLayout get centre gravity,
        // RelativeLayout gets a centre rule, and other containers are left unchanged.
        ViewGroup.LayoutParams lp = adView.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }

        // Requests a layout pass so the changed centring takes effect.
        container.requestLayout();
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        ((MBBannerView) adWrapper.getAd()).release();
    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof MintegralAdWrapper && adWrapper.getAd() instanceof MBBannerView;
    }
}
