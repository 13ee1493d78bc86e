/*
 * Delivers a failed sticker load to the list fragment. When the failure still carries stickers,
 * they are wrapped as feed items and shown through the success path; otherwise the fragment's
 * failure handler gets the message. The fragment, the reason and the refreshing flag come from the
 * callback's load task.
 */
package com.bratelio.sticker.moudle.stickers;

import com.calrolin.common.utils.injector.InjectUITask;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FailedStickersTask extends InjectUITask {
    final LoadStickersCallback callback;
    final String message;
    final List stickers;

    @Override
    public void run() {
        // A non-empty list takes precedence over the error: for example, 3 stickers become 3 items
        // instead of a failure state.
        if (!CollectionUtils.isEmpty(stickers)) {
            List items = new ArrayList();
            Iterator it = stickers.iterator();
            while (it.hasNext()) {
                OnlineSticker oItem = (OnlineSticker) it.next();
                items.add(new FeedOnlineStickerItem(oItem));
            }
            // The task's refreshing flag is passed as reset, so a refreshing load replaces the
            // list and any other load appends. hasMore is false, which makes the fragment set
            // status 4.
            callback.task.owner.onDataLoadSucc(callback.task.reason, callback.task.refreshing, false, items);
            return;
        }
        callback.task.owner.onDataLoadFailed(callback.task.reason, message);

    }

    FailedStickersTask(LoadStickersCallback callback, List stickers, String message) {
        super();
        this.callback = callback;
        this.stickers = stickers;
        this.message = message;
    }
}
