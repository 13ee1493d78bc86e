/*
 * Puts a Mintegral native-advanced ad into a feed card. The ad's view group comes from an
 * MBNativeAdvancedHandler. That view group is taken out of any earlier parent and given an id. It
 * is added to the content area along with a badge aligned to its top-start corner. It is then
 * centred by editing whichever type of layout params it ended up with. The layout is requested
 * again, and the handler's onResume is posted to run after bindAd returns.
 */
package com.bratelio.sticker.ads.feed.impl.mintegral;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.utils.ViewUtils;

public class MintegralNativeImplViewHolder extends BaseAdImplViewHolder {

    private FrameLayout mRootView;
    protected RelativeLayout mContentView;

    public MintegralNativeImplViewHolder(ViewGroup parent, String feedType) {
        super(parent, feedType);
        mRootView = (FrameLayout) mItemView.findViewById(R.id.root);
        mContentView = (RelativeLayout) mItemView.findViewById(R.id.content_view);
    }

    @Override
    public View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_feed_common_banner_card, parent, false);
    }

    @Override
    public void bindAd(AdWrapper adWrapper) {
        if (adWrapper == null || !(adWrapper.getAd() instanceof MBNativeAdvancedHandler)) {
            return;
        }
        MBNativeAdvancedHandler handler = (MBNativeAdvancedHandler) adWrapper.getAd();
        // The handler may not have a view yet. In that case the card is left untouched.
        ViewGroup hv = handler.getAdViewGroup();
        if (hv == null) {
            return;
        }
        // The view group is detached from the card that last held it, because adding a view that
        // still has a parent throws IllegalStateException.
        if (hv.getParent() != null) {
            ((ViewGroup) hv.getParent()).removeAllViews();
        }
        updateAdViewLatout(adWrapper, mRootView);

        hv.setId(R.id.ad_real_view);
        ImageView flagView = new ImageView(mContext);
        flagView.setImageResource(R.drawable.ads_badge_grey);
        RelativeLayout.LayoutParams flagParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        flagParam.addRule(RelativeLayout.ALIGN_START, R.id.ad_real_view);
        flagParam.addRule(RelativeLayout.ALIGN_TOP, R.id.ad_real_view);

        mContentView.removeAllViews();
        int padding = ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_5);
        mContentView.setPadding(0, padding, 0, padding);
        // The view is added without explicit params, so the content area keeps or converts the
        // params the view already has.
        mContentView.addView(hv);
        mContentView.addView(flagView, flagParam);

        // The params are read after addView, so they are the ones the content area actually holds.
        // Each supported type is centred in its own way, and any other type is left as it is.
        ViewGroup.LayoutParams lp = hv.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        } else if (lp instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (lp instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) lp).gravity = Gravity.CENTER;
        }
        // The params were changed in place rather than passed to setLayoutParams, so a new layout
        // pass is requested to apply the centring.
        mContentView.requestLayout();
        // Posting defers onResume until after the current bind has finished and the view sits in
        // the card.
        mContentView.post(() -> handler.onResume());
    }

    @Override
    public void unbind() {
        super.unbind();
    }

}
