/*
 * Binds a loaded AdMob NativeAd to an app-supplied layout by wrapping that layout in a
 * NativeAdView inside the host container. render adjusts the layout and inserts the NativeAdView.
 * It registers the headline, body, icon, call-to-action and media views it finds by id, fills text
 * and images through BaseAdRender helpers, and finally hands the ad to the NativeAdView. A missing
 * id simply skips that asset, and destroy releases the NativeAd itself.
 */
package com.bratelio.sticker.ads.render.admob;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.calrolin.common.appertizers.Logger;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.ads.widget.CircleImageView;
import com.bratelio.sticker.ads.widget.RectFrameLayout;

import java.util.List;

public class AdmobNativeAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.AdmobUnifiedAdRender";

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof AdmobAdWrapper && adWrapper.getAd() instanceof NativeAd;
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        Logger.d(TAG, "destroy [" + adWrapper.getPid() + "]");
        ((NativeAd) adWrapper.getAd()).destroy();
    }

    @Override
    public void render(Context context, ViewGroup container, View contentView, AdWrapper adWrapper, String from) {
        NativeAd nativeAd = (NativeAd) adWrapper.getAd();

        RectFrameLayout rectFrameLayout = contentView.findViewById(R.id.rect_frame_layout);
        if (rectFrameLayout != null) {
            rectFrameLayout.setRatio(0.5235602f);
        }
        SimpleDraweeView coverImage = contentView.findViewById(R.id.coverimage);
        if (coverImage != null) {
            // The cover image is hidden here, but the first ad image is still passed to
            // loadAdImage for it later; the MediaView added to cover_layout carries the ad's media
            // instead.
            coverImage.setVisibility(View.GONE);
        }

        int index = 0;
        View blurView = container.findViewById(R.id.blur_bg);
        if (blurView != null) {
            // When the container has a blur_bg view, the ad view goes in at position 1 instead of
            // 0, leaving the container's first child below it in drawing order.
            index = 1;
        }
        NativeAdView nativeAdView = new NativeAdView(context);
        nativeAdView.setId(R.id.ad_real_view);
        container.addView(nativeAdView, index);
        // addView without params gave the NativeAdView the container's default LayoutParams, so
        // the content height copies whatever that default holds, such as MATCH_PARENT for a
        // FrameLayout container.
        int itemHeight = nativeAdView.getLayoutParams().height;
        nativeAdView.addView(contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        // These lookups run on nativeAdView after contentView is attached, so ids inside the app
        // layout are found and can be registered as the ad's assets.
        TextView titleTv = nativeAdView.findViewById(com.facebook.R.id.title);
        if (titleTv != null) {
            nativeAdView.setHeadlineView(titleTv);
        }
        TextView descTv = nativeAdView.findViewById(com.facebook.R.id.message);
        if (descTv != null) {
            nativeAdView.setBodyView(descTv);
        }

        SimpleDraweeView iconImage = nativeAdView.findViewById(com.facebook.R.id.icon);
        if (iconImage != null) {
            nativeAdView.setIconView(iconImage);
        }

        TextView ctaTv = nativeAdView.findViewById(R.id.btn_stereo);
        if (ctaTv != null) {
            nativeAdView.setCallToActionView(ctaTv);
        }
        View headIconLayout = nativeAdView.findViewById(R.id.icon_layout);
        if (headIconLayout != null) {
            headIconLayout.setVisibility(View.VISIBLE);
        }

        initTextView(nativeAd.getHeadline(), titleTv);
        initTextView(nativeAd.getBody(), descTv);
        initTextView(nativeAd.getCallToAction(), ctaTv);

        // A CircleImageView icon passes true to loadAdIcon and any other non-null icon view passes
        // false; a URI that is not http or https skips loading in both cases and leaves the icon
        // layout visible.
        if (nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null && iconImage instanceof CircleImageView) {
            String url = nativeAd.getIcon().getUri().toString();
            if (URLUtil.isNetworkUrl(url)) {
                loadAdIcon(url, iconImage, headIconLayout, true);
            }
        } else if (nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null && iconImage != null) {
            String url = nativeAd.getIcon().getUri().toString();
            if (URLUtil.isNetworkUrl(url)) {
                loadAdIcon(url, iconImage, headIconLayout, false);
            }
        } else {
            // Reached when the ad has no icon URI or the layout has no icon view; in the latter
            // case nothing is hidden.
            if (iconImage != null) {
                iconImage.setVisibility(View.GONE);
                if (headIconLayout != null) {
                    headIconLayout.setVisibility(View.GONE);
                }
            }
        }

        FrameLayout mediaLayout = contentView.findViewById(R.id.cover_layout);
        if (mediaLayout != null) {
            MediaView mediaView = new MediaView(context);
            mediaLayout.addView(mediaView);
            nativeAdView.setMediaView(mediaView);
        }
        List<NativeAd.Image> imageList = nativeAd.getImages();
        if (imageList != null && imageList.size() > 0) {
            // Only the first image is used, and its URL feeds the cover view and both blurred
            // backgrounds.
            if (nativeAd.getImages().get(0).getUri() != null) {
                String bgUrl = nativeAd.getImages().get(0).getUri().toString();
                loadAdImage(context, bgUrl, coverImage);
                doHandleFlashView(context, bgUrl, from, container, contentView);
            }
        }
        // Called last so the NativeAdView binds the ad after every asset view above has been
        // registered.
        nativeAdView.setNativeAd(nativeAd);
    }


    private void doHandleFlashView(Context context, String bgUrl, String from, View container, View contentView) {
        // Loads the same URL twice more: into coverimage_bg inside the content layout and into
        // blur_bg in the container, the latter with loadAdImage's extra true flag.
        SimpleDraweeView blurImage = contentView.findViewById(R.id.coverimage_bg);
        if (blurImage != null) {
            loadAdImage(context, bgUrl, blurImage);
        }

        SimpleDraweeView blurBg = container.findViewById(R.id.blur_bg);
        if (blurBg != null) {
            loadAdImage(context, bgUrl, blurBg, true);
        }
    }
}
