/*
 * Puts the ad view of a Mintegral advanced native ad into a container, centres it, and resumes the
 * handler once the view is laid out; destroy releases the handler. The static resume lets a caller
 * notify the handler again outside render.
 */
package com.bratelio.sticker.ads.render.mintegral;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.pojo.impl.mintegral.MintegralAdWrapper;
import com.bratelio.sticker.ads.render.BaseAdRender;

public class MintegralNativeAdRender extends BaseAdRender {
    private static final String TAG = "AD.Render.MintegralNativeAdRender";

    /**
     * Does nothing for a null wrapper or for one whose ad is not an MBNativeAdvancedHandler, so it
     * can be called with any wrapper.
     */
    public static void resume(AdWrapper adWrapper) {
        if (adWrapper == null) {
            return;
        }

        if (((adWrapper.getAd() instanceof MBNativeAdvancedHandler))) {
            ((MBNativeAdvancedHandler) adWrapper.getAd()).onResume();
        }
    }

    @Override
    public void render(Context context, ViewGroup container, View view, AdWrapper adWrapper, String entry) {
        MBNativeAdvancedHandler mNativeHandler = (MBNativeAdvancedHandler) adWrapper.getAd();

        final ViewGroup layout = mNativeHandler.getAdViewGroup();
        // Without an ad view group there is nothing to show, so the container keeps its current
        // children.
        if (layout == null) {
            return;
        }

        // A view can have only one parent, so a layout shown before is detached from its old
        // parent before addView.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeAllViews();
        }

        container.removeAllViews();
        container.addView(layout);

        // addView gives the layout the container's own params type, so the centring branch follows
        // the container: gravity for FrameLayout or LinearLayout, a centre rule for
        // RelativeLayout, nothing otherwise.
        ViewGroup.LayoutParams lp = layout.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }

        container.requestLayout();
        // post queues onResume behind the layout pass requested above, so the handler is resumed
        // only after its view is in the container; if the container is not attached yet, the call
        // waits until it is.
        container.post(() -> {
            mNativeHandler.onResume();
        });
    }

    @Override
    public void destroy(AdWrapper adWrapper) {
        ((MBNativeAdvancedHandler) adWrapper.getAd()).release();
    }

    @Override
    public boolean support(AdWrapper adWrapper) {
        return adWrapper instanceof MintegralAdWrapper && adWrapper.getAd() instanceof MBNativeAdvancedHandler;
    }
}
