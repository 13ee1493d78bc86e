/*
 * Bridges the sticker search API back into the search screen: each API callback is wrapped in a
 * task and queued through TaskHelper, so result handling does not run inside the API callback
 * itself.
 */
package com.bratelio.sticker.moudle.search;

import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.List;

class SearchCallback extends SimpleApiCallback<OnlineSticker> {

    SearchCallback(SearchTask task) {
        this.task = task;
    }

    /**
     * The search request that owns this callback; the follow-up tasks reach the fragment and the
     * keyword through it.
     */
    final SearchTask task;

    @Override
    public void onFailed(List<OnlineSticker> rets, String msg) {
         TaskHelper.exec(new SearchFailedTask(this), 0L);
    }

    @Override
    public void onSuccess(boolean hit, boolean prefetch, List<OnlineSticker> rets) {
        TaskHelper.exec(new SearchSuccessTask(this, rets, hit), 0L);
    }
}
