/*
 * Places a Vungle banner into a host container, centers it there, and tears it down through
 * finishAd. support picks this renderer only for a VungleAdWrapper holding a BannerAd, and the
 * casts in render and destroy rely on that pairing.
 */
package com.bratelio.sticker.ads.render.vungle;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.vungle.ads.BannerAd;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.vungle.VungleAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;

public class VungleBannerAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.VungleBannerAdRender";

    @Override
    public void render(Context context, ViewGroup rootView, View adView, AdWrapper adWrapper, String adContainerId) {

        BannerAd bannerAd= (BannerAd) adWrapper.getAd();
        if (bannerAd==null) return;

        // An Android View can have only one parent, so the banner is detached from any earlier
        // container first; addView would otherwise throw IllegalStateException.
        if (bannerAd.getBannerView()!=null && bannerAd.getBannerView().getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerAd.getBannerView().getParent()).removeView(bannerAd.getBannerView());
        }

        // Clearing first leaves the banner as the root's only child.
        rootView.removeAllViews();
        rootView.addView(bannerAd.getBannerView());
        ViewGroup.LayoutParams layoutParams=bannerAd.getBannerView().getLayoutParams();

        // The params class follows the parent layout type, so centering is set per type; any other
        // type keeps its default placement.
        if (layoutParams instanceof FrameLayout.LayoutParams){
            ((FrameLayout.LayoutParams) layoutParams).gravity= Gravity.CENTER;
        }else  if (layoutParams instanceof RelativeLayout.LayoutParams){
            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        }else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity=Gravity.CENTER;
        }
        // Gravity and rules were changed in place on the existing params object, so a layout pass
        // is requested to apply them.
        rootView.requestLayout();
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        BannerAd bannerAd= (BannerAd) adWrapper.getAd();
        bannerAd.finishAd();
    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof VungleAdWrapper && adWrapper.getAd() instanceof BannerAd;
    }
}
