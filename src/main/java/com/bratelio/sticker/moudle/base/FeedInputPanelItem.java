/*
 * Wraps an OnlineSticker together with a path as a feed row with a fixed view-type code.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.pojo.OnlineSticker;

public class FeedInputPanelItem extends FeedStickerItem {

    private static final String TAG = "Feed.Sticker.input";

    /**
     * Set once in the constructor, and the only data this item adds, because every sticker
     * accessor below returns null or 0.
     */
    private final String path;

    /**
     * Exact match against the code that getItemType returns.
     */
    public static boolean isInputPanelItem(int viewType){
        return viewType == 1940163465;
    }

    public FeedInputPanelItem(OnlineSticker stickerObject,String path) {
        super(stickerObject);
        this.path = path;
    }

    @Override
    public int getItemType() {
        return 1940163465;
    }

    @Override
    public String getAuthorId() {
        return null;
    }

    @Override
    public String getAuthorName() {
        return null;
    }

    @Override
    public long getCreateTime() {
        return 0;
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return null;
    }


    public String getPath() {
        return path;
    }
}
