/*
 * Receives the results of one sticker-list request and forwards each outcome (failure, preview or
 * success) by wrapping it in its own task and passing that task to TaskHelper.exec. The stored
 * LoadStickersTask lets those tasks reach the fragment and the request's reason and refresh flag.
 */
package com.bratelio.sticker.moudle.user;

import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.data.api.ApiCallback;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.List;

class StickerLoadCallback implements ApiCallback<OnlineSticker> {
    final LoadStickersTask task;

    StickerLoadCallback(LoadStickersTask task) {
        this.task = task;
    }

    @Override
    public void onFailed(List<OnlineSticker> stickers, String errorMsg) {
        TaskHelper.exec(new FailedTask(this, errorMsg), 0);
    }

    @Override
    public void onPreview(List<OnlineSticker> stickers) {
        TaskHelper.exec(new PreviewTask(this, stickers), 0);
    }

    @Override
    public void onSuccess(boolean isGetFromLocal, boolean hasMore, List<OnlineSticker> stickers) {
        TaskHelper.exec(new SuccessTask(this, stickers, hasMore), 0);
    }
}
