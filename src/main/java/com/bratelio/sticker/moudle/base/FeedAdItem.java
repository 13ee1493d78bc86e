/*
 * Wraps ad info as a feed row whose view type comes from the ad's render type. It tracks loading
 * through an "ad_loading" extra and holds an AdWrapper that is set from outside.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.utils.TextUtilsEx;

public class FeedAdItem extends FeedItem<AdInfo> {

    public FeedAdItem(AdInfo adInfo) {
        super(adInfo);
    }

    private AdWrapper mAdWrapper;

    public AdWrapper getAdWrapper() {
        return mAdWrapper;
    }

    public void setAdWrapper(AdWrapper adWrapper) {
        mAdWrapper = adWrapper;
    }

    @Override
    public int getItemType() {
        // Equal render type strings give equal view types, and a null render type would throw
        // here.
        return mObject.getRenderType().hashCode();
    }

    public boolean isLoading() {
        return getBooleanExtra("ad_loading", false);
    }

    public void loading() {
        putExtra("ad_loading", true);
    }

    /**
     * Clears the loading flag as a side effect, so a later isLoading returns false even when no
     * wrapper has been set.
     */
    public boolean isLoaded() {
        putExtra("ad_loading", false);
        return mAdWrapper != null;
    }

    public boolean placeHolder() {
        return TextUtilsEx.contains(mObject.getRenderType(), "N_SI");
    }
}
