/*
 * Wraps an OnlineTag as a feed row with one fixed view-type code and no static check for it.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.pojo.OnlineTag;

public class FeedTagItem extends FeedItem<OnlineTag> {

    private static final String TAG = "Feed.Tag";

    public FeedTagItem(OnlineTag onlineTag) {
        super(onlineTag);
    }

    @Override
    public int getItemType() {
        return -128418998;
    }

}
