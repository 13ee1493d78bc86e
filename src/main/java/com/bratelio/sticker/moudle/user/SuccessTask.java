/*
 * Delivers the final result of a request: it wraps each OnlineSticker as a FeedOnlineStickerItem,
 * drops reported ones, and passes the rest to onDataLoadSucc with the request's reason, its
 * refresh flag and the API's hasMore flag.
 */
package com.bratelio.sticker.moudle.user;

import com.calrolin.common.utils.injector.InjectBackTask;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.ArrayList;
import java.util.List;

class SuccessTask extends InjectBackTask {

    final StickerLoadCallback callback;
    final boolean hasMore;
    final List stickers;

    @Override
    public void run() {
        List<FeedItem> newItems = new ArrayList<>();
        for (OnlineSticker s : ((List<OnlineSticker>) stickers)) {
            newItems.add(new FeedOnlineStickerItem(s));
        }
        callback.task.fragment.eliminateReportedStickers(newItems);
        // The task's refresh flag fills onDataLoadSucc's reload parameter, so a refreshing load
        // replaces the list and a non-refreshing one appends to it.
        this.callback.task.fragment.onDataLoadSucc(callback.task.reason, callback.task.refresh, hasMore, newItems);
    }


    SuccessTask(StickerLoadCallback callback, List stickers, boolean hasMore) {
        this.callback = callback;
        this.stickers = stickers;
        this.hasMore = hasMore;
    }
}
