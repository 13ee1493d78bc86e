/*
 * Turns preview packs into pack items, stamping each with the current time in audit mode. It then
 * drops the filtered ones with eliminatePacks and hands the rest to the fragment's
 * onDataLoadPreview.
 */
package com.bratelio.sticker.moudle.main.packs;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.pojo.OnlineStickerPack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class PackListPreviewTask extends InjectUITask {
    final PackListApiCallback callback;
    final List packs;

    @Override
    public void run() {
        List<FeedItem> packListItems = new ArrayList<>();
        for (final OnlineStickerPack pack : (List<OnlineStickerPack>) packs) {
            // Audit mode is checked for each pack; outside it, update times stay as received.
            if (ConfigLoader.getInstance().isAudit()) {
                pack.setUpdateTime(new Date(System.currentTimeMillis()));
            }
            packListItems.add(new FeedOnlinePackItem(pack));
        }

        PackListApiCallback apiCallback = callback;
        // Filtering runs before display, so reported or added packs never appear in the preview.
        apiCallback.loadTask.fragment.eliminatePacks(packListItems);
        apiCallback.loadTask.fragment.onDataLoadPreview(packListItems);
    }

    PackListPreviewTask(PackListApiCallback callback, List packs) {
        this.callback = callback;
        this.packs = packs;
    }
}
