/*
 * Feed item for the divider row; its view type is the hash of a fixed tag, and
 * isRecommendDividerItem compares a view type against that same hash.
 */
package com.bratelio.sticker.moudle.picker;

import com.bratelio.sticker.feed.FeedItem;

public class RecommendDividerFeedItem extends FeedItem {
    private static String TAG = "RecommendDivider";

    public RecommendDividerFeedItem(Object item) {
        super(item);
    }

    public static boolean isRecommendDividerItem(int viewType) {
        return TAG.hashCode() == viewType;
    }

    @Override
    public int getItemType() {
        return TAG.hashCode();
    }
}
