/*
 * Wraps a local StickerPack as a feed row with one fixed view-type code, which isLocalPackItem
 * tests by exact equality.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.pojo.StickerPack;

public class FeedLocalPackItem extends FeedItem<StickerPack> {

    private static final String TAG = "Feed.Pack.Local";

    public static boolean isLocalPackItem(int viewType){
        return viewType == -1430239866;
    }

    public FeedLocalPackItem(StickerPack stickerPack) {
        super(stickerPack);
    }

    @Override
    public int getItemType() {
        return -1430239866;
    }

}
