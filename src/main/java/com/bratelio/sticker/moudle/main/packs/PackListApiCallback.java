/*
 * Receives the three outcomes of a pack list request and hands each to its own task through
 * TaskHelper. Each task carries this callback so it can reach loadTask and, through it, the
 * fragment.
 */
package com.bratelio.sticker.moudle.main.packs;

import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.pojo.OnlineStickerPack;

import java.util.List;

class PackListApiCallback extends SimpleApiCallback<OnlineStickerPack> {
    final PackListLoadTask loadTask;

    @Override
    public void onSuccess(final boolean fromNetwork, final boolean hasMore, final List<OnlineStickerPack> packs) {
        // The network flag is passed in the success task's reset slot, so it decides between
        // replacing and appending.
        TaskHelper.exec(new PackListSuccessTask(this, packs, fromNetwork, hasMore), 0L, 0L);
    }

    @Override
    public void onPreview(final List<OnlineStickerPack> packs) {
        TaskHelper.exec(new PackListPreviewTask(this, packs), 0L, 0L);
    }

    @Override
    public void onFailed(final List<OnlineStickerPack> packs, final String reason) {
        TaskHelper.exec(new PackListFailedTask(this, packs, reason), 0L, 0L);
    }

    PackListApiCallback(PackListLoadTask loadTask) {
        this.loadTask = loadTask;
    }
}
