/*
 * Turns a successful reply into feed items for the owning fragment. The stickers are wrapped,
 * given the current time as their update time in audit mode, filtered of reported and downloaded
 * ones, and handed to onDataLoadSucc with the load reason and the reply's reset and hasMore flags.
 */
package com.bratelio.sticker.moudle.stickers;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

class SuccessStickersTask extends InjectUITask {
    final LoadStickersCallback callback;
    final boolean hasMore;
    final boolean reset;
    final List stickers;

    @Override
    public void run() {
        List items = new ArrayList();
        Iterator it = stickers.iterator();
        while (it.hasNext()) {
            OnlineSticker oItem = (OnlineSticker) it.next();
            if (ConfigLoader.getInstance().isAudit()) {
                oItem.setUpdateTime(new Date(System.currentTimeMillis()));

            }
            items.add(new FeedOnlineStickerItem(oItem));
        }
        // Filtering can empty the list. For example, 5 stickers that are all reported give 0
        // items, which with reset only redraws the current list.
        callback.task.owner.eliminateStickers(items);
        callback.task.owner.onDataLoadSucc(callback.task.reason, reset, hasMore, items);
    }

    SuccessStickersTask(LoadStickersCallback callback, List stickers, boolean reset, boolean hasMore) {
        super();
        this.callback = callback;
        this.stickers = stickers;
        this.reset = reset;
        this.hasMore = hasMore;
    }
}
