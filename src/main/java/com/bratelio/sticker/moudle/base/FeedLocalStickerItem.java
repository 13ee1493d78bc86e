/*
 * Wraps a local Sticker as a feed row with a fixed view-type code; none of its accessors read from
 * the sticker.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.pojo.Sticker;

public class FeedLocalStickerItem extends FeedStickerItem<Sticker> {

    private static final String TAG = "Feed.Sticker.Local";

    public static boolean isLocalStickerItem(int viewType){
        return viewType == 1913398026;
    }

    public FeedLocalStickerItem(Sticker sticker) {
        super(sticker);
    }

    @Override
    public int getItemType() {
        return 1913398026;
    }

    /**
     * The author fields and the image URL return empty strings, while getId returns null and the
     * create time is 0, so callers get no per-sticker data here.
     */
    @Override
    public String getAuthorId() {
        return "";
    }

    @Override
    public String getAuthorName() {
        return "";
    }

    @Override
    public long getCreateTime() {
        return 0;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return "";
    }

}
