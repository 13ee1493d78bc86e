/*
 * Reuses the online sticker row for an animated header, differing only by its own view-type code.
 */
package com.bratelio.sticker.moudle.base;

import android.text.TextUtils;

import com.bratelio.sticker.pojo.OnlineSticker;

public class FeedStickerAnimHeaderItem extends FeedOnlineStickerItem {

    private static final String TAG = "Feed.Sticker.Anim.Header";

    /**
     * Exact match; because getItemType is overridden, isOnlineStickerItem returns false for these
     * rows.
     */
    public static boolean isStickerAnimHeaderItem(int viewType){
        return viewType == -217629303;
    }

    public FeedStickerAnimHeaderItem(OnlineSticker stickerObject) {
        super(stickerObject);
    }


    @Override
    public int getItemType() {
        return -217629303;
    }

    /**
     * Follows the same rule as the parent's getImgUrl: LARGE thumbnail first, then the full URL.
     */
    @Override
    public String getImgUrl() {
        return TextUtils.isEmpty(mObject.getThumbWithSize(OnlineSticker.ThumbSize.LARGE)) ? mObject.getUrl() : mObject.getThumbWithSize(OnlineSticker.ThumbSize.LARGE);
    }

}
