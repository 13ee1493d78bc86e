/*
 * Turns a successful batch of online stickers into FeedOnlineStickerItem entries, removes reported
 * and downloaded ones, and passes the rest to onDataLoadSucc with the batch's hasMore flag.
 */
package com.bratelio.sticker.moudle.main.style.sticker;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.ArrayList;
import java.util.List;

class SuccessTask extends InjectUITask {
    final LoadCallback callback;
    final List stickers;
    final boolean refresh;
    final boolean hasMore;

    @Override
    public void run() {
        List<FeedItem> feeds = new ArrayList<FeedItem>();
        for (OnlineSticker onlineSticker : (List<OnlineSticker>) stickers) {
            feeds.add(new FeedOnlineStickerItem(onlineSticker));
        }
        callback.task.fragment.eliminateStickers(feeds);
        // refresh is passed as onDataLoadSucc's showLoading: true replaces the list and false
        // appends. If filtering empties a refresh, the old items stay.
        callback.task.fragment.onDataLoadSucc(callback.task.from, refresh, hasMore, feeds);
    }

    SuccessTask(LoadCallback callback, List stickers, boolean refresh, boolean hasMore) {
        super();
        this.callback = callback;
        this.stickers = stickers;
        this.refresh = refresh;
        this.hasMore = hasMore;
    }
}
