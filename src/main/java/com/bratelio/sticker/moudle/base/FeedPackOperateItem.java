/*
 * Models one action row of a sticker-pack feed (star, share, report, info, contact or header). It
 * holds an online pack, a local pack or both, plus a button state. getItemType returns the wrapped
 * mObject, so the operate code serves as the view type.
 */
package com.bratelio.sticker.moudle.base;

import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.StickerPack;

public class FeedPackOperateItem extends FeedItem<Integer> {

    public static final int STATE_DISABLE = 0; // 按钮禁用
    public static final int STATE_NORMAL = 1; // 按钮状态
    public static final int STATE_OPERATABLE = 2; // 可点击记录状态
    public static final int STATE_OPERATED = 3; // 点击后记录状态

    private static final String TAG = "Feed.Pack.Operate";

    /**
     * Tests a view type against all six OPERATE_* codes, so callers can tell operate rows from
     * other feed items.
     */
    public static boolean isOperateItem(int viewType) {
        return viewType == OPERATE_STAR || viewType == OPERATE_SHARE || viewType == OPERATE_REPORT
                || viewType == OPERATE_INFO || viewType == OPERATE_CONTACT || viewType == OPERATE_HEADER;
    }

    /**
     * The codes are consecutive negatives from -1672456991 to -1672456986, with HEADER between
     * REPORT and INFO.
     */
    public static final int OPERATE_STAR = -1672456991;

    public static final int OPERATE_SHARE = -1672456990;

    public static final int OPERATE_REPORT = -1672456989;

    public static final int OPERATE_INFO = -1672456987;

    public static final int OPERATE_CONTACT = -1672456986;

    public static final int OPERATE_HEADER = -1672456988;

    private OnlineStickerPack mPack;

    public OnlineStickerPack getPack() {
        return mPack;
    }

    private StickerPack mLocalPack;

    public StickerPack getLocalPack() {
        return mLocalPack;
    }

    public void setLocalPack(StickerPack localPack) {
        this.mLocalPack = localPack;
    }

    /**
     * Each constructor starts in STATE_NORMAL, and the single-pack ones leave the other pack null.
     */
    public FeedPackOperateItem(OnlineStickerPack pack, Integer operate) {
        super(operate);
        this.mPack = pack;
        this.mState = STATE_NORMAL;
    }

    public FeedPackOperateItem(StickerPack pack, Integer operate) {
        super(operate);
        this.mLocalPack = pack;
        this.mState = STATE_NORMAL;
    }

    public FeedPackOperateItem(OnlineStickerPack imPack, StickerPack localPack, Integer operate) {
        super(operate);
        this.mPack = imPack;
        this.mLocalPack = localPack;
        this.mState = STATE_NORMAL;
    }

    @Override
    public int getItemType() {
        // Unboxes mObject, so a null operate code throws NullPointerException here.
        return mObject;
    }

    private int mState;

    public int getState() {
        return mState;
    }

    /**
     * Any int is stored, not only the four STATE_* values.
     */
    public void setState(int mState) {
        this.mState = mState;
    }

}
