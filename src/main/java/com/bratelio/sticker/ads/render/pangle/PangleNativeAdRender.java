/*
 * Binds a Pangle native ad's data into a view the caller supplies, registers that view with the
 * SDK for clicks and impressions, and then puts it into the container. The icon, button and cover
 * are optional: each is filled only when the view has a matching id. The listener forwards the
 * clicks and shows the SDK reports to AdManager, and destroy does nothing.
 */
package com.bratelio.sticker.ads.render.pangle;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.pangle.PangleAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.ads.widget.RectFrameLayout;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.ArrayList;
import java.util.List;

public class PangleNativeAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.PangleNativeAdRender";

    @Override
    public void render(Context context, ViewGroup container, View view, AdWrapper adWrapper, String entry) {
        PAGNativeAd pagNativeAd = ((PAGNativeAd) adWrapper.getAd());
        PAGNativeAdData nativeAdData = pagNativeAd.getNativeAdData();

        RectFrameLayout rectFrameLayout = view.findViewById(R.id.rect_frame_layout);
        // The fixed ratio is applied unless the frame's tag equals "quit", in which case the frame
        // keeps its own ratio.
        if (rectFrameLayout != null && !TextUtilsEx.equals(rectFrameLayout.getTag(), "quit")) {
            rectFrameLayout.setRatio(0.5235602f);
        }

        // clickViews collects the media cover and clickButtonViews the call-to-action button; each
        // list stays empty when the view lacks that id, and both go to registerViewForInteraction.
        List<View> clickViews = new ArrayList<>();
        List<View> clickButtonViews = new ArrayList<>();

        // The title and description ids come from the Facebook R class, so the supplied layout
        // must use those ids.
        TextView titleView = (TextView) view.findViewById(com.facebook.R.id.title);
        initTextView(nativeAdData.getTitle(), titleView);

        TextView messageTextView = (TextView) view.findViewById(com.facebook.R.id.message);
        initTextView(nativeAdData.getDescription(), messageTextView);

        TextView stereoTv = (TextView) view.findViewById(R.id.btn_stereo);
        initTextView(nativeAdData.getButtonText(), stereoTv);
        if (stereoTv != null) {
            clickButtonViews.add(stereoTv);
        }

        // The icon loads only when both the image view and the ad's icon item exist; loadAdIcon is
        // not defined in this class.
        SimpleDraweeView ivAdIcon = view.findViewById(com.facebook.R.id.icon);
        if (ivAdIcon != null) {
            PAGImageItem icon = nativeAdData.getIcon();
            if (icon != null) {
                loadAdIcon(icon.getImageUrl(), ivAdIcon, null, false);
            }
        }

        FrameLayout coverLayout = view.findViewById(R.id.cover_layout);
        if (coverLayout != null) {
            clickViews.add(coverLayout);
            // The cover is cleared before the SDK media view is added, so rendering again into the
            // same view does not stack media views.
            coverLayout.removeAllViews();
            coverLayout.addView(nativeAdData.getMediaView());
        }

        // Registration runs after the fields are filled, so the registered cover already holds the
        // media view.
        pagNativeAd.registerViewForInteraction((ViewGroup) view, clickViews, clickButtonViews, null,
                new PAGNativeAdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        // Reports the click for the same wrapper to AdManager.
                        AdManager.getInstance().fireAdClick(adWrapper);
                    }

                    @Override
                    public void onAdDismissed() {
                    }

                    @Override
                    public void onAdShowed() {
                        // The SDK's show callback, not the addView below, is what reports the
                        // impression.
                        AdManager.getInstance().fireAdImpression(adWrapper);
                    }
                });

        // The container is emptied and the view added last, so it appears only once it is fully
        // bound and registered.
        container.removeAllViews();
        container.addView(view);
    }

    @Override
    public void destroy(AdWrapper adWrapper) {

    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof PangleAdWrapper && adWrapper.getAd() instanceof PAGNativeAd;
    }
}
