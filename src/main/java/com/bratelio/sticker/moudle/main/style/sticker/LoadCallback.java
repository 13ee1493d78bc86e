/*
 * Turns ApiCallback results for online stickers into one task per outcome, each handed to
 * TaskHelper.exec. Success, preview and failure become SuccessTask, PreviewTask and FailedTask.
 */
package com.bratelio.sticker.moudle.main.style.sticker;

import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.data.api.ApiCallback;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.List;

class LoadCallback implements ApiCallback<OnlineSticker> {
    /**
     * The originating task; every result task reads fragment, from and showLoading through it.
     */
    final LoadDataTask task;

    LoadCallback(LoadDataTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(boolean refresh, boolean hasMore, List<OnlineSticker> stickers) {
        TaskHelper.exec(new SuccessTask(this, stickers, refresh, hasMore), 0L, 0L);
    }

    @Override
    public void onPreview(List<OnlineSticker> stickers) {
        TaskHelper.exec(new PreviewTask(this, stickers), 0L, 0L);
    }

    @Override
    public void onFailed(List<OnlineSticker> stickers, String msg) {
        TaskHelper.exec(new FailedTask(this, stickers, msg), 0L, 0L);
    }
}
