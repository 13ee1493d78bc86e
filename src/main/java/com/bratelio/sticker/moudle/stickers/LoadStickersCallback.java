/*
 * Receives the three outcomes of a sticker list request (failure, preview and success) and turns
 * each into its own task, queued through TaskHelper. It keeps the load task that made the request
 * so that every handler can reach the owning fragment, the load reason and the refreshing flag.
 */
package com.bratelio.sticker.moudle.stickers;

import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.List;

class LoadStickersCallback extends SimpleApiCallback<OnlineSticker> {
    final LoadStickersTask task;

    LoadStickersCallback(LoadStickersTask task) {
        super();
        this.task = task;
    }

    @Override
    public void onFailed(final List<OnlineSticker> stickers, final String message) {
        TaskHelper.exec(new FailedStickersTask(this, stickers, message), 0L, 0L);
    }


    @Override
    public void onPreview(final List<OnlineSticker> stickers) {
        TaskHelper.exec(new PreviewStickersTask(this, stickers), 0L, 0L);
    }


    @Override
    public void onSuccess(boolean reset, boolean hasMore, List<OnlineSticker> stickers) {
        // reset and hasMore are given in the order the task constructor takes, which is the
        // reverse of this method's parameters.
        TaskHelper.exec(new SuccessStickersTask(this, stickers, reset, hasMore), 0L, 0L);
    }
}
