/*
 * Adapts an OnlineSticker as a feed sticker row with its own fixed view-type code, reading author,
 * time and id straight from the sticker.
 */
package com.bratelio.sticker.moudle.base;

import android.text.TextUtils;

import com.bratelio.sticker.pojo.OnlineSticker;

public class FeedGroupStickerItem extends FeedStickerItem<OnlineSticker> {

    private static final String TAG = "Feed.Sticker.Group";

    /**
     * Exact match on the code that getItemType returns; FeedStickerItem.isStickerItem does not
     * test this code directly.
     */
    public static boolean isFeedGroupStickerItem(int viewType){
        return viewType == 1908881950;
    }

    public FeedGroupStickerItem(OnlineSticker stickerObject) {
        super(stickerObject);
    }

    @Override
    public int getItemType() {
        return 1908881950;
    }

    @Override
    public String getAuthorId() {
        return mObject.getAuthorId();
    }

    @Override
    public String getAuthorName() {
        return mObject.getAuthorName();
    }

    @Override
    public long getCreateTime() {
        return mObject.getCreateTime();
    }

    @Override
    public String getId() {
        return mObject.getId();
    }

    @Override
    public String getImgUrl() {
        // Prefers the LARGE thumbnail and falls back to the full URL when that thumbnail is null
        // or empty.
        return TextUtils.isEmpty(mObject.getThumbWithSize(OnlineSticker.ThumbSize.LARGE)) ? mObject.getUrl() : mObject.getThumbWithSize(OnlineSticker.ThumbSize.LARGE);
    }

}
