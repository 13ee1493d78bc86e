/*
 * Converts a preview batch of online stickers into FeedOnlineStickerItem entries and passes them
 * to the fragment's onDataLoadPreview, which replaces the whole list.
 */
package com.bratelio.sticker.moudle.main.style.sticker;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PreviewTask extends InjectUITask {
    final LoadCallback callback;
    final List stickers;

    @Override
    public void run() {
        List<FeedItem> feeds = new ArrayList<FeedItem>();
        for (OnlineSticker onlineSticker : (List<OnlineSticker>) stickers) {
            // When ConfigLoader reports audit mode, each sticker's update time is overwritten with
            // the current time before wrapping; otherwise the stickers pass through unchanged.
            if (ConfigLoader.getInstance().isAudit()) {
                onlineSticker.setUpdateTime(new Date(System.currentTimeMillis()));
            }
            feeds.add(new FeedOnlineStickerItem(onlineSticker));
        }

        callback.task.fragment.onDataLoadPreview(feeds);
    }

    PreviewTask(LoadCallback callback, List stickers) {
        super();
        this.callback = callback;
        this.stickers = stickers;
    }
}
