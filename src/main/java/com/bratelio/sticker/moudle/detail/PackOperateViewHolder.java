/*
 * Base for the detail page's operation rows. Subclasses bind a FeedPackOperateItem and may route
 * clicks to the action callback, which can be null.
 */
package com.bratelio.sticker.moudle.detail;

import android.view.View;

import com.bratelio.sticker.moudle.base.BaseViewHolder;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;

public abstract class PackOperateViewHolder extends BaseViewHolder {
    private static final String TAG = "StickerAdViewHolder";
    public PackOperateViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void render(FeedPackOperateItem feedItem, PackDetailAdapter.OnItemAction action);
}
