/*
 * Wraps an OnlineCardItem as a feed row whose view type is a style field with a fixed default.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.pojo.OnlineCardItem;

public class FeedOnlineCardItem extends FeedItem<OnlineCardItem> {

    private static final String TAG = "Feed.CardItem.Online";

    /**
     * Returned by getItemType until setStyle replaces it.
     */
    private int mStyle = 1385699374;

    public FeedOnlineCardItem(OnlineCardItem onlineCardItem) {
        super(onlineCardItem);
    }

    @Override
    public int getItemType() {
        return mStyle;
    }

    public void setStyle(int style) {
        this.mStyle = style;
    }

}
