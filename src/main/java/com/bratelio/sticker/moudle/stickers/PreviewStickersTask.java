/*
 * Turns a preview reply into feed items and shows them. Each sticker is wrapped, stamped with the
 * current time as its update time when the config is in audit mode, filtered through
 * eliminateStickers, and passed to onDataLoadPreview, which replaces the listed items.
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

class PreviewStickersTask extends InjectUITask {
    final LoadStickersCallback callback;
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
        // Filtering happens before display, so on this path reported or downloaded stickers do not
        // reach the adapter.
        callback.task.owner.eliminateStickers(items);
        callback.task.owner.onDataLoadPreview(items);
    }

    PreviewStickersTask(LoadStickersCallback callback, List stickers) {
        super();
        this.callback = callback;
        this.stickers = stickers;
    }
}
