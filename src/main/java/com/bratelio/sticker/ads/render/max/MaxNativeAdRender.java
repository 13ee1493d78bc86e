/*
 * Renders an AppLovin MAX native ad held in a MaxNativeAdResult by building a MaxNativeAdView
 * around an app layout and letting the result's own MaxNativeAdLoader fill it. support checks only
 * that getAd() is a MaxNativeAdResult, not the wrapper type. destroy and render both need the
 * loader and the MaxAd from that result, and each skips its work when either is null.
 */
package com.bratelio.sticker.ads.render.max;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;
import com.facebook.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.max.MaxNativeAdResult;
import com.bratelio.sticker.ads.render.BaseAdRender;

public class MaxNativeAdRender extends BaseAdRender {

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper.getAd() instanceof MaxNativeAdResult;
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        MaxNativeAdResult result = (MaxNativeAdResult) adWrapper.getAd();
        MaxNativeAdLoader loader = result.getNativeAdLoader();
        if (loader != null) {
            MaxAd ad = result.getMaxAd();
            if (ad != null) {
                loader.destroy(ad);
            }
        }
    }


    @Override
    public void render(Context context, ViewGroup container, View renderView, AdWrapper adWrapper, String from) {
        MaxNativeAdResult result = (MaxNativeAdResult) adWrapper.getAd();
        MaxNativeAdLoader loader = result.getNativeAdLoader();
        MaxAd ad = result.getMaxAd();
        if (loader != null && ad != null) {
            MaxNativeAdView maxNativeAdView = createNativeAdView(context, renderView);
            // The container is cleared so the native view becomes its only child, and the
            // impression is reported only when both loader and ad exist.
            container.removeAllViews();
            container.addView(maxNativeAdView);
            loader.render(maxNativeAdView, ad);
            //fire impression
            AdManager.getInstance().fireAdImpression(adWrapper);
        }
    }

    private MaxNativeAdView createNativeAdView(Context context, View contentView) {
        // Each asset id is bound only if the layout contains it, so layouts without a title, body,
        // icon, media or call-to-action still build. The title, body and icon ids come from the
        // Facebook R class imported here, while the media and call-to-action ids come from the
        // app's R.
        MaxNativeAdViewBinder.Builder builder = new MaxNativeAdViewBinder.Builder(contentView);
        if (contentView.findViewById(R.id.title) != null) {
            builder.setTitleTextViewId(R.id.title);
        }
        if (contentView.findViewById(R.id.message) != null) {
            builder.setBodyTextViewId(R.id.message);
        }
        if (contentView.findViewById(R.id.icon) != null) {
            builder.setIconImageViewId(R.id.icon);
        }
        if (contentView.findViewById(com.dratetia.textsticker.R.id.cover_layout) != null) {
            builder.setMediaContentViewGroupId(com.dratetia.textsticker.R.id.cover_layout);
        }
        if (contentView.findViewById(com.dratetia.textsticker.R.id.btn_stereo) != null) {
            builder.setCallToActionButtonId(com.dratetia.textsticker.R.id.btn_stereo);
        }
        return new MaxNativeAdView(builder.build(), context);
    }

}
