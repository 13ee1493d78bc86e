/*
 * Turns a preview batch of OnlineSticker objects into FeedOnlineStickerItem entries, drops any
 * that are locally reported, and hands the rest to the fragment.
 */
package com.bratelio.sticker.moudle.user;

import com.calrolin.common.utils.injector.InjectBackTask;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.ArrayList;
import java.util.List;

class PreviewTask extends InjectBackTask {
    final StickerLoadCallback callback;
    final List stickers;


    @Override
    public void run() {
        List<FeedItem> previewStickers = new ArrayList<>();
        for (OnlineSticker sticker : ((List<OnlineSticker>) stickers)) {
            previewStickers.add(new FeedOnlineStickerItem(sticker));
        }
        // Filtering comes first because onDataLoadPreview clears the adapter and appends this list
        // as it is.
        callback.task.fragment.eliminateReportedStickers(previewStickers);
        callback.task.fragment.onDataLoadPreview(previewStickers);
    }

    PreviewTask(StickerLoadCallback callback, List stickers) {
        this.callback = callback;
        this.stickers = stickers;
    }
}
