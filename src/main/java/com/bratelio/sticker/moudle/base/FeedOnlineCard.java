/*
 * Wraps an OnlineCard as a feed row whose view type is the card's style value.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.main.home.CardSupport;
import com.bratelio.sticker.pojo.OnlineCard;

public class FeedOnlineCard extends FeedItem<OnlineCard> {

    private static final String TAG = "Feed.Card.Online";

    public static OnlineCard.CardDataType getDataType(int viewType) {
        // Floors the type divided by 100: 305 gives 3.05, floored to 3; -150 gives -2, not the -1
        // that integer division would give.
        return OnlineCard.CardDataType.valueOf((int) Math.floor(viewType /100.0f ));
    }

    public static boolean isOnlineCardItem(int viewType){
        // Leaves the decision entirely to CardSupport.
        return CardSupport.isSupport(viewType);
    }

    public FeedOnlineCard(OnlineCard onlineCard) {
        super(onlineCard);
    }

    @Override
    public int getItemType() {
        return mObject.getStyle();
    }

}
