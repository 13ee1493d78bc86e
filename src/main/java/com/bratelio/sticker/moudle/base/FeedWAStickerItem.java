/*
 * Adapts a WASticker file to the feed sticker accessors, using its path as both the id and the
 * image source.
 */
package com.bratelio.sticker.moudle.base;

import android.net.Uri;

import com.bratelio.sticker.pojo.WASticker;

import java.io.File;

public class FeedWAStickerItem extends FeedStickerItem<WASticker> {

    private static final String TAG = "Feed.Sticker.WA";

    public FeedWAStickerItem(WASticker sticker) {
        super(sticker);
    }

    public static boolean isWAStickerItem(int viewType){
        return viewType == -1170307221;
    }

    @Override
    public int getItemType() {
        return -1170307221;
    }

    @Override
    public String getAuthorId() {
        return "";
    }

    @Override
    public String getAuthorName() {
        return mObject.getAuthor();
    }

    @Override
    public long getCreateTime() {
        return mObject.getCreateTime();
    }

    @Override
    public String getId() {
        return mObject.getPath();
    }

    @Override
    public String getImgUrl() {
        return Uri.fromFile(new File(mObject.getPath())).toString();
    }

}
