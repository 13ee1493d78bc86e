/*
 * Feed item for the no-content row; its view type is the hash of a fixed tag, which isNoContent
 * compares against.
 */
package com.bratelio.sticker.moudle.picker;

import com.bratelio.sticker.feed.FeedItem;

public class NoContentFeedItem extends FeedItem {
    private static String TAG = "NoContent";

    public NoContentFeedItem(Object item) {
        super(item);
    }

    public static boolean isNoContent(int viewType) {
        return viewType == TAG.hashCode();
    }

    @Override
    public int getItemType() {
        return TAG.hashCode();
    }
}
