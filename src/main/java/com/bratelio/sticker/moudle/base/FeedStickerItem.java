/*
 * Abstract base for sticker feed rows that declares the author, time, id and image accessors,
 * which each subclass fills from its own wrapped object.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.feed.FeedItem;

public abstract class FeedStickerItem<T> extends FeedItem<T> {

    private static final String TAG = "Feed.Sticker";

    /**
     * True if any of the five type checks matches; the group, input panel, template and anim
     * header codes are not among those tested directly.
     */
    public static boolean isStickerItem(int viewType) {
        return FeedOnlineStickerItem.isOnlineStickerItem(viewType) ||
                FeedLocalStickerItem.isLocalStickerItem(viewType) ||
                FeedWAStickerItem.isWAStickerItem(viewType) ||
                FeedWebStickerItem.isWebStickerItem(viewType) ||
                FeedStickerShowItem.isStickerShowItem(viewType);
    }

    public FeedStickerItem(T stickerObject) {
        super(stickerObject);
    }

    public abstract String getAuthorId();

    public abstract String getAuthorName();

    public abstract long getCreateTime();

    public abstract String getId();

    public abstract String getImgUrl();

}
