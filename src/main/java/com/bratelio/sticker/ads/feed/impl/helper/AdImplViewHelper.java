/*
 * Builds the view holder for each ad layout in the feed and binds ad text and images to its views.
 * createAdImplViewHolder gets an integer view type and finds the layout it came from by comparing
 * it with the hashCode of each FeedTypeEx key. It then creates the provider-specific holder for
 * that key and passes the key on, so the holder knows its banner size or native style.
 * initTextView, loadCover and loadIcon are static binding helpers with no shared state.
 */
package com.bratelio.sticker.ads.feed.impl.helper;

import static com.bratelio.sticker.ads.feed.impl.helper.FeedTypeEx.*;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bratelio.sticker.ads.feed.BaseAdImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.admob.AdMobBannerImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.admob.AdMobIconImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.admob.AdMobImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.max.MaxBannerImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.max.MaxIconImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.mintegral.MintegralBannerImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.mintegral.MintegralNativeImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.pangle.PangleBannerImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.pangle.PangleIconImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.pangle.PangleImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.vungle.VungleBannerImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.vungle.VungleIconImplViewHolder;
import com.bratelio.sticker.ads.feed.impl.vungle.VungleImplViewHolder;
import com.bratelio.sticker.utils.ImageLoader;

public class AdImplViewHelper {
    public static final float AD_IMG_RATIO = 0.5235602f;

    /**
     * Maps a view type to a new holder. The view type must equal the String.hashCode() of one
     * FeedTypeEx key. The branches are checked in order and the first equal hash wins, so if two
     * keys ever had the same hash, the later key could never be reached. Banner keys of one
     * provider share one banner holder class. Icon-style native keys of one provider share one
     * icon holder class, and the key tells the holder which size to use.
     */
    public static BaseAdImplViewHolder createAdImplViewHolder(ViewGroup parent, int viewType) {
        // Nothing reassigns this, so it is only ever returned as null, for a view type that
        // matches no key. Callers must handle that null.
        BaseAdImplViewHolder feedImplViewHolder = null;
        if (ADMOB_BANNER_BANNER.hashCode() == viewType) {
            return new AdMobBannerImplViewHolder(parent, ADMOB_BANNER_BANNER);
        } else if (ADMOB_BANNER_LARGE_BANNER.hashCode() == viewType) {
            return new AdMobBannerImplViewHolder(parent, ADMOB_BANNER_LARGE_BANNER);
        } else if (ADMOB_BANNER_MEDIUM_BANNER.hashCode() == viewType) {
            return new AdMobBannerImplViewHolder(parent, ADMOB_BANNER_MEDIUM_BANNER);
        } else if (ADMOB_BANNER_SMART_BANNER.hashCode() == viewType) {
            return new AdMobBannerImplViewHolder(parent, ADMOB_BANNER_SMART_BANNER);
        } else if (ADMOB_NATIVE_ICON.hashCode() == viewType) {
            return new AdMobIconImplViewHolder(parent, ADMOB_NATIVE_ICON);
        } else if (ADMOB_NATIVE_SMART_ICON.hashCode() == viewType) {
            return new AdMobIconImplViewHolder(parent, ADMOB_NATIVE_SMART_ICON);
        } else if (ADMOB_NATIVE_LARGE_ICON.hashCode() == viewType) {
            return new AdMobIconImplViewHolder(parent, ADMOB_NATIVE_LARGE_ICON);
        } else if (ADMOB_NATIVE_POSTER.hashCode() == viewType) {
            // The AdMob poster style gets its own holder class, unlike the three AdMob icon styles
            // above.
            return new AdMobImplViewHolder(parent, ADMOB_NATIVE_POSTER);
        } else if (PANGLE_BANNER_BANNER.hashCode() == viewType) {
            return new PangleBannerImplViewHolder(parent, PANGLE_BANNER_BANNER);
        }else if (PANGLE_BANNER_MEDIUM_BANNER.hashCode() == viewType) {
            return new PangleBannerImplViewHolder(parent, PANGLE_BANNER_MEDIUM_BANNER);
        }else if (PANGLE_NATIVE_ICON.hashCode() == viewType) {
            return new PangleIconImplViewHolder(parent, PANGLE_NATIVE_ICON);
        }else if (PANGLE_NATIVE_LARGE_ICON.hashCode() == viewType) {
            return new PangleIconImplViewHolder(parent, PANGLE_NATIVE_LARGE_ICON);
        }else if (PANGLE_NATIVE_POSTER.hashCode() == viewType) {
            // Pangle has three native styles here and no smart icon.
            return new PangleImplViewHolder(parent, PANGLE_NATIVE_POSTER);
        } else if (VUNGLE_BANNER_BANNER.hashCode() == viewType) {
            return new VungleBannerImplViewHolder(parent, VUNGLE_BANNER_BANNER);
        }else if (VUNGLE_BANNER_LARGE_BANNER.hashCode() == viewType) {
            return new VungleBannerImplViewHolder(parent, VUNGLE_BANNER_LARGE_BANNER);
        }else if (VUNGLE_BANNER_MEDIUM_BANNER.hashCode() == viewType) {
            return new VungleBannerImplViewHolder(parent, VUNGLE_BANNER_MEDIUM_BANNER);
        }else if (VUNGLE_BANNER_SMART_BANNER.hashCode() == viewType) {
            return new VungleBannerImplViewHolder(parent, VUNGLE_BANNER_SMART_BANNER);
        }else if (VUNGLE_NATIVE_ICON.hashCode() == viewType) {
            return new VungleIconImplViewHolder(parent, VUNGLE_NATIVE_ICON);
        }else if (VUNGLE_NATIVE_SMART_ICON.hashCode() == viewType) {
            return new VungleIconImplViewHolder(parent, VUNGLE_NATIVE_SMART_ICON);
        }else if (VUNGLE_NATIVE_LARGE_ICON.hashCode() == viewType) {
            return new VungleIconImplViewHolder(parent, VUNGLE_NATIVE_LARGE_ICON);
        }else if (VUNGLE_NATIVE_POSTER.hashCode() == viewType) {
            return new VungleImplViewHolder(parent, VUNGLE_NATIVE_POSTER);
        }else if (MINTEGRAL_BANNER_BANNER.hashCode() == viewType) {
            return new MintegralBannerImplViewHolder(parent, MINTEGRAL_BANNER_BANNER);
        }else if (MINTEGRAL_BANNER_LARGE_BANNER.hashCode() == viewType) {
            return new MintegralBannerImplViewHolder(parent, MINTEGRAL_BANNER_LARGE_BANNER);
        }else if (MINTEGRAL_BANNER_MEDIUM_BANNER.hashCode() == viewType) {
            return new MintegralBannerImplViewHolder(parent, MINTEGRAL_BANNER_MEDIUM_BANNER);
        }else if (MINTEGRAL_NATIVE_LARGE_ICON.hashCode() == viewType) {
            // Large icon is the only Mintegral native style handled, and it uses a native holder
            // class rather than an icon one.
            return new MintegralNativeImplViewHolder(parent, MINTEGRAL_NATIVE_LARGE_ICON);
        }else if (MAX_BANNER_BANNER.hashCode() == viewType) {
            return new MaxBannerImplViewHolder(parent, MAX_BANNER_BANNER);
        }else if (MAX_BANNER_MEDIUM_BANNER.hashCode() == viewType) {
            return new MaxBannerImplViewHolder(parent, MAX_BANNER_MEDIUM_BANNER);
        }else if (MAX_NATIVE_ICON.hashCode() == viewType) {
            return new MaxIconImplViewHolder(parent, MAX_NATIVE_ICON);
        }else if (MAX_NATIVE_SMART_ICON.hashCode() == viewType) {
            return new MaxIconImplViewHolder(parent, MAX_NATIVE_SMART_ICON);
        }else if (MAX_NATIVE_LARGE_ICON.hashCode() == viewType) {
            return new MaxIconImplViewHolder(parent, MAX_NATIVE_LARGE_ICON);
        }else if (MAX_NATIVE_POSTER.hashCode() == viewType) {
            // The MAX poster key gets the same icon holder class as the MAX icon keys; only the
            // key passed in differs.
            return new MaxIconImplViewHolder(parent, MAX_NATIVE_POSTER);
        }
        return feedImplViewHolder;
    }

