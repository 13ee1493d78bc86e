/*
 * Wraps a User as a feed row with a fixed view-type code. It also holds an id, a loaded flag and a
 * setter that swaps the wrapped user.
 */
package com.bratelio.sticker.moudle.base;

import com.calrolin.uc.User;
import com.bratelio.sticker.feed.FeedItem;

public class FeedUserItem extends FeedItem<User> {

    private static final String TAG = "Feed.User";

    public static boolean isUserItem(int viewType) {
        return viewType == 314025499;
    }

    public FeedUserItem(User onlineUser) {
        super(onlineUser);
    }

    @Override
    public int getItemType() {
        return 314025499;
    }

    /**
     * Kept apart from the wrapped User and null until setId is called.
     */
    private String mId;

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        this.mId = id;
    }

    private boolean mHasLoaded;

    public boolean isHasLoaded() {
        return mHasLoaded;
    }

    public void setHasLoaded(boolean mHasLoaded) {
        this.mHasLoaded = mHasLoaded;
    }

    /**
     * Replaces the user in place and leaves the id and the loaded flag as they were.
     */
    public void setObject(User onlineUser) {
        mObject = onlineUser;
    }
}
