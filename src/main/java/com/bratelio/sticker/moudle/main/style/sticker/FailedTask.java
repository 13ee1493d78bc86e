/*
 * Handles a failed online-sticker load for the fragment reached through callback.task. If the
 * sticker list is empty, the failure and its message go to onDataLoadFailed. Otherwise each
 * leftover sticker is wrapped in a FeedOnlineStickerItem and reported to onDataLoadSucc as a
 * successful load.
 */
package com.bratelio.sticker.moudle.main.style.sticker;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class FailedTask extends InjectUITask {
    final LoadCallback callback;
    final List stickers;
    final String msg;

    @Override
    public void run() {
        if (CollectionUtils.isEmpty(stickers)) {
            callback.task.fragment.onDataLoadFailed(callback.task.from, msg);
        } else {
            // Partial results still reach the list with hasMore false. The task's showLoading
            // picks the mode: true clears and replaces the items, false appends them.
            List<FeedItem> feeds = new ArrayList<FeedItem>();
            for (OnlineSticker onlineSticker : (List<OnlineSticker>) stickers) {
                feeds.add(new FeedOnlineStickerItem(onlineSticker));
            }
            callback.task.fragment.onDataLoadSucc(callback.task.from, callback.task.showLoading, false, feeds);
        }
    }

    FailedTask(LoadCallback callback, List stickers, String msg) {
        super();
        this.callback = callback;
        this.stickers = stickers;
        this.msg = msg;
    }
}