    /**
     * Shows the given text in textView, or hides the view when there is no text.
     */
    public static void initTextView(String text,TextView textView){
        // A missing view is skipped silently, so a layout that lacks this field still binds.
        if(textView == null){
            return;
        }
        // Null or empty text uses GONE rather than INVISIBLE, so the view takes no space in the
        // layout.
        if(TextUtils.isEmpty(text)){
            textView.setVisibility(View.GONE);
            return;
        }
        // Setting VISIBLE again is needed because a view hidden by an earlier empty call would
        // otherwise stay hidden when it is bound with new text.
        textView.setVisibility(View.VISIBLE);
        // Text is treated as HTML if it has a raw '<', or a '<' written as the named or the
        // numeric entity. Plain text is set as is, so a stray '&amp;' in it is shown literally.
        if(text.contains("<") || text.contains("&lt;") || text.contains("&#60;")){
            // For example, "a &lt;b&gt;" shows as "a <b>", and "<b>x</b>" shows a bold "x".
            textView.setText(Html.fromHtml(text));
        }else {
            textView.setText(text);
        }
    }

    /**
     * Delegates to ImageLoader; this method and loadIcon have the same body and differ only in
     * what the caller passes.
     */
    public static void loadCover(SimpleDraweeView simpleDraweeView,String coverUrl) {
        ImageLoader.loadImage(simpleDraweeView,coverUrl);
    }

    public static void loadIcon(SimpleDraweeView simpleDraweeView,String iconUrl) {
        ImageLoader.loadImage(simpleDraweeView,iconUrl);
    }

}
