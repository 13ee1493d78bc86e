/*
 * First step of a sticker load: run schedules a LoadStickerRunnable named "Sticker.Load", which
 * queues the view binding, then preloads the next-page ad. reload carries loadData's force flag.
 */
package com.bratelio.sticker.mvp.sticker.detail;

import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;

class LoadStickerTask extends InjectBackTask {
    final StickerDetailPtrImpl presenter;
    final boolean reload;

    @Override
    public void run() {
        TaskHelper.execZForSDK(new LoadStickerRunnable(this, "Sticker.Load"));
        presenter.preloadNextPageAd();
    }

    LoadStickerTask(StickerDetailPtrImpl presenter, boolean reload) {
        this.presenter = presenter;
        this.reload = reload;
    }
}
