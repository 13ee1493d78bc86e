/*
 * Handles a failed pack list request. Packs that came back anyway are wrapped as pack items and
 * shown as a final page with nothing more to load, using the load task's showRefreshing as the
 * replace flag. With no packs, the fragment shows its failure state with the reason.
 */
package com.bratelio.sticker.moudle.main.packs;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.moudle.base.FeedOnlinePackItem;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

class PackListFailedTask extends InjectUITask {
    final PackListApiCallback callback;
    final List packs;
    final String errorMessage;

    @Override
    public void run() {
        if (!CollectionUtils.isEmpty(packs)) {
            List<FeedItem> packListItems = new ArrayList<>();
            for (final OnlineStickerPack pack : (List<OnlineStickerPack>) packs) {
                packListItems.add(new FeedOnlinePackItem(pack));
            }

            PackListApiCallback apiCallback = callback;
            PackListLoadTask task = apiCallback.loadTask;
            // Unlike the success path, these packs go to the fragment without passing through
            // eliminatePacks.
            task.fragment.onDataLoadSucc(task.source, task.showRefreshing, false, packListItems);
        } else {
            PackListApiCallback apiCallback = callback;
            PackListLoadTask task = apiCallback.loadTask;
            task.fragment.onDataLoadFailed(task.source, errorMessage);
        }
    }

    PackListFailedTask(PackListApiCallback callback, List packs, String errorMessage) {
        this.callback = callback;
        this.packs = packs;
        this.errorMessage = errorMessage;
    }
}
