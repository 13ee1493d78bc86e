/*
 * Reuses the online sticker row for template stickers, differing only by its own view-type code.
 */
package com.bratelio.sticker.moudle.base;

import android.text.TextUtils;

import com.bratelio.sticker.pojo.OnlineSticker;

public class FeedStickerTemplateItem extends FeedOnlineStickerItem {

    private static final String TAG = "Feed.Sticker.Template";

    public static boolean isStickerTemplateItem(int viewType) {
        // Exact match; because getItemType is overridden, isOnlineStickerItem returns false for
        // these rows.
        return viewType == 307359867;
    }

    public FeedStickerTemplateItem(OnlineSticker stickerObject) {
        super(stickerObject);
    }

    @Override
    public int getItemType() {
        return 307359867;
    }

    /**
     * Follows the same rule as the parent: the LARGE thumbnail when it is non-empty, else the full
     * URL.
     */
    @Override
    public String getImgUrl() {
        return TextUtils.isEmpty(mObject.getThumbWithSize(OnlineSticker.ThumbSize.LARGE)) ? mObject.getUrl() : mObject.getThumbWithSize(OnlineSticker.ThumbSize.LARGE);
    }

}
