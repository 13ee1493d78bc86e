/*
 * Feed item wrapping a local picture File; getItemType and isPictureType both use the hash of the
 * same tag, so they always agree.
 */
package com.bratelio.sticker.moudle.picker;

import com.bratelio.sticker.feed.FeedItem;

public class PictureFeedItem extends FeedItem {
    private static String TAG = "Picture";

    public PictureFeedItem(Object item) {
        super(item);
    }

    public static boolean isPictureType(int viewType) {
        return viewType == TAG.hashCode();
    }

    @Override
    public int getItemType() {
        return TAG.hashCode();
    }
}
