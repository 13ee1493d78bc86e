/*
 * Places a loaded AdMob banner AdView into a host container and releases it on demand. support
 * accepts only an AdmobAdWrapper holding an AdView, and render and destroy cast getAd() to AdView
 * without checking, so a caller picks this render through support first. render detaches the view
 * from any earlier parent, inserts it at its AdSize, then centers it according to the container's
 * layout type.
 */
package com.bratelio.sticker.ads.render.admob;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.Utils;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;

public class AdmobBannerAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.AdmobBannerAdRender";

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof AdmobAdWrapper && adWrapper.getAd() instanceof AdView;
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        Logger.d(TAG, "destroy [" + adWrapper.getPid() + "]");
        ((AdView) adWrapper.getAd()).destroy();
    }

    @Override
    public void render(Context context, ViewGroup container, View renderView, AdWrapper adWrapper, String from) {
        AdView adView = (AdView) adWrapper.getAd();
        // An Android view can have only one parent, so the banner is detached first;
        // removeAllViews clears every child of that old parent, not just the banner.
        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeAllViews();
        }

        int w = Utils.dip2px(adView.getAdSize().getWidth());
        int h = Utils.dip2px(adView.getAdSize().getHeight());
        container.addView(adView, 0, new ViewGroup.LayoutParams(w, h));

        ViewGroup.LayoutParams params = adView.getLayoutParams();
        // addView converts the plain LayoutParams into the container's own subclass, so this check
        // tells FrameLayout, RelativeLayout and LinearLayout hosts apart; any other container type
        // gets no centering.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = Gravity.CENTER;
        } else if (params instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
        }
        container.requestLayout();
    }


}
