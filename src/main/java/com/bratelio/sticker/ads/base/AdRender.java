/*
 * Dispatches ad rendering and teardown to the network-specific renderer that accepts a given
 * AdWrapper. A fixed list of renderers for several networks and ad formats is built once in a
 * static block. Each entry point skips a null wrapper or one without an ad, then picks the first
 * renderer whose support check passes, and does nothing when none does. Exceptions from lookup or
 * rendering are caught and logged, except in renderBanner's own view setup before it delegates.
 */
package com.bratelio.sticker.ads.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;
import com.bratelio.sticker.ads.render.admob.AdmobBannerAdRender;
import com.bratelio.sticker.ads.render.admob.AdmobInterstitialAdRender;
import com.bratelio.sticker.ads.render.admob.AdmobNativeAdRender;
import com.bratelio.sticker.ads.render.admob.AdmobRewardAdRender;
import com.bratelio.sticker.ads.render.max.MaxBannerAdRender;
import com.bratelio.sticker.ads.render.max.MaxInterstitialAdRender;
import com.bratelio.sticker.ads.render.max.MaxNativeAdRender;
import com.bratelio.sticker.ads.render.max.MaxRewardAdRender;
import com.bratelio.sticker.ads.render.mintegral.MintegralBannerAdRender;
import com.bratelio.sticker.ads.render.mintegral.MintegralInterstitialAdRender;
import com.bratelio.sticker.ads.render.mintegral.MintegralNativeAdRender;
import com.bratelio.sticker.ads.render.mintegral.MintegralRewardAdRender;
import com.bratelio.sticker.ads.render.pangle.PangleBannerAdRender;
import com.bratelio.sticker.ads.render.pangle.PangleInterstitialAdRender;
import com.bratelio.sticker.ads.render.pangle.PangleNativeAdRender;
import com.bratelio.sticker.ads.render.pangle.PangleRewardAdRender;
import com.bratelio.sticker.ads.render.vungle.VungleBannerAdRender;
import com.bratelio.sticker.ads.render.vungle.VungleInterstitialAdRender;
import com.bratelio.sticker.ads.render.vungle.VungleRewardAdRender;
import com.dratetia.textsticker.R;

import java.util.ArrayList;
import java.util.List;

public class AdRender {
    private static final String TAG = "AD.AdRender";

    /**
     * Shared renderer list in registration order; only the static block fills it and getRender
     * reads it.
     */
    private static List<BaseAdRender> sRenders = new ArrayList<>();

    static {
        // Order matters because getRender returns the first match: a wrapper accepted by more than
        // one renderer goes to the one added earliest.
        sRenders.add(new AdmobBannerAdRender());
        sRenders.add(new AdmobNativeAdRender());
        sRenders.add(new AdmobInterstitialAdRender());
        sRenders.add(new AdmobRewardAdRender());

        sRenders.add(new PangleBannerAdRender());
        sRenders.add(new PangleInterstitialAdRender());
        sRenders.add(new PangleRewardAdRender());
        sRenders.add(new PangleNativeAdRender());

        sRenders.add(new VungleBannerAdRender());
        sRenders.add(new VungleRewardAdRender());
        sRenders.add(new VungleInterstitialAdRender());

        sRenders.add(new MintegralBannerAdRender());
        sRenders.add(new MintegralNativeAdRender());
        sRenders.add(new MintegralRewardAdRender());
        sRenders.add(new MintegralInterstitialAdRender());

        sRenders.add(new MaxBannerAdRender());
        sRenders.add(new MaxInterstitialAdRender());
        sRenders.add(new MaxRewardAdRender());
        sRenders.add(new MaxNativeAdRender());
    }

    /**
     * Releases the wrapper's ad through its renderer. Null wrappers, wrappers whose getAd is null,
     * and wrappers no renderer supports are ignored.
     */
    public static void destroy(final AdWrapper adWrapper) {
        try {
            if (adWrapper == null || adWrapper.getAd() == null) {
                return;
            }

            BaseAdRender render = getRender(adWrapper);
            if (render == null) {
                return;
            }
            render.destroy(adWrapper);
        } catch (Exception e) {
            Logger.e(TAG, "destroy: ", e);
        }
    }

    /**
     * Linear scan in which the first support hit wins. A null result means no registered renderer
     * handles the wrapper, and the callers then return silently.
     */
    private static BaseAdRender getRender(AdWrapper adWrapper) {
        for (BaseAdRender render : sRenders) {
            if (render.support(adWrapper)) {
                return render;
            }
        }
        return null;
    }

    /**
     * Renders into container with adView as the supplied view; container, adView and the layout
     * name go to the chosen renderer unchanged.
     */
    public static void render(final Context context, final ViewGroup container, final View adView,
                              final AdWrapper adWrapper, final String layout) {
        try {
            if (adWrapper == null || adWrapper.getAd() == null) {
                return;
            }

            BaseAdRender render = getRender(adWrapper);
            if (render == null) {
                return;
            }
            render.render(context, container, adView, adWrapper, layout);
        } catch (Exception e) {
            Logger.e(TAG, "render: ", e);
        }
    }

    /**
     * 渲染全屏广告
     */
    public static void render(final Activity activity, final AdWrapper adWrapper, final String layout) {
        // Full-screen path: the activity serves as the context, and container and adView are
        // passed as null.
        try {
            if (adWrapper == null || adWrapper.getAd() == null) {
                return;
            }

            BaseAdRender render = getRender(adWrapper);
            if (render == null) {
                return;
            }
            render.render(activity, null, null, adWrapper, layout);
        } catch (Exception e) {
            Logger.e(TAG, "render: ", e);
        }
    }

    /**
     * Full-screen ad of the wrapper's own position.
     */
    public static void render(final Activity activity, final AdWrapper adWrapper) {
        // The null check guards only the pid lookup; the three-argument overload then returns
        // early for a null wrapper.
        render(activity, adWrapper, adWrapper == null ? null : adWrapper.getPid());
    }

    /**
     * A screen's banner slot. With no contentView the slot is cleared and a new banner content
     * view is inflated for it; a given contentView (the slot's current one) is reused.
     */
    public static void renderBanner(final Activity activity, final AdWrapper adWrapper, final ViewGroup container,
                                    @Nullable View contentView) {
        // Checked before touching the container, so a wrapper with no ad leaves the slot's
        // existing views and visibility unchanged.
        if (adWrapper == null || adWrapper.getAd() == null) {
            return;
        }
        // Old views are removed only when a fresh content view is inflated. The new view is not
        // attached here; it goes to the renderer together with the container.
        if (contentView == null) {
            container.removeAllViews();
            contentView = View.inflate(activity, R.layout.ads_banner_content, null);
        }
        // The slot is made visible before rendering and stays visible even if the renderer throws,
        // since render only logs its exceptions.
        container.setVisibility(View.VISIBLE);
        // The wrapper's own pid is used as the layout argument, as in the two-argument full-screen
        // overload.
        render(activity, container, contentView, adWrapper, adWrapper.getPid());
    }
}
