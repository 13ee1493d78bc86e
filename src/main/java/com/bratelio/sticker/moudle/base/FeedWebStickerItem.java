/*
 * Adapts a WebSticker to the feed sticker accessors, using its URL as both the id and the image
 * URL.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.pojo.WebSticker;

public class FeedWebStickerItem extends FeedStickerItem<WebSticker> {

    private static final String TAG = "Feed.Sticker.Web";

    public static boolean isWebStickerItem(int viewType) {
        return viewType == -1919784269;
    }

    public FeedWebStickerItem(WebSticker sticker) {
        super(sticker);
    }

    @Override
    public int getItemType() {
        return -1919784269;
    }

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
        // Returns the clock at each call, so two reads of the same item can differ.
        return System.currentTimeMillis();
    }

    @Override
    public String getId() {
        return mObject.getUrl();
    }

    @Override
    public String getImgUrl() {
        // Returns the same value as getId, with no thumbnail fallback.
        return mObject.getUrl();
    }

}
