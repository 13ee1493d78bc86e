/*
 * Sizes and positions the container views that host ads, and maps AdBannerSize values to pixel
 * sizes read from dimension resources. The layout helpers edit the container's existing layout
 * params in place and then request a layout pass. Failures are logged rather than thrown, so the
 * params keep whatever state they reached.
 */
package com.bratelio.sticker.ads.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;

import com.google.android.gms.ads.AdView;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.uikit.R;
import com.bratelio.sticker.ads.pojo.AdBannerSize;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.admob.AdmobAdWrapper;
import com.bratelio.sticker.utils.ViewUtils;

public class AdViewUtils {
    private static final String TAG = "AD.AdViewUtils";

    public static void adjustBannerRootView(ViewGroup root, AdWrapper adWrapper) {
        if (root == null) {
            return;
        }
        try {
            // The root must already have layout params; without them the call fails and the
            // failure is only logged.
            ViewGroup.LayoutParams lp = root.getLayoutParams();
            int lpHeight = lp.height;
            // Only an AdMob wrapper holding a banner AdView changes the height; every other case
            // writes back the height the root already had.
            if (adWrapper instanceof AdmobAdWrapper && adWrapper.getAd() instanceof AdView) {
                AdmobAdWrapper admobAdWrapper = (AdmobAdWrapper) adWrapper;
                lpHeight = admobAdWrapper.getBannerHeight(root.getContext());
            }
            lp.height = lpHeight;
            // Centres the ad inside its parent according to the type of the ad view's own layout
            // params; any other params type is left uncentred.
            if (adWrapper.getAd() instanceof View) {
                ViewGroup.LayoutParams adLp = ((View) adWrapper.getAd()).getLayoutParams();
                if (adLp instanceof FrameLayout.LayoutParams) {
                    ((FrameLayout.LayoutParams) adLp).gravity = Gravity.CENTER;
                } else if (adLp instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) adLp).addRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (adLp instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) adLp).gravity = Gravity.CENTER;
                }
            }
            // Changing fields of the params object does not schedule a new layout by itself, so it
            // is requested here.
            root.requestLayout();
        } catch (Exception e) {
            Logger.e(TAG, "adjustBannerRootView", e);
        }
    }
    
    public static void adjustPostRootView(ViewGroup root) {
        if (root == null) {
            return;
        }
        try {
            // Needs margin-capable layout params; any other type makes the cast fail, and the
            // failure is only logged.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) root.getLayoutParams();
            // Left, top and right margins all use common_12, and the bottom margin is zero.
            lp.setMargins(ViewUtils.getDPPX(R.dimen.common_12), ViewUtils.getDPPX(R.dimen.common_12), ViewUtils.getDPPX(R.dimen.common_12), 0);
            root.requestLayout();
        } catch (Exception e) {
            Logger.e(TAG, "adjustBannerRootView", e);
        }
    }

    public static int getBannerHeight(AdBannerSize adBannerSize) {
        // SMART_BANNER returns the WRAP_CONTENT constant rather than a pixel count, so callers
        // should hand it to layout params, not do arithmetic with it. Any value not listed falls
        // back to the common_50 height.
        switch (adBannerSize) {
            case BANNER:
                return ViewUtils.getDPPX(R.dimen.common_50);
            case LARGE_BANNER:
                return ViewUtils.getDPPX(R.dimen.common_90);
            case MEDIUM_BANNER:
                return ViewUtils.getDPPX(R.dimen.common_250);
            case SMART_BANNER:
                return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return ViewUtils.getDPPX(R.dimen.common_50);
    }

    public static int getBannerWidth(AdBannerSize adBannerSize) {
        // SMART_BANNER and any value not listed yield the MATCH_PARENT constant rather than a
        // pixel width.
        switch (adBannerSize) {
            case BANNER:
                return ViewUtils.getDPPX(R.dimen.common_320);
            case LARGE_BANNER:
                return ViewUtils.getDPPX(R.dimen.common_320);
            case MEDIUM_BANNER:
                return ViewUtils.getDPPX(R.dimen.common_300);
            case SMART_BANNER:
                return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public static Drawable getTextDrawable(Context context, @DrawableRes int res) {
        // Bounds are set to the drawable's minimum size because TextView.setCompoundDrawables
        // draws with the bounds already set, and a new drawable's bounds are empty.
        Drawable resource = context.getResources().getDrawable(res);
        resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
        return resource;
    }

    public static void setBackgroundResource(View tagView, int resId) {
        // An OutOfMemoryError while loading the background is logged at debug level, and any other
        // Throwable is ignored.
        try {
            tagView.setBackgroundResource(resId);
        } catch (OutOfMemoryError e) {
            Logger.d(TAG, "Caught OutOfMemoryError while attempting to setBackgroundResource");
        } catch (Throwable e) {
            // do nothing
        }
    }

    // no-op
    public static void destroy(ViewGroup... viewGroups) {
    }

}
