/*
 * Generic base for feed entries: holds one payload of type T, and each subclass maps it to a
 * RecyclerView view type through getItemType.
 */
package com.bratelio.sticker.feed;

import com.bratelio.sticker.pojo.Extras;

public abstract class FeedItem<T> extends Extras {
    protected T mObject;

    public FeedItem(T feed) {
        mObject = feed;
    }

    public abstract int getItemType();

    public T getItem() {
        return mObject;
    }

    public void setItem(T feed) {
        mObject = feed;
    }
}
