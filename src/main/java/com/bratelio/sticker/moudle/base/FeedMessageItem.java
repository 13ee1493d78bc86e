/*
 * Wraps a Message as a feed row whose view type is the message type divided by 100.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.pojo.Message;

public class FeedMessageItem extends FeedItem<Message> {

    private static final String TAG = "Feed.Message";

    public static boolean isStickerItem(int viewType){
        return viewType == 1;
    }

    public static boolean isPackItem(int viewType){
        return viewType == 2;
    }

    public FeedMessageItem(Message message) {
        super(message);
    }

    @Override
    public int getItemType() {
        // Integer division drops the last two digits: type 101 gives 1 (sticker), 250 gives 2
        // (pack), and 99 gives 0.
        return mObject.getType()/100;
    }

}
