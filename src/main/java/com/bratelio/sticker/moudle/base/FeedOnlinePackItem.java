/*
 * Wraps an OnlineStickerPack as a feed row with a fixed view-type code. It also holds a loaded
 * flag and a setter that swaps the wrapped pack.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.pojo.OnlineStickerPack;

public class FeedOnlinePackItem extends FeedItem<OnlineStickerPack> {

    private static final String TAG = "Feed.Pack.Online";

    public static boolean isOnlinePackItem(int viewType) {
        return viewType == -1302522984;
    }

    public FeedOnlinePackItem(OnlineStickerPack onlineStickerPack) {
        super(onlineStickerPack);
    }

    @Override
    public int getItemType() {
        return -1302522984;
    }

    /**
     * Starts false and changes only through setHasLoaded, never through setObject.
     */
    private boolean mHasLoaded;

    public boolean isHasLoaded() {
        return mHasLoaded;
    }

    public void setHasLoaded(boolean mHasLoaded) {
        this.mHasLoaded = mHasLoaded;
    }
    /**
     * Replaces the wrapped pack in place and keeps the row's view type and loaded flag.
     */
    public void setObject(OnlineStickerPack onlineStickerPack) {
        mObject = onlineStickerPack;
    }

}
