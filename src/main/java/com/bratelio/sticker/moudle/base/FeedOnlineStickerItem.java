/*
 * Adapts an OnlineSticker to the feed sticker accessors with a fixed view-type code, plus two int
 * fields that are set from outside. The template and animated-header subclasses reuse these
 * accessors but override the view type, so each kind of row can be told apart.
 */
package com.bratelio.sticker.moudle.base;

import android.text.TextUtils;

import com.bratelio.sticker.pojo.OnlineSticker;

public class FeedOnlineStickerItem extends FeedStickerItem<OnlineSticker> {

    private static final String TAG = "Feed.Sticker.Online";

    public static boolean isOnlineStickerItem(int viewType) {
        return viewType == -728963436;
    }

    /**
     * True only when the HD value is exactly 1, so 0 and 2 both give false.
     */
    public boolean isHd() {
        return mObject.getIsHD() == 1;
    }

    public FeedOnlineStickerItem(OnlineSticker onlineSticker) {
        super(onlineSticker);
    }

    @Override
    public String getAuthorId() {
        return mObject.getAuthorId();
    }

    @Override
    public String getAuthorName() {
        return mObject.getAuthorName();
    }

    @Override
    public long getCreateTime() {
        return mObject.getCreateTime();
    }

    @Override
    public String getId() {
        return mObject.getId();
    }

    @Override
    public String getImgUrl() {
        // Uses the LARGE thumbnail when it is non-empty and otherwise the sticker's full URL; the
        // thumbnail getter is called twice.
        return TextUtils.isEmpty(mObject.getThumbWithSize(OnlineSticker.ThumbSize.LARGE)) ? mObject.getUrl() : mObject.getThumbWithSize(OnlineSticker.ThumbSize.LARGE);
    }

    @Override
    public int getItemType() {
        return -728963436;
    }

    /**
     * Plain int that stays 0 until setRedDotState is called; nothing here reads it.
     */
    private int redDotState;

    public int getRedDotState() {
        return redDotState;
    }

    public void setRedDotState(int redDotState) {
        this.redDotState = redDotState;
    }

    private int listDiyFlag;

    public int getListDiyFlag() {
        return listDiyFlag;
    }

    public void setListDiyFlag(int listDiyFlag) {
        this.listDiyFlag = listDiyFlag;
    }
}
