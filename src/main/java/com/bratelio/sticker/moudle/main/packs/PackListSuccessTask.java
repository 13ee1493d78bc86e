/*
 * Builds the pack items for a successful load and passes them to onDataLoadSucc. Packs with
 * reported or added ids are skipped while building, and in audit mode each kept pack is stamped
 * with the current time. eliminatePacks then also removes packs by reported authors. reset comes
 * from the callback's network flag and becomes the fragment's pull flag.
 */
package com.bratelio.sticker.moudle.main.packs;

import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.pojo.OnlineStickerPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

class PackListSuccessTask extends InjectUITask {
    final PackListApiCallback callback;
    final List packs;
    final boolean reset;
    final boolean hasMore;

    @Override
    public void run() {
        List<FeedItem> packListItems = new ArrayList<>();
        List<String> addedPackIds = UGCPackHelper.getAddedPackIds();
        // Both id lists are read once per result rather than once per pack.
        List<String> reportedIds = Arrays.asList(LiteCache.getInstance().getArray("report_pack_ids"));
        for (final OnlineStickerPack pack : (List<OnlineStickerPack>) packs) {
            if (reportedIds.contains(pack.getIdentifier()) || addedPackIds.contains(pack.getIdentifier())) {
                continue;
            }
            if (ConfigLoader.getInstance().isAudit()) {
                pack.setUpdateTime(new Date(System.currentTimeMillis()));
            }
            packListItems.add(new FeedOnlinePackItem(pack));
        }

        PackListApiCallback apiCallback = callback;
        // Reported and added ids are checked a second time here; this pass matters mainly for
        // authors in the reported user list, which the loop above does not check.
        apiCallback.loadTask.fragment.eliminatePacks(packListItems);
        PackListLoadTask task = apiCallback.loadTask;
        task.fragment.onDataLoadSucc(task.source, reset, hasMore, packListItems);
    }

    PackListSuccessTask(PackListApiCallback callback, List packs, boolean reset, boolean hasMore) {
        this.callback = callback;
        this.packs = packs;
        this.reset = reset;
        this.hasMore = hasMore;
    }
}
