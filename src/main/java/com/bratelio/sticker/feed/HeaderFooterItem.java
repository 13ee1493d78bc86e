/*
 * Holds the state of a header or footer row. The Integer payload doubles as its view type, next to
 * a current and a previous load status and a go-gp flag. setStatus keeps the old value before it
 * overwrites, and syncStatus marks the current status as seen; CommonFooterViewHolder.render
 * compares the two to skip redraws.
 */
package com.bratelio.sticker.feed;

public class HeaderFooterItem extends FeedItem<Integer> {
    private static final String TAG = "HeaderFooterItem";
    private int mStatus;
    private int mLastStatus;
    private boolean mGoGp;
    public static final int STATUS_INIT = 0;
    public static final int STATUS_COMPLATE = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAILED = 3;
    public static final int STATUS_NOMORE = 4;
    public static final int STATUS_EMPTY = 5;

    public HeaderFooterItem(Integer status) {
        super(status);
        mStatus = STATUS_INIT;
        mLastStatus = STATUS_INIT;
        mGoGp = true;
    }

    public void setStatus(int status) {
        // From the initial state only complete, no-more and empty are accepted
        if (mStatus == STATUS_INIT && status != STATUS_COMPLATE && status != STATUS_NOMORE && status != STATUS_EMPTY) {
            return;
        }

        // Keeps the old status, so LOADING followed by FAILED leaves last=LOADING until syncStatus
        // runs.
        mLastStatus = mStatus;
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    public int getItemType() {
        // Auto-unboxes the payload; a null payload throws NullPointerException here.
        return mObject;
    }

    public int getLastStatus() {
        return mLastStatus;
    }

    public boolean isGoGp() {
        return mGoGp;
    }

    public void setGoGp(Boolean gogp) {
        // Unboxes the argument, so passing null throws NullPointerException.
        mGoGp = gogp;
    }

    public void syncStatus() {
        mLastStatus = mStatus;
    }
}
