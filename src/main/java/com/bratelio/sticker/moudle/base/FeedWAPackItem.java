/*
 * Wraps a WAInternalPack as a feed row with a fixed view-type code, which isWAPackItem tests by
 * exact equality.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack;

public class FeedWAPackItem extends FeedItem<WAInternalPack> {

    private static final String TAG = "Feed.Pack.WA";

    public static boolean isWAPackItem(int viewType){
        return viewType == 34985583;
    }

    public FeedWAPackItem(WAInternalPack waInternalPack) {
        super(waInternalPack);
    }

    @Override
    public int getItemType() {
        return 34985583;
    }

}
